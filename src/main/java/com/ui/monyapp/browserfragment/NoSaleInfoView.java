/*
 * Shows a fixed "no sale info" card. When it is built, init inflates the layout and recolors part
 * of the layout's own description text. updateBaseData only applies the white card background and
 * margins. Both steps catch any exception and only log it.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.NoSaleInfoData;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class NoSaleInfoView extends RelativeLayout implements IItemView<Object>, IBaseHomeView<NoSaleInfoData> {
	private final static String TAG = NoSaleInfoView.class.getSimpleName();
	private TextView description = null;
	private RelativeLayout rootLayout = null;
	private RelativeLayout backgroundLayout = null;

	/**
	 * Fallback span range for when the description has no usable pair of line breaks. A range past
	 * the end of the text makes setSpan throw, and the catch in init only logs it, leaving the
	 * text uncolored.
	 */
	private final static int DEFAULT_START_INDEX = 10;
	private final static int DEFAULT_END_INDEX = 15;
	
	public NoSaleInfoView(Context context) {
		super(context);
		init();
	}

	public NoSaleInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoSaleInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.no_sale_info_view, this);
			
			backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
			description = (TextView) findViewById(R.id.description);
		
			// The highlight is worked out from whatever text the inflated layout supplies, once
			// per view instance.
			String descriptionText = description.getText().toString();
			
			Spannable spannableText = new SpannableString(descriptionText);
			int startIndex = DEFAULT_START_INDEX;
			int endIndex = DEFAULT_END_INDEX;
			if(TextUtils.isEmpty(descriptionText) == false) {
				// Example: "Sorry\nNo sales now\nCheck later" has its first break at 5 and its
				// last at 18, so characters 5 to 17 (the first break plus the middle line) are
				// colored. With only one break, start equals end, and the default 10 to 15 range
				// is kept.
				int start = descriptionText.indexOf("\n");
				int end = descriptionText.lastIndexOf("\n");
				if(start < 0 || start >= descriptionText.length()){
					start = DEFAULT_START_INDEX;
				}
				if(end < 0 || start >= descriptionText.length()){
					end = DEFAULT_END_INDEX;
				}
				
				// highlight the text between the first and last line breaks, otherwise the default range
				if(start < end) {
					startIndex = start;
					endIndex = end;
				}
			}
			
			// The color is read from the application object's resources, not this view's context.
			// Exclusive span flags keep text inserted at either edge from taking on the color.
			spannableText.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.black_87p_000000)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			description.setText(spannableText);
			
	
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	/**
	 * Left empty because this card loads no images, so the recycle utilities are not needed.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
	 
	}
	
	

	/**
	 * Left empty because the card content is fixed; any item passed here is ignored.
	 */
	@Override
	public void updateData(Object item) {

	}

	

	/**
	 * Only styles the card and never reads baseData, so every NoSaleInfoData, null included, gives
	 * the same look.
	 */
	@Override
	public void updateBaseData(NoSaleInfoData baseData) {
		try {
			backgroundLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
			CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);
			CardBackgroundUtil.getInstance().setBackgroundRect(rootLayout);
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}
}
