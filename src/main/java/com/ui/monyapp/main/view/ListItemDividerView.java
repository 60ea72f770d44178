/*
 * Shows a fixed divider by inflating a layout. It takes no data, so both `IBaseHomeView` methods
 * are empty and have no effect for any argument, including null. The type exists so the divider
 * can appear in lists of home views.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.main.data.ListItemDividerData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListItemDividerView extends RelativeLayout implements IBaseHomeView<ListItemDividerData> {
    private static final String TAG = ListItemDividerView.class.getSimpleName();

    public ListItemDividerView(Context context) {
        super(context);
        this.init(context);
    }
    public ListItemDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
    public ListItemDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Inflates with the context passed to the constructor. A failure is only logged, which leaves
     * an empty `RelativeLayout` in the list.
     */
    private void init(Context context) {
        try {
            LayoutInflater inflate = LayoutInflater.from(context);
            inflate.inflate(R.layout.list_item_divider_view_layout, this);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }


    @Override
    public void updateBaseData(ListItemDividerData data) {

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {

    }
}
