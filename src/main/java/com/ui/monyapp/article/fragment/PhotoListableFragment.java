/*
 * Builds the detail screen for a beauty shot feed on ListableActivityListFragment.
 * getListableViews sets the toolbar title from the feed actor's group name when one exists and
 * returns an ordered list of eight row views. It also stores a BottomMenuCommentFragment in the
 * inherited bottomMenuView field, which is linked to the same ListableCommentLoadingView used in
 * the list. getTitle returns a fixed string resource and the toolbar animation is off.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;
import com.ui.monyapp.article.listableview.ListableFeedBottomView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableOtherPhotoReviewView;
import com.ui.monyapp.article.listableview.ListableProductsView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.article.listableview.ListableUserInfoSimpleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class PhotoListableFragment extends ListableActivityListFragment
{
	private static final String TAG = PhotoListableFragment.class.getSimpleName();
	
	public PhotoListableFragment()
	{
		// The constructor only asks the parent to show the view immediately.
		this.setShowViewImmediately(true);
	}
	
	@Override
	public List<ListableBaseView> getListableViews(final Context context, Object obj)
	{
		try
		{
			final String strBrandName;
			
			// The brand name is read only from a Feed's actor; anything else leaves it null and
			// keeps the current title.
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
			
			// The title is set only for a non-empty name on an attached BaseActivity; any
			// exception is logged and row building continues.
			if(!TextUtils.isEmpty(strBrandName) && this.getActivity() != null && this.getActivity() instanceof BaseActivity)
			{
				((BaseActivity)this.getActivity()).getToolbar().setToolbarTitle(strBrandName);
			}
		}
		catch(Exception e)
		{
			DLog.e(TAG, "set title error", e);
		}
		
		// Row order: simple user info, resource content, feed bottom, detail user info, products,
		// other photo reviews, comment loading, footer.
		final List<ListableBaseView> listListableViews = new ArrayList<ListableBaseView>();
		
		listListableViews.add(new ListableUserInfoSimpleView());
		
		final ListableResourceContentView resourceContentView = new ListableResourceContentView();
		resourceContentView.setFragmentManager(this.getFragmentManager());
		listListableViews.add(resourceContentView);
		listListableViews.add(new ListableFeedBottomView());
		listListableViews.add(new ListableUserInfoDetailView());
		listListableViews.add(new ListableProductsView());
		listListableViews.add(new ListableOtherPhotoReviewView());
		
		// The comment-loading row gets the list view and fragment manager, and the same object is
		// reused below as the bottom menu's listener.
		final ListableCommentLoadingView commentLoadingView = new ListableCommentLoadingView(this.getContext(), this.getListView());
		commentLoadingView.setFragmentManager(this.getFragmentManager());
		listListableViews.add(commentLoadingView);
		
		listListableViews.add(new ListableFooterView());
		
		final BottomMenuCommentFragment fragment = new BottomMenuCommentFragment();
		Bundle arg = new Bundle();
		
		// Article comment type and target uuid are set only for an ICommentable, and the verb only
		// for a Feed, so an object that is neither yields empty arguments.
		if(obj instanceof ICommentable)
		{
			arg.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE", CommentType.article);
			arg.putString("KEY_STRING_MAIN_TARGET_UUID", ((ICommentable)obj).getUuid());
		}
		
		if(obj instanceof Feed)
		{
			arg.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE", ((Feed)obj).getVerb());
		}
		
		fragment.setArguments(arg);
		fragment.setEventListener(commentLoadingView);
		// A new bottom menu is built on every call and replaces the previous bottomMenuView.
		this.bottomMenuView = fragment;
		
		return listListableViews;
	}
	
	@Override
	public String getTitle(Object dictionary)
	{
		// The dictionary argument is unused; the beauty shot string is always returned.
		return MonyApplication.getThis().getString(R.string.feed_beautyshot);
	}
	
	@Override
	protected boolean isToolbarAnimation()
	{
		return false;
	}
}
