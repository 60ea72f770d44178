/*
 * Builds the rows of a profile-edit list section from a User: intro, SNS link count and birth
 * date. Each is a titled menu row showing either a black value or a grey placeholder, with thin
 * separators between rows and a block space at the end. getData fills the inherited list, the two
 * helpers format the SNS count and birth date, and getIndexOfItemInView and getView turn each row
 * of the private BaseListItemData type into a MenuTabBaseListItemView. Every row's click listener
 * opens an edit or show-contents screen through a command object, passing the fragment from
 * setParentFragment, which stays null until set.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import java.util.List;

import me.velmevex.library.entity.DateOfBirth;
import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 추가로 필요한 정보를 제공 합니다.
 *
 */
public class ListableProfileEditInfoSection extends ListableBaseView {

	private final static String TAG = ListableProfileEditInfoSection.class
			.getSimpleName();

	/**
	 * Used for string lookups and handed to the open commands; getView uses its own context
	 * parameter instead of this field.
	 */
	private Context context = null;

	private Fragment parentFragment = null;

	public ListableProfileEditInfoSection(Context context) {
		this.context = context;
	}

	public void setParentFragment(Fragment fragment) {
		this.parentFragment = fragment;
	}

	/**
	 * Accepts any object but reads only a User; anything else is treated as a null user, so the
	 * intro and birth rows show placeholders and the SNS row shows a count of 0.
	 */
	@Override
	protected List<?> getData(Object userObject) {
		User user = null;

		if (userObject instanceof User) {
			user = (User) userObject;
		}

		BaseListItemData sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context
				.getString(R.string.profile_edit_intro_info_menu_title));
		// With an intro present the row shows no extra text. Only the empty case shows the default
		// intro, and it is the only branch here that sets a color (gray_400).
		if (user != null && !TextUtils.isEmpty(user.getIntro())) {
			sectionItem.setAdditionalInfoText(null);
		} else {
			sectionItem
					.setAdditionalInfoText(context.getString(R.string.my_page_default_user_intro));
			sectionItem.setAdditionalInfoTextColorResId(R.color.gray_400);
		}
		sectionItem.setDataClickListener(introClickListener);
		list.add(sectionItem);
		// Separator inset by 16 on both sides; the last row gets the block space instead of a
		// line.
		list.add(new SectionSingleLineData().setBackgroundColorResId(
				R.color.white).setLineColorResId(R.color.gray_300)
				.setPaddingLeftRight(16.0f));

		sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context
				.getString(R.string.profile_edit_sns_link_menu_title));
		// This row is always black, even at zero, because getSnsLinkCountMessage formats a count
		// for every user, including a null one.
		sectionItem.setAdditionalInfoText(getSnsLinkCountMessage(user));
		sectionItem.setAdditionalInfoTextColorResId(R.color.black);
		sectionItem.setDataClickListener(snsLinkClickListener);
		list.add(sectionItem);
		list.add(new SectionSingleLineData().setBackgroundColorResId(
				R.color.white).setLineColorResId(R.color.gray_300)
				.setPaddingLeftRight(16.0f));

		sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context
				.getString(R.string.profile_edit_birth_menu_title));
		// A null result switches the row to the join_birth_title_text placeholder in gray_400.
		// That happens when there is no date, when all three parts are zero or null, or when an
		// error is caught.
		String birthMessage = getBirthMessage(user);
		if (!TextUtils.isEmpty(birthMessage)) {
			sectionItem.setAdditionalInfoText(birthMessage);
			sectionItem.setAdditionalInfoTextColorResId(R.color.black);
		} else {
			sectionItem
					.setAdditionalInfoText(context.getString(R.string.join_birth_title_text));
			sectionItem.setAdditionalInfoTextColorResId(R.color.gray_400);
		}
		sectionItem.setDataClickListener(birthClickListener);
		list.add(sectionItem);

		list.add(new SectionNormalBlockSpaceData());

		return list;
	}

	/**
	 * Reads year, month and day, treating a null part as 0, and formats them only if at least one
	 * is non-zero. For example, year 1990 with null month and day fills the format with 1990, 0,
	 * 0, while all three null gives null. A null user fails on the first call inside the try and
	 * is logged, which also returns null.
	 */
	private String getBirthMessage(User userData) {
		String result = null;

		try {
			DateOfBirth dob = userData.getDateOfBirth();
			if (dob == null)
				return null;

			int birthYear = 0;
			int birthMonth = 0;
			int birthDay = 0;
			if (dob.getYear() != null) {
				birthYear = dob.getYear();
			}
			if (dob.getMonth() != null) {
				birthMonth = dob.getMonth();
			}
			if (dob.getDay() != null) {
				birthDay = dob.getDay();
			}

			if (birthYear != 0 || birthMonth != 0 || birthDay != 0) {
				result = context.getString(R.string.birth_day_format,
						birthYear, birthMonth, birthDay);
			}
		} catch (Exception e) {
			DLog.e(TAG, "get birth message error", e);
		}

		return result;
	}

	/**
	 * Counts the non-empty values among the four SNS URL getters and getLink, so the count runs
	 * from 0 to 5. For example, only the Instagram URL and the link set gives 2 to
	 * sns_link_count_format; a null user gives 0.
	 */
	private String getSnsLinkCountMessage(User userData) {
		String result = null;

		try {
			int count = 0;

			if (userData != null) {
				if (!TextUtils.isEmpty(userData.getSnsInstagramUrl())) {
					++count;
				}

				if (!TextUtils.isEmpty(userData.getSnsFacebookUrl())) {
					++count;
				}

				if (!TextUtils.isEmpty(userData.getSnsTiktokUrl())) {
					++count;
				}

				if (!TextUtils.isEmpty(userData.getSnsYoutubeUrl())) {
					++count;
				}

				if (!TextUtils.isEmpty(userData.getLink())) {
					++count;
				}
			}

			result = context.getString(R.string.sns_link_count_format, count);

		} catch (Exception e) {
			DLog.e(TAG, "get sns link count message error", e);
		}

		return result;
	}

	/**
	 * A single item view type, matching the only index getIndexOfItemInView hands out.
	 */
	@Override
	public int getSizeOfContainView() {
		return 1;
	}

	/**
	 * Menu rows map to index 0; separator and space data get -1.
	 */
	@Override
	public int getIndexOfItemInView(Object object) {
		int result = -1;

		if (object instanceof BaseListItemData) {
			result = 0;
		}

		return result;
	}

	/**
	 * Builds a white MenuTabBaseListItemView for menu rows. Returns null for any other data or
	 * when an error is caught. getColor(int) is the deprecated overload, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(Object data, Context context) {
		View result = null;

		try {
			if (data instanceof BaseListItemData) {
				result = new MenuTabBaseListItemView(context);
				result.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}
		} catch (Exception e) {
			DLog.e(TAG, "get view error", e);
		}

		return result;
	}

	/**
	 * A private subclass, so the instanceof checks above match only the rows created by this
	 * section.
	 */
	private static class BaseListItemData extends MenuTabBaseListItemData {

	}

	/**
	 * Listeners are field initializers, so they exist before getData attaches them to rows. The
	 * intro and birth rows open the edit-user-info screen; the SNS row opens the show-contents
	 * screen.
	 */
	private View.OnClickListener introClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileEditMenu(MyPageDetailedType.EDIT_MY_INTRO);
		}
	};

	private View.OnClickListener snsLinkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileSettingMenu(MyPageDetailedType.EDIT_SNS_LINK_INFO_LIST);
		}
	};
	private View.OnClickListener birthClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileEditMenu(MyPageDetailedType.EDIT_MY_BIRTH);
		}
	};

	/**
	 * Opens the show-contents screen flagged as the user's own page. The user is read from
	 * BasicDataManager at click time, not taken from the object given to getData. Failures are
	 * only logged, so the click then does nothing visible.
	 */
	private void openProfileSettingMenu(MyPageDetailedType type) {
		try {
			CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(context, parentFragment, type);
			command.setIsMyPage(true);
			command.setUser(BasicDataManager.getInstance().getCurrentUser());
			command.setRequestCode(7);
			command.execute();
		} catch (Exception e) {
			DLog.e(TAG, "profile setting button click error", e);
		}
	}

	/**
	 * Works like openProfileSettingMenu but runs the edit-user-info command and sets no my-page
	 * flag.
	 */
	private void openProfileEditMenu(MyPageDetailedType type) {
		try {
			CommandOpenMyPageEditUserInfoActivity command = new CommandOpenMyPageEditUserInfoActivity(context, parentFragment, type);
			command.setUser(BasicDataManager.getInstance().getCurrentUser());
			command.setRequestCode(7);
			command.execute();
		} catch (Exception e) {
			DLog.e(TAG, "profile setting button click error", e);
		}
	}

}
