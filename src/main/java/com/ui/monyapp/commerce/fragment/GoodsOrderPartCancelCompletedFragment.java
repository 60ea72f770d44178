/*
 * Shows the confirmation screen after a partial cancellation, with a highlighted title, a
 * description and two buttons. onCreateView reads an optional Cancel from the arguments, inflates
 * and binds the views, wires the two click listeners, and only then calls setData to fill in the
 * texts, since setData writes to the bound TextViews. The detail button uses the Cancel read at
 * creation time.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class GoodsOrderPartCancelCompletedFragment extends RecycledImageFragment{

    private static final String TAG = "GoodsOrderPartCancelCompletedFragment";


    private View view = null;
    private TextView cancelTitleText = null;
    private TextView cancelDescriptionText = null;
    private TextView moveOrderListPage = null;
    private TextView moveMainPage = null;

    /**
     * Stays null when the arguments lack the Cancel entry; the detail button then only closes the
     * screen.
     */
    private Cancel cancelData = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // The Cancel is looked up under its class's simple name as the argument key.
            if(getArguments() != null && getArguments().containsKey(Cancel.class.getSimpleName())){
                cancelData = getArguments().getParcelable(Cancel.class.getSimpleName());
            }

            view = inflater.inflate(R.layout.returning_part_cancel_completion_fragment, container, false);
            cancelTitleText = (TextView) view.findViewById(R.id.cancel_title_text);
            cancelDescriptionText = (TextView) view.findViewById(R.id.cancel_description_text);
            moveOrderListPage = (TextView) view.findViewById(R.id.move_order_list_page);
            moveMainPage = (TextView) view.findViewById(R.id.move_shopping_page);

            moveOrderListPage.setOnClickListener(orderListPageListener);
            moveMainPage.setOnClickListener(homePageListener);

            setData();
        }
        catch (Exception e){
            UserLog.e(TAG, "on create view error !!", e);
        }

        // Returns null if inflation failed; a failure after inflation still returns the partly set
        // up view.
        return view;
    }



    /**
     * The orange span covers exactly two characters, starting where the complete label first
     * appears in the message; if the label starts at index 4, indexes 4 and 5 are colored. If the
     * label is not found, indexOf gives -1, setSpan throws, and the catch skips all three setText
     * calls.
     */
    private void setData(){
        try{
            String message = getResources().getString(R.string.goods_part_cancel_completion_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan( getResources().getColor(R.color.orange_ff5400) );
            int start=message.indexOf(getResources().getString(R.string.module_title_complete));
            spannableStringBuilder.setSpan(foregroundColorSpan, start, start+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            cancelTitleText.setText(spannableStringBuilder);
            cancelDescriptionText.setText( getResources().getString(R.string.goods_part_cancel_completion_description_message) );
            moveOrderListPage.setText( getResources().getString(R.string.goods_order_cancel_detail_page) );
        }
        catch (Exception e){
            UserLog.e(TAG, "set data error !!", e);
        }
    }



    /**
     * Opens the cancel detail screen when a Cancel was passed, then finishes the host activity in
     * either case.
     */
    private View.OnClickListener orderListPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                UserLog.d(TAG, "[CMC] move to cancel detail page click");
                if(cancelData != null){
                    UserLog.d(TAG, "[CMC] cancelNum : " + cancelData.getNum());

                    CommandOpenGoodsOrderCancelReturningDetailActivity commandOpenGoodsOrderCancelReturningDetailActivity =
                            new CommandOpenGoodsOrderCancelReturningDetailActivity(getActivity());

                    commandOpenGoodsOrderCancelReturningDetailActivity.setCancel(cancelData);
                    commandOpenGoodsOrderCancelReturningDetailActivity.execute();
                }
                getActivity().finish();
            } catch (Exception e) {
                UserLog.e(TAG, "move to cancel page error !!", e);
            }
        }
    };


    /**
     * Delegates navigation to BaseActivity.removeAllActivityWithoutMainActivity; any error is only
     * logged.
     */
    private View.OnClickListener homePageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                BaseActivity.removeAllActivityWithoutMainActivity();
            } catch (Exception e) {
                UserLog.e(TAG, "move to shopping page error !!", e);
            }
        }
    };
}
