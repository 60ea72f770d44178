/*
 * Module header with a title and an optional "more" affordance, either an icon or a labelled
 * button, chosen by whether a more-button title is present. When the more button is enabled, the
 * click listener from the data is attached to the whole header. updateData, from IItemView,
 * delegates to updateBaseData so the same view can also serve as a list item.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeModuleTitleView extends RelativeLayout implements
		IBaseHomeView<HomeModuleTitleData>, IItemView<HomeModuleTitleData> {

	private static final String TAG = HomeModuleTitleView.class.getSimpleName();

	private TextView titleTextView = null;
	private View titleMoreView = null;

	private TextView moreButtonTextView = null;
	private View moreButtonLayout = null;

	private View rootView = null;

	public HomeModuleTitleView(Context context) {
		super(context);
		init(context);
	}

	public HomeModuleTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeModuleTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		try {
			// inflate with a non-null root returns that root, so rootView is this view and its
			// click listener covers the entire header.
			rootView = LayoutInflater.from(context).inflate(
					R.layout.home_module_title_view_layout, this);

			titleTextView = (TextView) findViewById(R.id.package_title_text);
			titleMoreView = findViewById(R.id.title_more_image_view);

			moreButtonLayout = findViewById(R.id.more_button_layout);
			moreButtonTextView = (TextView) findViewById(R.id.more_button_text);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateBaseData(HomeModuleTitleData data) {
		if (data == null) {
			return;
		}

		try {
			String title = data.getTitle();
			titleTextView.setText(title);

			// An enabled button with a null or empty title shows the icon and hides the button. An
			// enabled button with a title such as "See all" hides the icon and shows the button
			// with that text. A disabled button hides both and clears the listener, so a reused
			// view does not keep the previous data's click handler.
			if (data.isMoreButtonEnabled()) {
				String moreButtonTitle = data.getMoreButtonTitle();
				if (TextUtils.isEmpty(moreButtonTitle)) {
					titleMoreView.setVisibility(VISIBLE);
					moreButtonLayout.setVisibility(GONE);
				} else {
					titleMoreView.setVisibility(GONE);
					moreButtonLayout.setVisibility(VISIBLE);
				}

				moreButtonTextView.setText(data.getMoreButtonTitle());
				rootView.setOnClickListener(data.getMoreButtonClickListener());
			} else {
				titleMoreView.setVisibility(GONE);
				moreButtonLayout.setVisibility(GONE);
				
				moreButtonTextView.setText(data.getMoreButtonTitle());
				rootView.setOnClickListener(null);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}
	
	@Override
	public void updateData(HomeModuleTitleData data) {
		try {
			updateBaseData(data);
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
	}
}
