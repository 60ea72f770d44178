/*
 * Hosts a refund-account form that either registers a new account or changes the current one,
 * depending on the mode in the launching command. The mode only picks the toolbar title.
 * RefundAccountRegisterHeaderView does the entry work and reports the finished RefundAccount
 * through IRegisterRefundAccount. The activity then stores that account in the shared
 * ReturnDataControlManager and closes with RESULT_OK, so the caller reads the account from the
 * manager, not from result data.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenRegisterRefundAccountActivity;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.RefundAccountRegisterHeaderView;

import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class RegisterRefundAccountActivity extends RecycledImageActivity {
    private static final String TAG = "RegisterRefundAccountActivity";

    /**
     * Values matched against the command's type. Any other or missing type keeps the layout's
     * default toolbar title.
     */
    public static final String REGISTER_REFUND_ACCOUNT = "register_refund_account";
    public static final String CHANGE_REFUND_ACCOUNT = "change_refund_account";


    private String type = null;

    private RefundAccountRegisterHeaderView refundAccountRegisterHeaderView = null;

    /**
     * Callback through which the header view hands back the account the user entered.
     */
    public interface IRegisterRefundAccount {
        public void onFinishRegisterRefundAccount(RefundAccount refundAccount);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_refund_account_activity);

        try{
            // The command parcel is stored under its class's simple name. Without that extra, type
            // stays null.
            if(getIntent().hasExtra(CommandOpenRegisterRefundAccountActivity.class.getSimpleName())){
                CommandOpenRegisterRefundAccountActivity command = getIntent().getParcelableExtra(CommandOpenRegisterRefundAccountActivity.class.getSimpleName());
                type = command.getType();
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            if(type != null && type.equals(REGISTER_REFUND_ACCOUNT)){
                toolbar.setToolbarTitle(getResources().getString(R.string.register_refund_account_text));
            }else if(type != null && type.equals(CHANGE_REFUND_ACCOUNT)){
                toolbar.setToolbarTitle(getResources().getString(R.string.change_refund_account_text));
            }
            setSupportActionBar(toolbar);
            refundAccountRegisterHeaderView = (RefundAccountRegisterHeaderView)findViewById(R.id.refund_account_register_header_view);
            refundAccountRegisterHeaderView.setOnFinishRegisterRefundAccount(iRegisterRefundAccount);
        }catch (Exception e){
            UserLog.e(TAG, "activity on create error !!", e);
        }
    }

    private IRegisterRefundAccount iRegisterRefundAccount = new IRegisterRefundAccount() {
        @Override public void onFinishRegisterRefundAccount(RefundAccount refundAccount) {
            try{
                // Stored before setResult and finish, so the account is already in the manager
                // when the caller receives RESULT_OK.
                ReturnDataControlManager.getInstance().setRefundAccount(refundAccount);
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                UserLog.e(TAG, "listener error !!", e);
            }
        }
    };
}
