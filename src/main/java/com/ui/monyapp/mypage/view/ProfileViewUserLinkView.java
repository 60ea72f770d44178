/*
 * Shows a user's link text as the pager's second page, filled in by updateData.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProfileViewUserLinkView extends RelativeLayout implements IItemView<User> {

	private static final String TAG = ProfileViewUserSkinTypeView.class.getSimpleName();
	private TextView userLink = null;

	public ProfileViewUserLinkView(Context context) {
		super(context);
		init();
	}

	private void init() {

		try {

			LayoutInflater.from(getContext()).inflate(R.layout.profile_view_user_link_view, this);
			userLink = (TextView) findViewById(R.id.user_link);

		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	/**
	 * Replaces the text with the user's link; an exception such as one from null data is logged
	 * and the old text is left in place.
	 */
	@Override
	public void updateData(User data) {

		try {

			userLink.setText(data.getLink());

		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}

	}
}
