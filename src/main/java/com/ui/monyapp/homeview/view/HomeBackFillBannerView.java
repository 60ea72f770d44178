/*
 * Fixed banner block for the home list that only inflates its layout. It ignores bound data and
 * the image loader, so nothing changes after construction.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeBackFillBannerData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeBackFillBannerView extends RelativeLayout implements IBaseHomeView<HomeBackFillBannerData>{

    private static final String TAG = "HomeBackFillBannerView";

    public HomeBackFillBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public HomeBackFillBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeBackFillBannerView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        try {
            // Attaches the layout directly beneath this view. If inflation fails, the error is
            // logged and the view stays empty.
            LayoutInflater.from(context).inflate(R.layout.home_back_fill_banner_view_layout, this);
        } catch (Exception e) {
            DLog.e(TAG, "view init error", e);
        }
    }

    /**
     * Left empty, so calling it with any value, including null, has no effect.
     */
    @Override
    public void updateBaseData(HomeBackFillBannerData base) {

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }

}
