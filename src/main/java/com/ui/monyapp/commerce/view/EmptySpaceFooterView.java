/*
 * Fixed footer row for a home-style list that only inflates the empty-space layout into itself.
 * Its IBaseHomeView callbacks are no-ops, so binding data or a recycle helper changes nothing.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.EmptySpaceFooterData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class EmptySpaceFooterView extends RelativeLayout implements IBaseHomeView<EmptySpaceFooterData> {
    private static final String TAG = "EmptySpaceFooterView";

    public EmptySpaceFooterView(Context context) {
        super(context);
        init();
    }

    public EmptySpaceFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptySpaceFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // With a non-null root, inflate attaches the layout and returns the root, which is
            // this RelativeLayout, so the cast holds.
            RelativeLayout rootView = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.empty_space_footer_view_layout, this);
        } catch (Exception e) {
            UserLog.e(TAG, "loading dummy view error", e);
        }
    }

    /**
     * Nothing to bind; the row's look comes entirely from the layout.
     */
    @Override
    public void updateBaseData(EmptySpaceFooterData emptySpaceFooterData) {

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }
}
