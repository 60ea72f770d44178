/*
 * Draws a divider row for a scrolling home list: init inflates a layout holding a line view, and
 * updateBaseData recolours that line from SectionDividerHalfLineData. The image recycling
 * utilities are accepted but not used.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SectionDividerHalfLineView extends RelativeLayout implements IBaseHomeView<SectionDividerHalfLineData> {
    private static final String TAG = "SectionDividerHalfLineView";
    private View view = null;

    public SectionDividerHalfLineView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.section_divider_half_line_view, this);
        // May be null if the layout has no such id; updateBaseData checks for this before using
        // it.
        view = findViewById(R.id.line);
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils IRecycleUtils) {

    }

    @Override
    public void updateBaseData(SectionDividerHalfLineData data) {
        // Null data keeps whatever colour the line already has.
        if (data == null) {
            return;
        }
        try {
            if (view != null) {
                // setBackgroundColor takes a colour int, so getBackgroundColor must supply an ARGB
                // value, not a resource id.
                view.setBackgroundColor(data.getBackgroundColor());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "section divider half line view error", e);
        }
    }
}
