/*
 * A fixed spacer placed before the first item of a vertical list: each constructor inflates
 * vertical_first_item_padding_view_layout into this RelativeLayout, and updateData ignores its
 * argument, so the spacer's size and look come only from that layout.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.VerticalFirstItemPaddingData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class VerticalFirstItemPaddingView extends RelativeLayout implements IItemView<VerticalFirstItemPaddingData>
{
    private static final String TAG = "VerticalFirstItemPaddingView";

    public VerticalFirstItemPaddingView(Context context) {
        super(context);
        init();
    }

    public VerticalFirstItemPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalFirstItemPaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            // Passing this as root attaches the layout as this view's child; an inflation failure
            // is only logged and leaves an empty view.
            layoutInflater.inflate(R.layout.vertical_first_item_padding_view_layout, this);
        }
        catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(VerticalFirstItemPaddingData item) {

    }
}
