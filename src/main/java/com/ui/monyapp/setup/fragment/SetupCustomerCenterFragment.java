/*
 * Builds a customer-center menu of three rows that all share one click listener. The listener
 * sends each tap by view id to a handler. One handler starts a command that opens the seller
 * question screen, one opens a Kakao channel chat, and one asks for confirmation before opening
 * the phone dialer. Each handler catches and logs its own failures, so one failed action does not
 * affect the others.
 */
package com.ui.monyapp.setup.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsSellerQuestionActivity;

import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <p>
 * 설정 화면의 내용을 표시하는 Fragment.
 */
public class SetupCustomerCenterFragment extends BaseListFragment {
    private final static String TAG = SetupCustomerCenterFragment.class.getSimpleName();

    /**
     * Kept as a field so the dial confirmation dialog can be shown through an instance method.
     */
    private UtilityClass utilityClass = new UtilityClass();
    // Constructor
    public SetupCustomerCenterFragment() {
        super();
    }

    /**
     * One listener serves all three rows; an id that matches none of them is ignored.
     */
    private android.view.View.OnClickListener menuClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.menu_item_goods_request) {
                goodsRequestClick();
            } else if (id == R.id.menu_item_message_request) {
                messageRequestClick();
            } else if (id == R.id.menu_item_phone_call_request) {
                phoneCallRequestClick();
            }
        }
    };

    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;

        try {
            root = inflater.inflate(R.layout.setup_customer_center_layout, container, false);

            // These ids must exist in the inflated layout; a missing one throws a
            // NullPointerException, which is handled by the catch below.
            root.findViewById(R.id.menu_item_goods_request).setOnClickListener(menuClickListener);
            root.findViewById(R.id.menu_item_message_request).setOnClickListener(menuClickListener);
            root.findViewById(R.id.menu_item_phone_call_request).setOnClickListener(menuClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "setup privacy policy, on create view error", e);
            // On failure the fragment returns no view at all, so nothing is drawn, unlike the
            // web-page screens, which still return their root.
            return null;
        }

        return root;
    }


    private void goodsRequestClick() {
        try {
            // The command is created with the current context and run straight away; what it opens
            // is decided inside the command.
            CommandOpenGoodsSellerQuestionActivity command = new
                    CommandOpenGoodsSellerQuestionActivity(getContext());
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "on click error !!", e);
        }
    }

    private void messageRequestClick() {
        try {
            // Opening the chat is delegated entirely to the Kakao manager; any exception it throws
            // is only logged.
            KakaoChannelManager.openKakaoChannelChat(getContext());
        } catch (Exception e) {
            DLog.e(TAG, "on click error !!", e);
        }
    }


    private void phoneCallRequestClick() {
        try {
            String msg = getContext().getResources().getString(R.string.action_call_request_dialog_message);
            // The dial is only reached through the dialog's positive button; the negative button
            // does nothing.
            utilityClass.showAlertDialog(msg, new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:000-0000-0000"));
                    // getContext() is read again when the button is pressed, not when the dialog
                    // is built.
                    getContext().startActivity(intent);
                }
                @Override
                public void negativeFunc() {
                }
            }, getContext());
        } catch(Exception e) {
            DLog.e(TAG, "on click error !!", e);
        }
    }
}
