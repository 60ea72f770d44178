/*
 * Footer for the special deal list that inflates a fixed layout and ignores both image utilities
 * and bound data.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.SpecialDealFooterData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 특가 list footer 뷰
 *
 */
public class SpecialDealFooterView extends RelativeLayout implements IBaseHomeView<SpecialDealFooterData> {
    private static final String TAG = "SpecialDealFooterView";

    /**
     * Each constructor inflates the footer layout, so it works whether it is created in code or
     * from XML.
     */
    public SpecialDealFooterView(Context _context) {
        super(_context);
        init();
    }

    public SpecialDealFooterView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        init();
    }

    public SpecialDealFooterView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // The layout is attached straight to this view, and no child references are kept.
            LayoutInflater.from(getContext()).inflate(R.layout.special_deal_footer_view_layout, this) ;
        }
        catch (Exception e) {
            // If inflation fails, the error is logged and the footer stays empty.
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    /** 이미지 담당 util */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        // nothing
    }

    /** base 정보 update */
    @Override
    public void updateBaseData(SpecialDealFooterData baseData) {
        // nothing
    }

}
