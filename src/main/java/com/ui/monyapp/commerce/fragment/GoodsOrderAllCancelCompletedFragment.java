/*
 * Shows the confirmation screen after a whole order is cancelled. The message highlights the word
 * "complete", and two buttons follow it. onCreateView reads the Cancel record from the arguments,
 * inflates the layout and wires the buttons before setViewData colors the message. One button
 * opens the detail of this cancellation and closes the screen; the other clears the back stack
 * down to the main activity.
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

public class GoodsOrderAllCancelCompletedFragment extends RecycledImageFragment {

    private static final String TAG = "GoodsOrderAllCancelCompletedFragment";

    private TextView allCancelTitleText;

    /**
     * Read from the arguments in onCreateView; it stays null if the key is missing, and the detail
     * button then only closes the screen.
     */
    private Cancel cancelData;

    public GoodsOrderAllCancelCompletedFragment() {
        allCancelTitleText = null;
        cancelData = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            if(getArguments() != null){
                if(getArguments().containsKey(Cancel.class.getSimpleName())){
                    cancelData = getArguments().getParcelable(Cancel.class.getSimpleName());
                }
            }

            v = inflater.inflate(R.layout.all_cancel_completion_fragment, container, false);

            allCancelTitleText = (TextView)v.findViewById(R.id.all_cancel_title_text);
            TextView moveOrderListBt = (TextView)v.findViewById(R.id.move_order_list_page);
            TextView moveShoppingBt = (TextView)v.findViewById(R.id.move_shopping_page);

            moveOrderListBt.setOnClickListener(moveCancelDetailPageListener);
            moveShoppingBt.setOnClickListener(homePageListener);

            setViewData();

        } catch (Exception err) {
            UserLog.e(TAG, "on create view error !!", err);
        }

        // v is still null if inflation threw; if a later step throws, the inflated view is
        // returned without its remaining setup.
        return v;
    }

    private void setViewData(){
        try{
            String sourceText = getResources().getString(R.string.goods_all_cancel_completion_message);
            // The color span covers two characters starting at the first occurrence of
            // module_title_complete in the message. If that string is missing, indexOf returns -1,
            // setSpan throws, and the text is never set.
            SpannableStringBuilder spanTxt = new SpannableStringBuilder(sourceText);

            spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)),
                    sourceText.indexOf(getResources().getString(R.string.module_title_complete)),
                    sourceText.indexOf(getResources().getString(R.string.module_title_complete)) + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            allCancelTitleText.setText(spanTxt);

        }catch(Exception e){
            UserLog.e(TAG, "set data error !!", e);
        }
    }

    /**
     * 취소상세 화면으로 이동합니다.
     */
    private View.OnClickListener moveCancelDetailPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                UserLog.d(TAG, "[CMC] move to cancel detail page click");

                // The detail screen opens only when there is cancel data.
                if(cancelData != null) {

                    UserLog.d(TAG, "[CMC] cancelNum : " + cancelData.getNum());

                    CommandOpenGoodsOrderCancelReturningDetailActivity command = new CommandOpenGoodsOrderCancelReturningDetailActivity(getActivity());
                    command.setCancel(cancelData);
                    command.execute();
                }
                // The activity finishes in either case, whether or not the detail screen was
                // opened.
                getActivity().finish();
            } catch (Exception err) {
                UserLog.e(TAG, "move to cancel page error !!", err);
            }
        }
    };

    /**
     * 모나 홈화면으로 이동합니다.
     */
    private View.OnClickListener homePageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Clears every activity except the main one, and this screen along with them.
                BaseActivity.removeAllActivityWithoutMainActivity();

            } catch (Exception err) {
                UserLog.e(TAG, "move to shopping page error !!", err);
            }
        }
    };
}
