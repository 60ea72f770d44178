/*
 * Fixed divider row for the scrolling list: the constructor inflates the divider layout into this
 * RelativeLayout, and both interface callbacks stay empty because there is no image to recycle and
 * no data to bind.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerPaddingHalfLineData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;

/**
 * Thin divider row inset by a side padding. The data carries nothing, so the row never changes.
 */
public class SectionDividerPaddingHalfLineView extends RelativeLayout implements IBaseHomeView<SectionDividerPaddingHalfLineData> {

    public SectionDividerPaddingHalfLineView(Context context) {
        super(context);
        // Passing this as root attaches the inflated views directly as its children.
        LayoutInflater.from(getContext()).inflate(R.layout.section_divider_padding_half_line_view, this);
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils IRecycleUtils) {

    }

    @Override
    public void updateBaseData(SectionDividerPaddingHalfLineData data) {

    }
}
