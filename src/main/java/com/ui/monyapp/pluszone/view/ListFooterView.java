/*
 * Footer item for the plus zone list that only inflates a fixed layout. It holds no state and
 * ignores both data binding and image recycling, so every instance looks the same.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.ListFooterData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 플러스 존 목록 푸터
 */
public class ListFooterView extends RelativeLayout implements IBaseHomeView<ListFooterData> {
    private static final String TAG = "ListFooterView";

    public ListFooterView(Context context) {
        super(context);
        init();
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.list_footer_view_layout, this);
        } catch(Exception e) {
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateBaseData(ListFooterData baseData) {

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }
}
