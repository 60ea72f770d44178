/*
 * Header row that titles the account section with the user's name and offers a register link that
 * opens the refund-account registration screen. The constructors only inflate and find the views;
 * the title text and the link's click handling are both set up in updateData.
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
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class RegisterRefundAccountView extends RelativeLayout implements IItemView<Object> {
    private static final String LOG_TAG = "RegisterRefundAccountView";
    private View rootView = null;
    private TextView registerText = null;
    private TextView titleText = null;

    public RegisterRefundAccountView(Context context) {
        super(context);
        init();
    }

    public RegisterRefundAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegisterRefundAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.register_refund_account_view, this);
            titleText = rootView.findViewById(R.id.title_text);
            registerText = rootView.findViewById(R.id.register_text);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "init error !!", e);
        }
    }

    /**
     * The item is ignored; the title comes from BasicDataManager, and the register link reacts to
     * clicks only after this has run once.
     */
    @Override
    public void updateData(Object item) {
        try {
            // A non-empty anonymous user name takes priority over the signed-in user's nickname.
            if (!TextUtils.isEmpty(BasicDataManager.getInstance().getAnonymousUserName()))
                titleText.setText(String.format(getResources().getString(R.string.user_account_info_text), BasicDataManager.getInstance().getAnonymousUserName()));
            else {

                // With no current user the nickname stays an empty string, so the title is still
                // formatted, just without a name.
                User currentUser = BasicDataManager.getInstance().getCurrentUser();
                String nickName = "";

                if (currentUser != null)
                    nickName = currentUser.getNickname();

                titleText.setText(String.format(getResources().getString(R.string.user_account_info_text), nickName));
            }

            // Attached again on each update; the same listener instance replaces itself, so
            // repeated calls leave exactly one handler.
            registerText.setOnClickListener(registerClickListener);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "set data error !!", e);
        }
    }

    /**
     * Opens the registration screen through a command tagged with the RETURN_GOODS_REFRESH request
     * code and the "register_refund_account" type; a failure to open is logged and the click does
     * nothing else.
     */
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CommandOpenRegisterRefundAccountActivity command = new CommandOpenRegisterRefundAccountActivity(getContext());
                command.setRequestCode(UnpaDef.RETURN_GOODS_REFRESH);
                command.setType("register_refund_account");
                command.execute();
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "command open error !!", e);
            }
        }
    };
}
