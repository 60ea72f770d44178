/*
 * Lists the feeds written by one target user as a paged scrolling list built on
 * DataScrollFragment<Feed>. onCreateView reads the feed type and target user uuid from the
 * arguments, then starts the first update. requestData fetches a page through FeedManager, and
 * getSeparatedDataList wraps each Feed in an OtherFeedCommonData. convertToOtherFeed copies the
 * fields each feed subtype supports into a matching OtherFeed object. requestData reads the two
 * fields set in onCreateView, so the request relies on onCreateView having run first.
 */
package com.ui.monyapp.article.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.OtherFeedCommonView;
import com.ui.monyapp.article.data.OtherFeedCommonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.sns.OtherBeautyShot;
import me.velmevex.library.entity.sns.OtherBeautyTip;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.sns.OtherMiniReview;
import me.velmevex.library.entity.sns.OtherReview;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.utils.DLog;

public class OtherFeedListFragment extends DataScrollFragment<Feed>
{
	private static final String TAG = OtherFeedListFragment.class.getSimpleName();
	/**
	 * Argument key for the FeedType filter; when absent, no verb parameter is sent.
	 */
	public static final String PARCELABLE_FEED_TYPE = "PARCELABLE_FEED_TYPE";
	/**
	 * Argument key for the uuid of the user whose feeds are listed; the value goes straight to
	 * getUserWriteFeeds.
	 */
	public static final String STRING_TARGET_USER_UUID = "STRING_TARGET_USER_UUID";
	
	private FeedType feedType = null;
	private String targetUserUuid = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			// The parent view is built first; the fields are then filled before update() is
			// called, because requestData reads them. A missing arguments Bundle throws, is
			// logged, and makes this return null instead of a view.
			final View v = super.onCreateView(inflater, container, savedInstanceState);
			
			final Bundle arg = this.getArguments();
			this.feedType = arg.getParcelable(PARCELABLE_FEED_TYPE);
			this.targetUserUuid = arg.getString(STRING_TARGET_USER_UUID);
			
			this.update();
			return v;
		}
		catch(Exception e)
		{
			DLog.e(TAG, "on create view error", e);
			return null;
		}
	}
	
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.other_feed_list_fragment_layout;
	}

	@Override
	protected void setHeterogeneousUsingListViewItem()
	{
		// The only row view class registered; every item produced by getSeparatedDataList is an
		// OtherFeedCommonData.
		this.addListViewItemClass(OtherFeedCommonView.class);
	}
	
	@Override
	protected GetResult<Feed> requestData(boolean bReset, String paging)
	{
		try
		{
			final Token token = BasicDataManager.getInstance().getToken();
			final Map<RequestGetArticles, Object> mapParams = new HashMap<>();
			
			// powerreview and review are merged into one verb filter. For example, feedType review
			// sends "powerreview,review" (stored as a StringBuilder, since the map holds Object).
			// Any other type, such as beautyshot, sends the enum itself. A null type sends no
			// verb.
			if(this.feedType != null)
			{
				if(FeedType.powerreview.equals(this.feedType) || FeedType.review.equals(this.feedType))
				{
					final StringBuilder strBld = new StringBuilder();
					strBld.append(FeedType.powerreview.name()).append(",").append(FeedType.review.name());
					mapParams.put(RequestGetArticles.verb, strBld);
				}
				else
				{
					mapParams.put(RequestGetArticles.verb, this.feedType);
				}
			}
			
			// The viewer's uuid is added only when a token exists and carries a non-empty user
			// uuid; the token is still passed to the request even when null.
			if(token != null && !TextUtils.isEmpty(token.getUserUuid()))
			{
				mapParams.put(RequestGetArticles.useruuid, token.getUserUuid());
			}
			
			// A cursor is sent only for later pages, when paging is non-empty. Every page asks for
			// at most 10 items.
			if(!TextUtils.isEmpty(paging)) mapParams.put(RequestGetArticles.cursor, paging);
			mapParams.put(RequestGetArticles.limit, 10);
			
			final GetResult<Feed> result = FeedManager.getInstance().getUserWriteFeeds(token, this.targetUserUuid, mapParams);
			if(result != null) DLog.d(TAG, "get user write feeds success!!");
			return result;
		}
		catch(NetworkErrorException e)
		{
			DLog.e(TAG, "request data NetworkErrorException error", e);
		}
		catch(ValidateTokenException e)
		{
			DLog.e(TAG, "request data ValidateTokenException error", e);
		}
		catch(BadRequestException e)
		{
			DLog.e(TAG, "request data BadRequestException error", e);
		}
		catch(Exception e)
		{
			DLog.e(TAG, "request data error", e);
		}
		
		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean bReset, List<Feed> originalDataList)
	{
		try
		{
			// A reset that brings no items returns null, while a load-more with a null list
			// returns an empty list. For example, bReset false with null gives []. Otherwise each
			// feed becomes exactly one OtherFeedCommonData, in the same order.
			if(bReset && (originalDataList == null || originalDataList.isEmpty()))
			{
				return null;
			}
			else
			{
				List<IBaseHomeData> listSeparatedData = new ArrayList<IBaseHomeData>();
				
				if(originalDataList != null)
				{
					for(Feed feed : originalDataList)
					{
						final OtherFeedCommonData d = new OtherFeedCommonData();
						d.setOtherFeed(this.convertToOtherFeed(feed));
						listSeparatedData.add(d);
					}
				}
				
				return listSeparatedData;
			}
		}
		catch(Exception e)
		{
			DLog.e(TAG, "get data list error", e);
			return null;
		}
	}
	
	/**
	 * Returns null for a feed that is none of the five handled classes, and the wrapper then holds
	 * a null OtherFeed. PowerReview is tested before Review, so an object matching both takes the
	 * first branch.
	 */
	private OtherFeed convertToOtherFeed(Feed feed)
	{
		OtherFeed result = null;
		
		if(feed instanceof PowerReview)
		{
			final OtherReview or = new OtherReview();
			result = or;
			
			// Type, uuid and visit count are copied in every branch; the rest depends on the
			// subtype.
			or.setType(feed.getType());
			or.setUuid(feed.getUuid());
			or.setVisitCount(feed.getVisitCount());
			
			final PowerReview powerReview = (PowerReview)feed;
			or.setMainResource(powerReview.getMainResource());
			or.setLikeCount(powerReview.getLikeCount());
			or.setCommentCount(powerReview.getCommentCount());
			or.setNumOfResources(powerReview.getNumOfResources());
			or.setBrand(powerReview.getBrand());
			or.setProduct(powerReview.getProduct());
			or.setRating(powerReview.getRating());
		}
		else if(feed instanceof Review)
		{
			final OtherReview or = new OtherReview();
			result = or;
			
			or.setType(feed.getType());
			or.setUuid(feed.getUuid());
			or.setVisitCount(feed.getVisitCount());
			
			final Review reviewFeed = (Review)feed;
			or.setMainResource(reviewFeed.getMainResource());
			or.setLikeCount(reviewFeed.getLikeCount());
			or.setCommentCount(reviewFeed.getCommentCount());
			or.setNumOfResources(reviewFeed.getNumOfResources());
			or.setBrand(reviewFeed.getBrand());
			or.setProduct(reviewFeed.getProduct());
			or.setRating(reviewFeed.getRating());
		}
		else if(feed instanceof MiniReview)
		{
			final OtherMiniReview or = new OtherMiniReview();
			result = or;
			
			or.setType(feed.getType());
			or.setUuid(feed.getUuid());
			or.setVisitCount(feed.getVisitCount());
			
			final MiniReview miniReview = (MiniReview)feed;
			
			// A mini review's main resource is built from its product's image uuid and is left
			// unset when there is no product info. No resource count is copied, but pros and cons
			// are.
			final Product product = miniReview.getProductInfo();
			if(product != null) or.setMainResource(new ImageObject(product.getImageUuid()));
			
			or.setLikeCount(miniReview.getLikeCount());
			or.setCommentCount(miniReview.getCommentCount());
			or.setBrand(miniReview.getBrand());
			or.setProduct(miniReview.getProduct());
			or.setPros(miniReview.getPros());
			or.setCons(miniReview.getCons());
			or.setRating(miniReview.getRating());
		}
		else if(feed instanceof BeautyShot)
		{
			final OtherBeautyShot bs = new OtherBeautyShot();
			result = bs;
			
			bs.setType(feed.getType());
			bs.setUuid(feed.getUuid());
			bs.setVisitCount(feed.getVisitCount());
			
			final BeautyShot beautyShot = (BeautyShot)feed;
			bs.setMainResource(beautyShot.getMainResource());
			bs.setLikeCount(beautyShot.getLikeCount());
			bs.setCommentCount(beautyShot.getCommentCount());
			bs.setNumOfResources(beautyShot.getNumOfResources());
		}
		else if(feed instanceof BeautyTip)
		{
			final OtherBeautyTip bt = new OtherBeautyTip();
			result = bt;
			
			bt.setType(feed.getType());
			bt.setUuid(feed.getUuid());
			bt.setVisitCount(feed.getVisitCount());
			
			final BeautyTip beautyTip = (BeautyTip)feed;
			bt.setMainResource(beautyTip.getMainResource());
			bt.setLikeCount(beautyTip.getLikeCount());
			bt.setCommentCount(beautyTip.getCommentCount());
			bt.setNumOfResources(beautyTip.getNumOfResources());
			// Only the beauty tip branch copies a title.
			bt.setTitle(beautyTip.getTitle());
		}
		
		return result;
	}

	/**
	 * No extra work after an update or on scroll changes; both hooks are empty overrides.
	 */
	@Override
	protected void onUpdated(boolean bReset, boolean bIsMore)
	{
		
	}

	@Override
	public void onScrollPositionChanged(boolean bScrollUp)
	{
		
	}
}
