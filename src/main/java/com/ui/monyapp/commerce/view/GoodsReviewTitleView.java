/*
 * Shows a single title line in a list. init inflates the layout and keeps its text view, and
 * updateBaseData fills that view with the title resource from GoodsReviewTitleData.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.GoodsReviewTitleData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsReviewTitleView extends RelativeLayout implements IBaseHomeView<GoodsReviewTitleData> {

    private static final String TAG = "GoodsReviewTitleView";

    /**
     * Stays null if inflation fails; updateBaseData checks for that before writing.
     */
    private TextView titleTextView = null;

    public GoodsReviewTitleView(Context context) {
        super(context);
        init();
    }

    public GoodsReviewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsReviewTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_review_title_view_layout, this);
            titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsReviewTitleData viewData) {

        // Null data leaves whatever title was shown before.
        if (viewData == null) {
            return;
        }

        try {
            if (titleTextView != null) {
                // Any failure while setting the text is logged and the previous title stays in
                // place.
                titleTextView.setText(viewData.getTitleStringResource());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
    }
}
