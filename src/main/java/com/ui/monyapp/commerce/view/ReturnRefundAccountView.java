/*
 * Shows a refund bank account block: a title naming the account holder, the nested account
 * details, and a "more" action that opens the refund account registration screen. Every
 * constructor runs init, which inflates the layout into this view and finds the title, action text
 * and nested RefundAccountView. updateData then fills them from a RefundAccount. The click
 * listener is attached only in updateData, so the action does nothing until an account with both a
 * bank code and a bank number has been bound. Failures in inflating, binding or launching are
 * logged, not thrown.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenRegisterRefundAccountActivity;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ReturnRefundAccountView extends RelativeLayout implements IItemView<RefundAccount> {
    private static final String TAG = "ReturnRefundAccountView";

    private RelativeLayout rootView = null;
    private TextView titleText = null;
    private TextView moreActionText = null;
    private RefundAccountView refundAccountView = null;

    public ReturnRefundAccountView(Context context) {
        super(context);
        init();
    }

    public ReturnRefundAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReturnRefundAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        try {
            // With a non-null root, inflate attaches the layout to this view and returns that
            // root, so rootView is this view itself.
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.return_refund_account_view, this);
            titleText = (TextView) rootView.findViewById(R.id.title_text);
            moreActionText = (TextView) rootView.findViewById(R.id.more_action);
            refundAccountView = (RefundAccountView) rootView.findViewById(R.id.refund_account_view);
        } catch (Exception e) {
            // If any lookup fails, the later fields stay null, and updateData then throws inside
            // its own try and only logs.
            UserLog.e(TAG, "init error !!", e);
        }
    }


    @Override
    public void updateData(RefundAccount refundAccount) {
        try {
            if (refundAccount != null) {
                // An account without a bank code or bank number is ignored entirely, so the
                // previous title, listener and details stay on screen.
                if (refundAccount.getBankCode() == null || refundAccount.getBankNum() == null) {
                    return;
                }

                // The name in the title is taken in priority order: account holder name, then the
                // anonymous user name, then the current user's nickname. If the holder name is
                // empty and the anonymous name is present, the anonymous name is used and the user
                // lookup is skipped.
                if (!TextUtils.isEmpty(refundAccount.getUserName())) {
                    titleText.setText(String.format(getResources().getString(R.string.user_account_info_text), refundAccount.getUserName()));
                } else if (!TextUtils.isEmpty(BasicDataManager.getInstance().getAnonymousUserName())) {
                    titleText.setText(String.format(getResources().getString(R.string.user_account_info_text), BasicDataManager.getInstance().getAnonymousUserName()));
                } else {
                    User user = BasicDataManager.getInstance().getCurrentUser();
                    // The nickname starts as an empty string, so the title is still formatted when
                    // there is no current user.
                    String nickname = "";
                    if(user != null) {
                        nickname = user.getNickname();
                    }

                    titleText.setText(String.format(getResources().getString(R.string.user_account_info_text), nickname));
                }

                moreActionText.setOnClickListener(moreClickListener);
                // The nested view receives the same account object to show its details.
                refundAccountView.updateData(refundAccount);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set data error !!", e);
        }
    }

    private OnClickListener moreClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A new command is built on every tap, so no launch settings carry over from an
                // earlier tap.
                CommandOpenRegisterRefundAccountActivity commandOpenRegisterRefundAccountActivity = new CommandOpenRegisterRefundAccountActivity(getContext());
                // The request code RETURN_GOODS_REFRESH and the type string are fixed values. Change them only
                // together with whatever consumes them.
                commandOpenRegisterRefundAccountActivity.setRequestCode(UnpaDef.RETURN_GOODS_REFRESH);
                commandOpenRegisterRefundAccountActivity.setType("change_refund_account");
                commandOpenRegisterRefundAccountActivity.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "command open error !!", e);
            }
        }
    };
}
