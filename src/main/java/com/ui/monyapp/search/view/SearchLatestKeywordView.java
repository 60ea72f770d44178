/*
 * One row of the recent-search list, showing a saved keyword with a delete icon and reporting
 * deletion by row position. The owner sets the position and the remove listener for each row.
 * updateData only sets the text and visibility, and a tap on the icon calls removePosition with
 * the stored position.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.search.util.ISearchRemoveListener;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *   latest search keyword view
 */
public class SearchLatestKeywordView extends LinearLayout implements IItemView<SaveSearchString> {
    private static final String TAG = "SearchLatestKeywordView";
    /**
     * 전역 view
     */
    private View view = null;
    //서치 단어
    private TextView keywordText = null;
    //삭제 버튼 이미지
    private ImageView deleteImageView = null;
    //현재 위치
    private int position = -1;
    //삭제 이벤트
    private ISearchRemoveListener iSearchRemoveListener = null;
    /**
     * default Construct
     * @param context this instance
     */
    public SearchLatestKeywordView(Context context) {
        super(context);
        init();
    }
    /**
     *
     * @param context this instance
     * @param attrs attributeSet
     */
    public SearchLatestKeywordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * set iLatestKeywordRemoveListener
     * @param iSearchRemoveListener remove event
     */
    public void setILatestKeywordRemoveListener(ISearchRemoveListener iSearchRemoveListener) {
        this.iSearchRemoveListener = iSearchRemoveListener;
    }
    /**
     * set position
     * @param position integer format
     */
    public void setPosition(int position) {
        // The position starts at -1 and is sent unchanged with a delete tap, so a reused row must
        // be given its new position here.
        this.position = position;
    }
    /**
     * init
     */
    private void init() {
        try{
            // The layout is attached to this row as its root, so view is the row itself and the
            // lookups search the inflated layout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.show_latest_tag_list_item_layout,this);
            keywordText = view.findViewById(R.id.keyword_text);
            deleteImageView = view.findViewById(R.id.delete_image);
            deleteImageView.setOnClickListener(removeClickListener);
        }catch (Exception e){
            DLog.e(TAG,"init error !!",e);
        }
    }
    /**
     * 매개 변수의 model 로 view 정보를 update 한다
     * @param saveSearchString model
     */
    @Override
    public void updateData(SaveSearchString saveSearchString) {
        try{
            // A null model hides both the text and the icon and leaves an empty row; the old text
            // stays set but is not seen.
            if(saveSearchString != null){
                keywordText.setText(saveSearchString.getString());
                keywordText.setVisibility(View.VISIBLE);
                deleteImageView.setVisibility(View.VISIBLE);
            }else{
                keywordText.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            DLog.e(TAG," update data error !!",e);
        }
    }
    /**
     * 삭제 버튼 이벤트
     */
    private View.OnClickListener removeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a listener a tap on the icon does nothing.
            if (iSearchRemoveListener != null) {
                iSearchRemoveListener.removePosition(position);
            }
        }
    };
}
