/*
 * Heads a refund-account confirmation screen with a line naming the account holder, a modify link
 * and an embedded RefundAccountView showing the account. updateData accepts only an account whose
 * bank code and bank number are both present. It stores that account, fills the holder text and
 * passes the account on to the embedded view. The modify link gets its click listener only at that
 * point, and a tap hands the stored account to the listener set through
 * setOnRefundAccountListener, so both the account and the listener must be present for a tap to
 * act.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.fragment.AnonymousBankRefundAccountFragment;

import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class RefundAccountConfirmHeaderView extends RelativeLayout implements IItemView<RefundAccount> {
	private static final String TAG = "RefundAccountConfirmHeaderView";
	
	private RelativeLayout rootView;
	
	private TextView userAccountInfoText;
	private TextView accountInfoModifyText;
	private RefundAccountView refundAccountView;
	
	private RefundAccount refundAccount;
	/**
	 * Read at click time, so it may be set before or after updateData.
	 */
	private AnonymousBankRefundAccountFragment.OnRefundAccountListener onRefundAccountListener;
	
	public RefundAccountConfirmHeaderView(Context context) {
		super(context);
		rootView = null;
		userAccountInfoText = null;
		accountInfoModifyText = null;
		refundAccountView = null;
		refundAccount = null;
		
		init();
	}
	
	public RefundAccountConfirmHeaderView(Context context, AttributeSet attrs){
		super(context, attrs);
		rootView = null;
		userAccountInfoText = null;
		accountInfoModifyText = null;
		refundAccountView = null;
		refundAccount = null;
		
		init();
	}
	
	public RefundAccountConfirmHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rootView = null;
		userAccountInfoText = null;
		accountInfoModifyText = null;
		refundAccountView = null;
		refundAccount = null;
		
		init();
	}
	
	/**
	 * Attached only once updateData has accepted an account; with no listener set, the tap does
	 * nothing.
	 */
	private OnClickListener modifyTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if(onRefundAccountListener != null){
					onRefundAccountListener.onRefundAccountModifyListener(refundAccount);
				}
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
	
	public void setOnRefundAccountListener(AnonymousBankRefundAccountFragment.OnRefundAccountListener onRefundAccountListener){
		this.onRefundAccountListener = onRefundAccountListener;
	}

	private void init(){
		try {
			// inflate with this view as root returns this view, which is why the cast to
			// RelativeLayout holds.
			rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.refund_account_confirm_header_view, this);
			
			userAccountInfoText = (TextView) rootView.findViewById(R.id.user_account_info_text);
			accountInfoModifyText = (TextView) rootView.findViewById(R.id.account_info_modify_text);
			refundAccountView = (RefundAccountView) rootView.findViewById(R.id.refund_account_view);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void updateData(RefundAccount refundAccount) {
		try {
			// An account missing its bank code or number is ignored entirely, leaving the earlier
			// stored account, texts and click listener as they were.
			if(refundAccount == null || refundAccount.getBankCode() == null || refundAccount.getBankNum() == null ){
				return;
			}
			this.refundAccount = refundAccount;
			// The user name is substituted into the format string taken from resources.
			userAccountInfoText.setText(String.format(getResources().getString(R.string.user_account_info_text), refundAccount.getUserName()));
			accountInfoModifyText.setOnClickListener(modifyTextClickListener);
			refundAccountView.updateData(refundAccount);

		} catch (Exception e) {
			UserLog.e(TAG, "set data error !!", e);
		}
		
	}

}
