/*
 * Shows a feed item as a compact card made of a title view, a single-user profile view and a count
 * view, each binding the same Feed itself. init inflates the layout and only then does setView
 * look up the children, so subclasses overriding either must keep that order. Tapping the title
 * opens the item's detail screen.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountView;
import com.ui.monyapp.article.view.ArticleUserSingleProfileView;
import com.ui.monyapp.article.view.QuestionCommunityBrandTipTitleView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandTipView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {

	private final static String TAG = "BrandTipView";

	private QuestionCommunityBrandTipTitleView questionTitleView = null;
	private ArticleUserSingleProfileView article_user_single_profile_view = null;
	private ArticleCountView articleCountView = null;
	
	
	public BrandTipView(Context context) {
		super(context);
		init();
	}
	
	public BrandTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BrandTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Only the title view receives the image loader; the profile and count views get none here.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		questionTitleView.setRecycledImageUtils(recycleUtils);
	}
	
	/**
	 * Inflation errors here are not caught and propagate out of the constructor.
	 */
	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.talk_view_layout, this);
		setView();
	}
	
	protected void setView() {
		questionTitleView = (QuestionCommunityBrandTipTitleView)findViewById(R.id.question_title_view);
		article_user_single_profile_view = (ArticleUserSingleProfileView)findViewById(R.id.article_user_single_profile_view);
		articleCountView = (ArticleCountView)findViewById(R.id.article_count_view);
	}
	
	@Override
	public void updateData( final Feed talk ) {
		try {
			questionTitleView.updateData(talk);
			article_user_single_profile_view.updateData(talk);
			articleCountView.updateData(talk);
			
			// Reset on every bind, capturing this call's item so a recycled view opens what it
			// currently shows.
			questionTitleView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArticleListableActivity.startArticleDetailedActivity(
							getContext(), 
							talk.getUuid(), 
							talk.getVerb(), 
							null);
				}
			});
		} catch( Exception e ) {
			UserLog.e(TAG, " update data error !!", e);
		}
	}
}
