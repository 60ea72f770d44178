/*
 * Lays out the payment screen as a fixed stack of listable views, with one slot chosen by whether
 * PaymentControlManager is in anonymous payment mode. It also receives the result of the points
 * screen and passes the chosen point amount back into PaymentControlManager, which both paths
 * share as state.
 */
package com.ui.monyapp.commerce.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListableAnonymousUserInfoView;
import com.ui.monyapp.commerce.view.listable.ListablePaymentAddressDetailView;
import com.ui.monyapp.commerce.view.listable.ListablePaymentGoodsDetailView;
import com.ui.monyapp.commerce.view.listable.ListablePaymentMethodDetailView;
import com.ui.monyapp.commerce.view.listable.ListablePaymentPointCouponDetailView;
import com.ui.monyapp.commerce.view.listable.ListablePaymentTotalPriceDetailView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Payment 정보를 각각의 View들을 배치시켜 보여주는 Fragment 입니다.
 */
public class PaymentListableFragment extends ListableActivityListFragment {

    private static final String TAG = "PaymentListableFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView runs, so the layout choice is in place when the base class
        // creates the view.
        setFragmentLayout(R.layout.non_padding_non_swipe_gray_background_list_fragment_layout);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle(Object data) {
        // No title is provided for this screen.
        return null;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {

        // The mode is read each time the views are built, so it should be set in
        // PaymentControlManager before this fragment builds them.
        boolean isAnonymous =
                PaymentControlManager.getInstance().isAnonymousPaymentMode();

        // Five views are always added in this order: goods, then either the anonymous user info or
        // point and coupon view, then address, total price and payment method.
        ArrayList<ListableBaseView> views = new ArrayList<ListableBaseView>();
        views.add(new ListablePaymentGoodsDetailView(getActivity()));
        if(isAnonymous) {
            views.add(new ListableAnonymousUserInfoView(getActivity()));
        } else {
            views.add(new ListablePaymentPointCouponDetailView(getActivity()));
        }
        views.add(new ListablePaymentAddressDetailView(getActivity()));
        views.add(new ListablePaymentTotalPriceDetailView(getActivity()));
        views.add(new ListablePaymentMethodDetailView(getActivity()));

        return views;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass gets every result first, whatever its code.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQUEST_CODE_USING_POINTS is handled here. Any other result goes only
        // to the superclass.
        if(resultCode == Activity.RESULT_OK && requestCode == UnpaDef.REQUEST_CODE_USING_POINTS) {
            // 포인트 사용량을 읽어와서 설정해준다.
            try {
                // A missing extra gives 0 points. A null Intent throws, and the error is caught
                // and logged without changing the stored value.
                int usingValue = data.getIntExtra("DATA_KEY_INT_USING_POINTS", 0);
                PaymentControlManager.getInstance().setUsingPointValue(usingValue);
            } catch (Exception e) {
                UserLog.e(TAG, "on activity result error", e);
            }
        }

    }

    @Override
    protected boolean isToolbarAnimation() {
        // The toolbar is not animated on this screen.
        return false;
    }
}
