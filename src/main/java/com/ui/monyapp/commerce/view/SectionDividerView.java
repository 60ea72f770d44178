/*
 * Draws a divider row for a scrolling home list. init inflates a layout holding a line view, and
 * updateBaseData may replace that line's background from SectionDividerData. The image recycling
 * utilities are accepted but not used.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SectionDividerView extends RelativeLayout implements IBaseHomeView<SectionDividerData> {
    private static final String TAG = "SectionDividerView";
    private View view = null;

    public SectionDividerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.section_divider_view, this);
        view = findViewById(R.id.line);
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils IRecycleUtils) {

    }

    @Override
    public void updateBaseData(SectionDividerData data) {
        // Null data leaves the line as the layout defines it.
        if (data == null) {
            return;
        }
        try {
            if (view != null) {
                // When the value equals the R.color.transparent resource id, the layout's own
                // background is kept. Any other value is handed to setBackgroundColor, which
                // treats it as a colour int.
                if(data.getBackgroundRes() != R.color.transparent) {
                    view.setBackgroundColor(data.getBackgroundRes());
                }

            }
        } catch (Exception e) {
            UserLog.e(TAG, "section home main divider view error", e);
        }
    }
}
