/*
 * Shows a beauty tip as a wide card: a title, an optional post-category label, and three child
 * views that draw the representative image, the author profile and the count buttons. The children
 * do their own binding. This class forwards both the image loader and the data to them. It also
 * remembers the last tip, so the single click listener on the content selector opens that tip's
 * detail screen.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyTipWideView extends RelativeLayout implements IItemView<BeautyTip>, IRecycleUtilsSetter {
	private final static String TAG = "BeautyTipWideView";
	private TextView unpaPostCategoryNameTextView = null;
	private TextView titleView = null;
	private ArticleRepresentView articleImageView = null;
	private ArticleUserProfileView articleUserProfileView = null;
	private ArticleCountButtonView articleCountButtonView = null;
	
	/**
	 * Last tip bound, read by clickListener at tap time, so one listener serves every item this
	 * view is reused for.
	 */
	private BeautyTip beautyTipData = null;
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick (View v) {
			try {
				// Nothing has been bound yet, so there is nothing to open.
				if( beautyTipData == null ) {
					return;
				}
				
				ArticleListableActivity.startArticleDetailedActivity(
						getContext(), 
						beautyTipData.getUuid(), 
						beautyTipData.getVerb(), 
						null);
			} catch(Exception e) {
				DLog.e(TAG, " contentLayout.onClick()", e);
			}
		}
	};

	public BeautyTipWideView( Context context ) {
		super(context);
		init();
	}

	public BeautyTipWideView( Context context, AttributeSet attrs ) {
		super(context, attrs);
		init();
	}

	public BeautyTipWideView( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Only forwards the loader to the three children; if init failed to find them, the null access
	 * is caught and logged.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			articleImageView.setRecycledImageUtils(recycleUtils);
			articleUserProfileView.setRecycledImageUtils(recycleUtils);
			articleCountButtonView.setRecycledImageUtils(recycleUtils);
		} catch(Exception e) {
			DLog.e(TAG, " setRecycledImageUtils()", e);
		}
	}

	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.beauty_tip_wide_view_layout_my_page, this);
			
			unpaPostCategoryNameTextView = (TextView)view.findViewById(R.id.unpa_post_category_name_text_view);
			titleView = (TextView)view.findViewById(R.id.beauty_tip_title);
			articleImageView = (ArticleRepresentView)view.findViewById(R.id.article_image_view);
			articleUserProfileView = (ArticleUserProfileView)view.findViewById(R.id.article_user_profile_view);
			articleCountButtonView = (ArticleCountButtonView)view.findViewById(R.id.article_count_button_view);
			
			view.findViewById(R.id.content_selector_view).setOnClickListener(clickListener);
			// Hidden until updateData sees a non-empty category text.
			unpaPostCategoryNameTextView.setVisibility(View.GONE);
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(BeautyTip beautyTip) {
		if( beautyTip == null ) {
			return;
		}
		
		try {
			// Stored first so the click target updates even if a later step throws.
			beautyTipData = beautyTip;
			titleView.setText(beautyTip.getTitle());
			articleImageView.updateData(beautyTip);
			articleUserProfileView.updateData(beautyTip);
			articleCountButtonView.updateData(beautyTip);
			unpaPostCategoryNameTextView.setText(beautyTip.getPostCategoryText());
			// The text is set even when empty; a null or empty category then gives GONE.
			unpaPostCategoryNameTextView.setVisibility(TextUtils.isEmpty(beautyTip.getPostCategoryText()) ? View.GONE : View.VISIBLE);
		} catch(Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}
}
