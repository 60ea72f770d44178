/*
 * Hosts one of four pages, chosen by the type in the launching command: point list, using points,
 * brand coupon detail, or, for any other type, the coupon list. Each branch sets the toolbar
 * title, the analytics screen name and the fragment, and the last two branches pass the point info
 * or coupon to the fragment only when present. Back always goes to MainActivity with tab position
 * 4 and closes this screen.
 */
package com.ui.monyapp.commerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.commerce.fragment.BrandCouponDetailFragment;
import com.ui.monyapp.commerce.fragment.CommercePointListableFragment;
import com.ui.monyapp.commerce.fragment.CouponListableFragment;
import com.ui.monyapp.commerce.fragment.UsingPointsFragment;
import com.ui.monyapp.main.MainActivity;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class PointAndCouponShowActivity extends RecycledImageActivity {
	private static final String TAG = "PointAndCouponActivity";

	private String screenName = null;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.base_listable_activity_layout);
			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			// 툴바 아이템 만들기.
			setSupportActionBar(toolbar);

			Intent receiveIntent = getIntent();
			// POINT is the default, so without an intent the point list is shown.
			CommandOpenPointAndCouponShowActivity.Type pageType = CommandOpenPointAndCouponShowActivity.Type.POINT;
			Fragment fragment = null;
			Bundle bundle = null;
			PointInfo pointInfo = null;
			Coupon coupon = null;
			if (receiveIntent != null) {
				// The command is read by its simple class name and supplies the type, the point
				// info and the coupon; only one of the last two is used, depending on the type.
				CommandOpenPointAndCouponShowActivity openPointAndCouponShowActivityCommand = receiveIntent.getParcelableExtra(CommandOpenPointAndCouponShowActivity.class.getSimpleName());

				pageType = openPointAndCouponShowActivityCommand.getType();
				pointInfo = openPointAndCouponShowActivityCommand.getPointInfo();
				coupon = openPointAndCouponShowActivityCommand.getCoupon();
			}

			if (CommandOpenPointAndCouponShowActivity.Type.POINT.equals(pageType)) {
				screenName = "PointScreen";
				toolbar.setToolbarTitle(getResources().getString(R.string.point_title_text));
				fragment = new CommercePointListableFragment();
			} else if (CommandOpenPointAndCouponShowActivity.Type.USING_POINTS.equals(pageType)) {
				screenName = "UsingPointsScreen";
				toolbar.setToolbarTitle(getResources().getString(R.string.unpa_point_title_text));
				fragment = new UsingPointsFragment();
				// if pointInfo is exist, bundle and add fragment
				if (null != pointInfo) {
					bundle = new Bundle();
					bundle.putParcelable("KEY_PARCELABLE_POINT_INFO", pointInfo);
					fragment.setArguments(bundle);
				}
			} else if (CommandOpenPointAndCouponShowActivity.Type.BRAND_COUPON_DETAIL.equals(pageType)) {
				screenName = "BrandCouponDetailScreen";
				toolbar.setToolbarTitle(getResources().getString(R.string.brand_coupon_title_text));
				fragment = new BrandCouponDetailFragment();
				// if coupon is exist, bundle and add fragment
				if (null != coupon) {
					bundle = new Bundle();
					bundle.putParcelable("KEY_PARCELABLE_COUPON", coupon);
					fragment.setArguments(bundle);
				}
			} else {
				screenName = "CouponScreen";
				toolbar.setToolbarTitle(getResources().getString(R.string.coupon_title_text));
				fragment = new CouponListableFragment();
			}

			// The chosen fragment replaces whatever is already in the container.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
		} catch (Exception exception) {
			UserLog.e(TAG, "on create error", exception);
		}
	}

	@Override protected void onResume() {
		super.onResume();

		// Rebuilds the options menu each time the screen returns to the front.
		supportInvalidateOptionsMenu();

		// screenName stays null if onCreate failed before a branch set it, and then nothing is
		// reported.
		if (!TextUtils.isEmpty(screenName)) {
			UserLog.sendCurrentScreenName(this, screenName);
		}
	}

	@Override public void onBackPressed() {
		try {
			Bundle bundle = new Bundle();
			// Opens MainActivity on tab position 4 through startActivityIfNotExist, then closes
			// this screen, so back goes to that tab rather than to the previous screen.
			bundle.putInt("INT_MAIN_TAB_POSITION", 4);
			startActivityIfNotExist(MainActivity.class, bundle);
			finish();
		} catch (Exception exception) {
			UserLog.e(TAG, "on back pressed error..", exception);
		}

	}
}
