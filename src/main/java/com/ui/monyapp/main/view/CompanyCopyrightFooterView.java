package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

public class CompanyCopyrightFooterView extends RelativeLayout {
    private final String TAG = CompanyCopyrightFooterView.class.getSimpleName();

    public CompanyCopyrightFooterView(Context context) {
        super(context);
        init();
    }

    public CompanyCopyrightFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompanyCopyrightFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor. An inflate or sizing failure is logged instead of thrown, so
     * constructing this view never fails because of it.
     */
    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.company_copyright_footer_view_layout, this);

            View copyrightFooterViewLayout = rootView.findViewById(R.id.copyright_footer_view_layout);
            SizeUtilClass.getInstance().setViewSize(copyrightFooterViewLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }
}
