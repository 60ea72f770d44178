/*
 * Shows the confirmation screen after an exchange is done. It reads the Cancel passed in the
 * fragment arguments under the Cancel class's simple name. onCreateView inflates the layout, finds
 * the title, description and two link views, attaches their click listeners and then calls
 * setData. setData writes into those views, so it must run after they are found. One link opens
 * the detail screen for the passed Cancel and closes this activity; the other closes every
 * activity except the main one.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderExchangeCompletedFragment extends RecycledImageFragment {
    private static final String TAG = "GoodsOrderExchangeCompletedFragment";

    //view
    private View view = null;

    //여러가지 타이틀 및 설명
    private TextView cancelTitleText = null;
    private TextView cancelDescriptionText = null;
    private TextView moveOrderListPage = null;
    private TextView moveMainPage = null;

    /**
     * Stays null when the arguments lack the key. In that case the detail link only closes the
     * activity.
     */
    private Cancel cancelData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null && getArguments().containsKey(Cancel.class.getSimpleName())) {
                cancelData = getArguments().getParcelable(Cancel.class.getSimpleName());
            }

            view = inflater.inflate(R.layout.returning_part_cancel_completion_fragment, container, false);

            cancelTitleText = (TextView) view.findViewById(R.id.cancel_title_text);
            cancelDescriptionText = (TextView) view.findViewById(R.id.cancel_description_text);
            moveOrderListPage = (TextView) view.findViewById(R.id.move_order_list_page);
            moveMainPage = (TextView) view.findViewById(R.id.move_shopping_page);

            moveOrderListPage.setOnClickListener(orderCancelDetailPageListener);
            moveMainPage.setOnClickListener(homePageListener);

            setData();
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        // If anything above throws, the view that was built so far is still returned; it is null
        // if inflation itself failed.
        return view;
    }

    private void setData() {
        try {
            String textAmount = getResources().getString(R.string.goods_exchange_completed_message);

            SpannableStringBuilder exchangeReceiveText = new SpannableStringBuilder(textAmount);
            ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)); //컬러 지정
            // Colours the first match of the completion word inside the message. The span starts
            // at that index and covers two characters: a match at index 5 colours positions 5 and
            // 6. If the word is absent, indexOf gives -1 and setSpan throws. The catch then leaves
            // all three texts as the layout set them.
            int start = textAmount.indexOf(getResources().getString(R.string.module_title_complete));
            int end = start + 2;

            exchangeReceiveText.setSpan(fcsRed, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            cancelTitleText.setText(exchangeReceiveText);
            // The description and the link label are set here with exchange wording, replacing
            // whatever text the layout holds.
            cancelDescriptionText.setText(getResources().getString(R.string.goods_exchange_completion_description_message));
            moveOrderListPage.setText(getResources().getString(R.string.goods_order_exchange_detail_page));
        } catch (Exception e) {
            UserLog.e(TAG, "set data error !!", e);
        }
    }

    private View.OnClickListener orderCancelDetailPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                UserLog.d(TAG, "[CMC] move to cancel detail page click");

                if (cancelData != null) {
                    UserLog.d(TAG, "[CMC] cancelNum : " + cancelData.getNum());

                    CommandOpenGoodsOrderCancelReturningDetailActivity command = new CommandOpenGoodsOrderCancelReturningDetailActivity(getActivity());
                    command.setCancel(cancelData);
                    command.execute();
                }

                // Runs whether or not a cancel was passed, so this link always leaves the screen.
                getActivity().finish();
            } catch (Exception e) {
                UserLog.e(TAG, "move to cancel page error !!", e);
            }
        }
    };

    private View.OnClickListener homePageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Returns to the main screen by closing every other activity, rather than by
                // starting a new one.
                BaseActivity.removeAllActivityWithoutMainActivity();
            } catch (Exception e) {
                UserLog.e(TAG, "move to shopping page error !!", e);
            }
        }
    };
}
