/*
 * Builds a feed detail screen on ListableActivityListFragment, this one with a bottom detail view
 * instead of a comment fragment. onCreate selects a non-padding layout before the parent runs.
 * getListableViews sets the toolbar title from the actor's group name, returns five row views, and
 * stores a BaseBottomMenuDetailView filled from the feed in the inherited bottomMenuDetailView
 * field. getTitle returns a fixed string resource and the toolbar animation is off.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BaseBottomMenuDetailView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.article.listableview.ListableUserInfoSimpleView;
import com.ui.monyapp.pluszone.view.listable.ListableWritableCommentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class DisReviewListableFragment extends ListableActivityListFragment
{
	private static final String TAG = DisReviewListableFragment.class.getSimpleName();
	
	public DisReviewListableFragment()
	{
		this.setShowViewImmediately(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set ahead of super.onCreate, so the layout is already in place while the parent's
		// onCreate runs.
		this.setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected List<ListableBaseView> getListableViews(final Context context, Object obj)
	{
		try
		{
			final String strBrandName;
			
			// A non-Feed object or a feed with no actor gives a null name, and the toolbar title
			// then stays as it was.
			if(obj instanceof Feed)
			{
				final Feed feed = (Feed)obj;
				final PropertyActor actor = feed.getActor();
				strBrandName = actor == null ? null : actor.getGroupName();
			}
			else
			{
				strBrandName = null;
			}
			
			// Needs a non-empty name and an attached BaseActivity; a failure inside the toolbar
			// call is only logged.
			if(!TextUtils.isEmpty(strBrandName) && this.getActivity() != null && this.getActivity() instanceof BaseActivity)
			{
				((BaseActivity)this.getActivity()).getToolbar().setToolbarTitle(strBrandName);
			}
		}
		catch(Exception e)
		{
			DLog.e(TAG, "set title error", e);
		}
		
		// Rows in order: simple user info, resource content, detail user info, a writable comment
		// row bound to the list view, and the footer. No feed bottom or comment-loading row is
		// used here.
		final List<ListableBaseView> listListableViews = new ArrayList<ListableBaseView>();
		
		listListableViews.add(new ListableUserInfoSimpleView());
		
		final ListableResourceContentView resourceContentView = new ListableResourceContentView();
		resourceContentView.setFragmentManager(this.getFragmentManager());
		listListableViews.add(resourceContentView);
		listListableViews.add(new ListableUserInfoDetailView());
		listListableViews.add(new ListableWritableCommentView(this.getListView()));
		
		listListableViews.add(new ListableFooterView());
		
		// This runs outside the try block. The cast to Feed two steps on throws ClassCastException
		// for any other non-null object, and nothing here catches it. This fragment is passed in
		// as the recycled image helper.
		this.bottomMenuDetailView = new BaseBottomMenuDetailView(context);
		this.bottomMenuDetailView.setRecycledImageUtils(this);
		((BaseBottomMenuDetailView)this.bottomMenuDetailView).updateData((Feed)obj);
		
		return listListableViews;
	}
	
	@Override
	public String getTitle(Object dictionary)
	{
		// Fixed title from resources; the dictionary argument is not read.
		return MonyApplication.getThis().getString(R.string.feed_disreview);
	}
	
	@Override
	protected boolean isToolbarAnimation()
	{
		return false;
	}
}
