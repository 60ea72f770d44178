/*
 * Builds the skin rows of a profile-edit list from a User: skin type, skin tone and a count of
 * skin worries. Each row shows a black value or a grey placeholder, with inset separators between
 * rows and a block space after them. getData fills the inherited list, SkinInfoConverter turns the
 * stored type and tone values into display text, and getIndexOfItemInView with getView turn the
 * private BaseListItemData rows into white MenuTabBaseListItemViews. Every row's listener opens
 * the edit-user-info command for its own MyPageDetailedType, passing the fragment from
 * setParentFragment and the current user.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import java.util.List;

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
public class ListableProfileEditSkinSection extends ListableBaseView {

	private final static String TAG = ListableProfileEditSkinSection.class
			.getSimpleName();

	/**
	 * Used for string lookups, SkinInfoConverter and the open command; getView takes its own
	 * context parameter.
	 */
	private Context context = null;

	private Fragment parentFragment = null;

	public ListableProfileEditSkinSection(Context context) {
		this.context = context;
	}

	public void setParentFragment(Fragment fragment) {
		this.parentFragment = fragment;
	}

	/**
	 * A non-User argument is handled like a null user, so all three rows fall back to
	 * empty_skin_data_message in gray_400.
	 */
	@Override
	protected List<?> getData(Object userObject) {
		User user = null;

		if (userObject instanceof User) {
			user = (User) userObject;
		}

		BaseListItemData sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context.getString(R.string.profile_edit_skin_type_menu_title));
		// Type and tone follow the same rule: a non-empty stored value is converted to display
		// text and shown in black.
		if (user != null && !TextUtils.isEmpty(user.getSkinType())) {
			sectionItem.setAdditionalInfoText(SkinInfoConverter.convertToSkinTypeString(context, user.getSkinType()));
			sectionItem.setAdditionalInfoTextColorResId(R.color.black);
		} else {
			sectionItem.setAdditionalInfoText(context.getString(R.string.empty_skin_data_message));
			sectionItem.setAdditionalInfoTextColorResId(R.color.gray_400);
		}
		sectionItem.setDataClickListener(skinTypeClickListener);
		list.add(sectionItem);
		list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

		sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context.getString(R.string.profile_edit_skin_tone_menu_title));
		if (user != null && !TextUtils.isEmpty(user.getSkinTone())) {
			sectionItem.setAdditionalInfoText(SkinInfoConverter.convertToSkinToneString(context, user.getSkinTone()));
			sectionItem.setAdditionalInfoTextColorResId(R.color.black);
		} else {
			sectionItem.setAdditionalInfoText(context.getString(R.string.empty_skin_data_message));
			sectionItem.setAdditionalInfoTextColorResId(R.color.gray_400);
		}
		sectionItem.setDataClickListener(skinToneClickListener);
		list.add(sectionItem);
		list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

		sectionItem = new BaseListItemData();
		sectionItem.setTitleText(context
				.getString(R.string.profile_edit_skin_worries_menu_title));
		// The worries row needs a non-null list with at least one entry; an empty list shows the
		// same placeholder as a missing one.
		if (user != null && user.getSkinWorries() != null && user.getSkinWorries().size() > 0) {
			sectionItem.setAdditionalInfoText(getSkinWorriesMessage(user));
			sectionItem.setAdditionalInfoTextColorResId(R.color.black);
		} else {
			sectionItem
					.setAdditionalInfoText(context.getString(R.string.empty_skin_data_message));
			sectionItem.setAdditionalInfoTextColorResId(R.color.gray_400);
		}
		sectionItem.setDataClickListener(skinWorriesClickListener);
		list.add(sectionItem);

		list.add(new SectionNormalBlockSpaceData());

		return list;
	}

	/**
	 * Formats the size of the worries list with skin_worries_count_format; for example, three
	 * entries give 3. getData calls this only after checking that the list is non-empty. Any
	 * exception is logged and the result stays null.
	 */
	private String getSkinWorriesMessage(User userData) {
		String result = null;
		try {
			if(userData == null && userData.getSkinWorries() != null) {
				result = null;
			} else {
				result = context.getString(R.string.skin_worries_count_format, userData.getSkinWorries().size());
			}
		} catch (Exception e) {
			DLog.e(TAG, "get birth message error", e);
		}

		return result;
	}

	/**
	 * A single item view type; only menu rows get index 0.
	 */
	@Override
	public int getSizeOfContainView() {
		return 1;
	}

	/**
	 * Separators and the block space are not this section's rows, so they get -1.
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
	 * Builds a white MenuTabBaseListItemView for menu rows and returns null for other data or when
	 * an error is caught. The suppression covers the deprecated getColor(int).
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
	 * A private subclass, so the instanceof checks match only the rows built in getData.
	 */
	private static class BaseListItemData extends MenuTabBaseListItemData {

	}

	/**
	 * Each listener passes its own detail type; all three go through openProfileEditMenu.
	 */
	private View.OnClickListener skinTypeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileEditMenu(MyPageDetailedType.EDIT_SKIN_TYPE);
		}
	};

	private View.OnClickListener skinToneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileEditMenu(MyPageDetailedType.EDIT_SKIN_TONE);
		}
	};

	private View.OnClickListener skinWorriesClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openProfileEditMenu(MyPageDetailedType.EDIT_SKIN_WORRIES);
		}
	};

	/**
	 * The user comes from BasicDataManager at click time, not from the object given to getData.
	 * Failures are only logged, so a failed click has no visible effect.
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
