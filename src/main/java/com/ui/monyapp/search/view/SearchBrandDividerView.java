/*
 * Static divider placed between brand search sections. It inflates a fixed layout into itself and
 * takes no data.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class SearchBrandDividerView extends RelativeLayout {
    private static final String TAG = SearchBrandDividerView.class.getSimpleName();
    public SearchBrandDividerView(Context context) {
        super(context);
        init(context);
    }

    public SearchBrandDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBrandDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The root is this, so the layout's views become children of this RelativeLayout. If
            // inflation fails, the error is logged and the divider stays empty.
            inflater.inflate(R.layout.search_brand_divider_view_layout, this);
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }
}
