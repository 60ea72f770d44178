/*
 * Shows a saved refund account without editing: each constructor inflates the layout and finds
 * three TextViews, and updateData copies the holder name, bank name and account number into them.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class RefundAccountView extends RelativeLayout implements IItemView<RefundAccount>{
    private static final String LOG_TAG = "RefundAccountView";
    private RelativeLayout rootView = null;
    private TextView accountHolderText = null;
    private TextView accountBankSelectText = null;
    private TextView accountNumberText = null;

    public RefundAccountView(Context context) {
        super(context);
        init();
    }

    public RefundAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.refund_account_view, this);
            accountHolderText = rootView.findViewById(R.id.account_holder_text_view);
            accountBankSelectText = rootView.findViewById(R.id.account_bank_select_text_view);
            accountNumberText = rootView.findViewById(R.id.account_number_text_view);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "init error !!", e);
        }
    }


    /**
     * A null item makes the first setText call throw; the error is logged and all three fields
     * keep their earlier text.
     */
    @Override
    public void updateData(RefundAccount item) {
        try {
            accountHolderText.setText(item.getUserName());
            accountBankSelectText.setText(item.getBankName());
            accountNumberText.setText(item.getBankNum());
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "set data error !!", e);
        }
    }
}
