/*
 * Row shown in place of a deleted comment. It only inflates deleted_comment_view_layout into
 * itself. The binding methods from IItemView and IBaseHomeView leave the view unchanged, so every
 * instance looks the same whatever data is passed.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.DeletedCommentData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * @description 삭제된 댓글 표시한다.
 * //todo 미구현
 */
public class DeletedCommentView extends RelativeLayout implements IItemView<DeletedCommentData>, IBaseHomeView<DeletedCommentData> {
    private static final String TAG = DeletedCommentView.class.getSimpleName();

    public DeletedCommentView(@NonNull Context context) {
        super(context);
        this.init(context);
    }

    public DeletedCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DeletedCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Every constructor comes here. An inflation failure is logged and leaves an empty
     * RelativeLayout instead of throwing.
     */
    private void init(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.deleted_comment_view_layout, this);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    /******************************************************************************************
     * Data Bind Method
     *******************************************************************************************/
    @Override
    public void updateData(DeletedCommentData data) {

    }

    @Override
    public void updateBaseData(DeletedCommentData data) {

    }

    /**
     * The image loader is not stored, since nothing in this view loads images.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {

    }
}
