/*
 * A fixed divider row for a list of item views: each constructor inflates
 * vertical_divider_view_layout into this RelativeLayout, and updateData ignores its argument, so
 * every instance looks the same whatever data it is bound to.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.VerticalDividerData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class VerticalDividerView extends RelativeLayout implements IItemView<VerticalDividerData> {
    private static final String TAG = "VerticalDividerView";

    public VerticalDividerView(Context context) {
        super(context);
        init();
    }

    public VerticalDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            // Passing this as root attaches the layout as this view's child; if inflation fails,
            // the error is logged and the view stays empty.
            layoutInflater.inflate(R.layout.vertical_divider_view_layout, this);
        }
        catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(VerticalDividerData item) {

    }
}
