/*
 * Section header for brand search results. init inflates the layout and keeps its title view.
 * updateData copies the title from SearchBrandSectionDividerData into that view. Failures in
 * either step are logged and never thrown.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.search.data.SearchBrandSectionDividerData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchBrandSectionDividerView extends RelativeLayout implements IItemView<SearchBrandSectionDividerData> {

    private static final String TAG = SearchBrandSectionDividerView.class.getSimpleName();

    private TextView titleTextView = null;

    public SearchBrandSectionDividerView(Context context) {
        super(context);
        init(context);
    }

    public SearchBrandSectionDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBrandSectionDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.search_brand_section_divider_view_layout, this);
            // Stays null if inflation failed. updateData then throws inside its try, and the title
            // is never shown.
            titleTextView = (TextView) view.findViewById(R.id.section_title_text_view);
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(SearchBrandSectionDividerData object) {
        try {
            // A null object or a missing text view raises an exception here, which is caught and
            // logged; the previous title remains.
            titleTextView.setText(object.getTitle());
        } catch(Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
