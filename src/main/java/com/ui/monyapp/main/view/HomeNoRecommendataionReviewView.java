/*
 * Shows a fixed placeholder card for when there are no recommendation reviews. Part of its
 * description is recolored once, at inflation. It can be hosted both as an IItemView and as an
 * IBaseHomeView. updateData ignores its argument. updateBaseData also ignores the data's contents
 * and only styles the card: a white background, margins and a background rect through
 * CardBackgroundUtil.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.NoRecommendationData;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomeNoRecommendataionReviewView extends RelativeLayout implements IItemView<Object>, IBaseHomeView<NoRecommendationData>{

    /** Log TAG */
    private static final String TAG = HomeNoRecommendataionReviewView.class.getSimpleName();

 // UI --------------------------------------------------------------------------------------------------------------------------------

    /* Layout */
    private RelativeLayout rootLayout = null;

    /* View */
    private TextView descriptionTextView = null;

    /* Background */
    private RelativeLayout backgroundLayout = null;


 // Initialize ------------------------------------------------------------------------------------------------------------------------

	public HomeNoRecommendataionReviewView(Context context) {
		super(context);

		init();
    }

    public HomeNoRecommendataionReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HomeNoRecommendataionReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Called from every constructor. The text is recolored only here and is never set again, so
     * the span persists for the view's lifetime. Failures are logged through UserLog.
     */
    private void init() {
    	try {
    	    /* inflater */
    		LayoutInflater.from(getContext()).inflate(R.layout.home_no_recommendation_review_view, this);

    	    backgroundLayout = (RelativeLayout)findViewById(R.id.background_layout);

    	    /* View */
    	    rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
    	    descriptionTextView = (TextView)findViewById(R.id.description);
			// Wraps the text that the layout supplied, so spans can be applied without changing
			// the wording.
			SpannableStringBuilder builder = new SpannableStringBuilder(descriptionTextView.getText());
			// The color is taken from the application's resources through
			// MonyApplication.getThis() rather than from this view's context.
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.black_87p_000000));
			// Colors the first 17 characters of the description black
			builder.setSpan(colorSpan, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Replaces the plain text with the spanned copy. Without this call the color span
			// would not be shown.
			descriptionTextView.setText(builder);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
    }

 // Override ----------------------------------------------------------------------------------------------------------------------------------------

	@Override
    public void updateData(Object data) {
	}


 // override ----------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void updateBaseData(NoRecommendationData data) {
		// The argument is not read. Each call reapplies the same background color, margins and
		// rect, so calling it more than once gives the same result.
		try {
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
			// Margins go on backgroundLayout and the rect styling goes on rootLayout. If init
			// failed, these are null, and the exception is logged here.
			CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);
			CardBackgroundUtil.getInstance().setBackgroundRect(rootLayout);
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}

	/**
	 * Left empty because this view has no image to load.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
	}

}
