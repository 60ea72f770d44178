/*
 * Shows a user's skin type and skin tone as readable strings, plus the user's labels, as the
 * pager's first page. Each value shows only when present, with a single fallback message when both
 * are missing.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.article.view.UserLabelViewGroup;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProfileViewUserSkinTypeView extends RelativeLayout implements IItemView<User> {

	private final String TAG = ProfileViewUserSkinTypeView.class.getSimpleName();
	private TextView skinType = null;
	private TextView skinTone = null;
	private UserLabelViewGroup labelGroup = null;

	public ProfileViewUserSkinTypeView(Context context) {
		super(context);
		init();
	}

	private void init() {

		try {

			LayoutInflater.from(getContext()).inflate(R.layout.profile_view_user_skin_type_view, this);
			skinType = (TextView) findViewById(R.id.user_skin_type);
			skinTone = (TextView) findViewById(R.id.user_skin_tone);
			labelGroup = (UserLabelViewGroup) findViewById(R.id.user_label_view_group);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(User data) {

		try {

			// Each line is hidden when its value is empty and otherwise shows the converted
			// string.
			if (TextUtils.isEmpty(data.getSkinType())) {
				skinType.setVisibility(View.GONE);
			} else {
				skinType.setVisibility(View.VISIBLE);
				skinType.setText(SkinInfoConverter.convertToSkinTypeString(MonyApplication.getThis(), data.getSkinType()));
			}

			if (TextUtils.isEmpty(data.getSkinTone())) {
				skinTone.setVisibility(View.GONE);
			} else {
				skinTone.setVisibility(View.VISIBLE);
				skinTone.setText(SkinInfoConverter.convertToSkinToneString(MonyApplication.getThis(), data.getSkinTone()));
			}

			// When both are empty, the skin type line is reused to show the fallback message, so
			// exactly one line stays visible.
			if(TextUtils.isEmpty(data.getSkinType()) && TextUtils.isEmpty(data.getSkinTone())) {
				skinTone.setVisibility(View.GONE);
				skinType.setVisibility(View.VISIBLE);
				skinType.setText(getResources().getString(R.string.my_page_no_skintype_skintone_text));
			}

			// Labels go to the label group even when both skin values are empty.
			labelGroup.updateData(data.getLabels());

		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}

	}
}
