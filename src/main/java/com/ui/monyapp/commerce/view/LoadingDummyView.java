/*
 * Fills a row with a fixed loading layout and nothing else. Both interface methods are empty, so
 * the row looks the same whatever data it is given.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.LoadingDummyData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class LoadingDummyView extends RelativeLayout implements IBaseHomeView<LoadingDummyData> {

    private static final String TAG = "LoadingDummyView";

    public LoadingDummyView(Context context) {
        super(context);
        init();
    }

    public LoadingDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingDummyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        try {
            // The inflated view is not kept, because nothing in it is changed after creation.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_dummy_view_layout, this);
        } catch (Exception ex) {
            UserLog.e(TAG, "loading dummy view error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
    }

    @Override
    public void updateBaseData(LoadingDummyData viewData) {
    }
}
