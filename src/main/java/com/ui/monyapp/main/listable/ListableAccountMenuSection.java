/*
 * Builds the account rows of a menu list. When the user is logged in it appends a spacer, a
 * log-out row, another spacer and a drop-out row; otherwise it adds nothing. Both rows render as
 * MenuTabBaseListItemView on white. Clicks go through the stored fragment manager: log-out opens
 * the account manager's dialog directly, while drop-out first shows a questionnaire. The
 * questionnaire's listener then either opens the drop-out dialog with the chosen answer or shows
 * an input dialog that reports back to the same listener.
 */
package com.ui.monyapp.main.listable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.UserAccountManager;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.setup.etc.OnDropOutClickListener;
import com.ui.monyapp.setup.etc.SetupDropOutUserInputDialog;
import com.ui.monyapp.setup.fragment.SetupDropOutQuestionnaireFragment;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.List;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableAccountMenuSection extends ListableBaseView {
	private static final String TAG = ListableAccountMenuSection.class.getSimpleName();

	private Context context = null;
	/**
	 * Set through setFragmentManager; every click path below hands it to a dialog or fragment, so
	 * it has to be set before any row can be clicked.
	 */
	private FragmentManager fragmentManager = null;
	
	public ListableAccountMenuSection(Context context) {
		super();
		this.context = context;
	}
	
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
	
	/**
	 * Appends to the inherited list rather than creating one, so entries appear in insertion
	 * order; when logged out the list is returned with nothing added here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<?> getData(Object item) {
		if(LoginProcessHelper.isLogin()) {
			// 여백
			list.add(new SectionNormalBlockSpaceData());

			// 로그아웃
			BaseListItemData monyInfoData = new BaseListItemData();
			monyInfoData.setTitleText(MonyApplication.getThis().getString(R.string.setup_log_out_title));
			monyInfoData.setDataClickListener(logoutButtonClickListener);
			list.add(monyInfoData);
			
			// 여백
			list.add(new SectionNormalBlockSpaceData());
			
			// 탈퇴
			BaseListItemData drobOutData = new BaseListItemData();
			drobOutData.setTitleText(MonyApplication.getThis().getString(R.string.setup_drop_out_title));
			// Gray title text sets the drop-out row apart from the log-out row above it.
			drobOutData.setTitleTextColorResId(R.color.gray_500);
			drobOutData.setDataClickListener(unregisterButtonClickListener);
			list.add(drobOutData);
		}
		
		return list;
	}

	/**
	 * Only the two menu rows map to view type 0; the spacer entries get -1 here, in line with the
	 * single type declared by getSizeOfContainView.
	 */
	@Override
	public int getIndexOfItemInView(Object itemData) {
		if (itemData instanceof BaseListItemData) {
			return 0;
		}
		
		return -1;
	}

	/**
	 * Returns null for any data other than a menu row, and also when view creation throws, after
	 * logging the error.
	 */
	@Override
	public View getView(Object itemData, Context context) {
		View v = null;
		
		try {
			if (itemData instanceof BaseListItemData) {
				v = new MenuTabBaseListItemView(context);
				v.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			return v;
		} catch (Exception e) {
			DLog.e(TAG, "get view error !!", e);
		}
		
		return null;
	}

	/**
	 * Number of view types this section builds; must stay in step with the indices returned by
	 * getIndexOfItemInView.
	 */
	@Override
	public int getSizeOfContainView() {
		return 1;
	}

	/**
	 * Private marker subclass, so getIndexOfItemInView and getView recognise only rows created by
	 * this section.
	 */
	private static class BaseListItemData extends MenuTabBaseListItemData {

	}

	/**
	 * Opens the account manager's log-out dialog; any exception is logged and the click has no
	 * further effect.
	 */
	private View.OnClickListener logoutButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				UserAccountManager manager = UserAccountManager.getInstance();
				manager.loadDialog(fragmentManager, UserAccountManager.UserAccountType.log_out);
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};

	/**
	 * Starts the drop-out flow by showing the questionnaire, wired to dropOutClickListener so its
	 * result comes back to this section.
	 */
	private View.OnClickListener unregisterButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				SetupDropOutQuestionnaireFragment fragment = new SetupDropOutQuestionnaireFragment();
				fragment.setOnDropOutClickListener(dropOutClickListener);
				fragment.show(fragmentManager, SetupDropOutQuestionnaireFragment.class.getSimpleName());
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};

	/**
	 * Receives the questionnaire result, either as a final answer or as a request for typed input.
	 */
	private OnDropOutClickListener dropOutClickListener = new OnDropOutClickListener() {
		// Passes the chosen answer on to the account manager's drop-out dialog.
		@Override
		public void onDropOutClick(AbsUnregAnswer answer) {
			try {
				UserAccountManager manager = UserAccountManager.getInstance();
				manager.loadDialog(fragmentManager, UserAccountManager.UserAccountType.drop_out, answer);
			} catch (Exception e) {
				DLog.e(TAG, "on drop out click error !!", e);
			}
		}

		@Override
		public void onDropOutUserInput(AbsUnregAnswer answer) {
			// A null answer leaves nothing to carry into the input dialog, so the request is
			// dropped.
			if(answer == null) {
				return;
			}

			try {
				SetupDropOutUserInputDialog dialog = new SetupDropOutUserInputDialog();
				// Registers this same listener, so the input dialog reports back through it.
				dialog.setOnDropOutClickListener(this);

				Bundle args = new Bundle();
				// The answer is stored under the simple name of AbsUnregAnswer as its argument
				// key.
				args.putParcelable(AbsUnregAnswer.class.getSimpleName(), answer);
				dialog.setArguments(args);

				dialog.show(fragmentManager, SetupDropOutUserInputDialog.class.getSimpleName());
			} catch (Exception e) {
				DLog.e(TAG, "on drop out user input error !!", e);
			}
		}
	};
}
