/*
 * Title header row for the payment point coupon detail list. Taps on the whole row are forwarded
 * to a listener that arrives with the bound data. init inflates title_header_view, finds the title
 * and info icon, and registers one fixed internal listener on the root. updateData replaces the
 * title and the forwarded listener, and shows the icon only when a listener exists. The internal
 * listener reads the field at click time, so binding new data changes what a tap does without
 * registering anything again.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListablePaymentPointCouponDetailView;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class TitleHeaderInfoView extends RelativeLayout implements IItemView<ListablePaymentPointCouponDetailView.TitleHeaderInfoData> {
    private static final String TAG = "TitleHeaderInformationView";
    private TextView titleTextView = null;
    private ImageView infoButton = null;
    private OnClickListener clickListener = null;

    public TitleHeaderInfoView(Context context) {
        super(context);
        init();
    }

    public TitleHeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleHeaderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_header_view, this);
            titleTextView = (TextView) rootView.findViewById(R.id.title_text);
            infoButton = (ImageView) rootView.findViewById(R.id.info_button);

            // rootView is this view, so the whole header is clickable, not only the icon. A tap
            // before updateData, or after binding data with no listener, does nothing.
            rootView.setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    public void updateData(ListablePaymentPointCouponDetailView.TitleHeaderInfoData data) {
        // Null data keeps the previous title, listener and icon visibility.
        if (data == null) {
            return;
        }
        try {
            titleTextView.setText(data.getTitle());
            clickListener = data.getClickListener();
            // The icon follows the listener, so it appears only when tapping the row has an
            // effect.
            if(clickListener != null) {
                infoButton.setVisibility(VISIBLE);
            } else {
                infoButton.setVisibility(GONE);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
