package com.ui.monyapp.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 최근 검색 키워드하고 인기검색어 list 가 없는 경우
 */
public class SearchNoItemView extends LinearLayout implements IItemView<Object> {
    /**
     * LOG TAG
     */
    private static final String TAG = "SearchNoItemView";
    /**
     * 전역 view
     */
    private View view = null;
    //string value
    private TextView noItemText = null;
    /**
     * default Construct
     * @param context this instance
     */
    public SearchNoItemView(Context context) {
        super(context);
        // With no attributes the text is null, which a TextView shows as empty.
        init(null);
    }
    /**
     * default Construct
     * @param context this instance
     */
    public SearchNoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    /**
     * default Construct
     * @param context this instance
     */
    public SearchNoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    /**
     * init
     * @param attrs attribute
     */
    private void init(AttributeSet attrs) {
        try{
            String value = null;
            if (attrs != null) {
                TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.SearchNoItemView);
                // First attribute of the SearchNoItemView styleable; getString gives null when the
                // layout does not set it.
                value = styledAttrs.getString(0);
            }
            view = LayoutInflater.from(getContext()).inflate(R.layout.search_no_item_view,this);
            noItemText = view.findViewById(R.id.no_item_text);
            // Guards against a layout without no_item_text.
            if(noItemText != null) {
                noItemText.setText(value);
            }
        }catch (Exception e){
            DLog.e(TAG,"init error !!",e);
        }
    }
    /**
     * 매개 변수의 model 로 view 정보를 update 한다
     * @param val model
     */
    @Override
    public void updateData(Object val) {
        try{
            // A String is shown as is; any other value, null included, falls back to the
            // no-latest-keyword message.
            if(val instanceof String) {
                noItemText.setText((String)val);
            }else{
                noItemText.setText(getResources().getString(R.string.not_latest_search_keyword_result));
            }
        }catch (Exception e){
            DLog.e(TAG,"update data error !!",e);
        }
    }


}
