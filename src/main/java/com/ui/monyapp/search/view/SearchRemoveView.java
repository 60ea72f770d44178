/*
 * A clear-all row for the recent search list. init may read a label from the view's XML attributes
 * and replaces the layout's delete text only when that label is not empty. It then wires the row's
 * layout to a click handler that calls allRemove on the listener given through
 * setISearchRemoveListener. updateData does nothing, so the row looks the same for any item.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.search.util.ISearchRemoveListener;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *  최신 검색 키워드 삭제
 */
public class SearchRemoveView extends LinearLayout implements IItemView<Object> {
    /**
     * Log Tag
     */
    private static final String TAG = "SearchRemoveView";

    private ISearchRemoveListener iSearchRemoveListener = null;
    /**
     * default Construct
     * @param context this instance
     */
    public SearchRemoveView(Context context) {
        super(context);
        init(null);
    }
    /**
     * default Construct
     * @param context this instance
     */
    public SearchRemoveView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(attrs);
    }
    /**
     * default Construct
     * @param context this instance
     */
    public SearchRemoveView(Context context ,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(attrs);
    }
    /**
     * set iSearchRemoveListener
     * @param iSearchRemoveListener remove event
     */
    public void setISearchRemoveListener(ISearchRemoveListener iSearchRemoveListener) {
        this.iSearchRemoveListener = iSearchRemoveListener;
    }

    /**
     * init
     */
    private void init(AttributeSet attr) {
        try{
            String value = null;
            if (attr != null) {
                TypedArray styledAttrs = getContext().obtainStyledAttributes(attr, R.styleable.SearchRemoveView);
                // Index 0 is the first attribute of the SearchRemoveView styleable. With no
                // attributes, as in the one-argument constructor, the value stays null and the
                // layout's own text is kept.
                value = styledAttrs.getString(0);
            }
            View parent = LayoutInflater.from(getContext()).inflate(R.layout.show_tag_all_delete_item_layout,this);
            RelativeLayout allDeleteTextLayout = parent.findViewById(R.id.all_delete_layout);
            TextView allDeleteString = parent.findViewById(R.id.delete_text);
            if(!TextUtils.isEmpty(value)) {
                allDeleteString.setText(value);
            }
            // Clicks are taken on the whole layout, not only on the text.
            allDeleteTextLayout.setOnClickListener(allRemoveClickListener);
        }catch (Exception e){
            DLog.e(TAG,"init error !!",e);
        }
    }
    /**
     * 사용하지 않음
     * @param object update object
     */
    @Override
    public void updateData(Object object) {
    }
    /**
     * 전체 삭제 버튼
     */
    private View.OnClickListener allRemoveClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a listener a tap does nothing.
            if (iSearchRemoveListener != null) {
                iSearchRemoveListener.allRemove();
            }
        }
    };
}
