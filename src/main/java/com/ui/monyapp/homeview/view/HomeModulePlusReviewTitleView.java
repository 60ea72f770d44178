/*
 * Header for the plus-review module: a fixed title with one highlighted substring drawn in orange,
 * and a package title line filled from the data. init builds the styled title once, and
 * updateBaseData changes only the package title text.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeModulePlusReviewTitleData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeModulePlusReviewTitleView extends RelativeLayout implements
		IBaseHomeView<HomeModulePlusReviewTitleData> {

	private static final String TAG = HomeModulePlusReviewTitleView.class
			.getSimpleName();

	private TextView packageTitleTextView = null;

	public HomeModulePlusReviewTitleView(Context context) {
		super(context);
		init(context);
	}

	public HomeModulePlusReviewTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeModulePlusReviewTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.home_module_plus_review_title_view_layout, this);

			TextView titleTextView = (TextView) view
					.findViewById(R.id.plus_review_module_title_text_view);
			packageTitleTextView = (TextView) view
					.findViewById(R.id.package_title_text);

			String originalString = getResources().getString(
					R.string.home_plus_review_module_title_text);
			String highlightString = getResources().getString(
					R.string.home_plus_review_module_title_highlight_text);
			// The highlight text must occur in the title text. If indexOf returns -1, setSpan
			// throws, the catch logs it, and the title is left unset. For example, a title of
			// "Best review" with highlight "review" gives startIndex 5 and endIndex 11.
			int startIndex = originalString.indexOf(highlightString);
			int endIndex = startIndex + highlightString.length();

			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					originalString);
			// The colour span covers only the characters from startIndex up to endIndex, so the
			// rest of the title keeps the layout's colour.
			spannableStringBuilder
					.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.orange_500)), startIndex, endIndex,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			titleTextView.setText(spannableStringBuilder);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateBaseData(HomeModulePlusReviewTitleData data) {
		// Null data leaves the previously shown package title in place.
		if (data == null) {
			return;
		}
		try {
			String title = data.getTitle();
			packageTitleTextView.setText(title);
		} catch (Exception e) {
			DLog.e(TAG, "update base data error", e);
		}
	}

	/**
	 * This view loads no images, so the recycle utils are ignored.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
	}
}
