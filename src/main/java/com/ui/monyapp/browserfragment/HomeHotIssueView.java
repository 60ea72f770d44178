/*
 * Renders one home-feed issue as a card with an image, a label and a title, and sends a tap either
 * to an article detail screen or to a page screen, depending on the issue type. The constructors
 * inflate the layout and look up the child views, so updateData can be called again to rebind the
 * same view to another issue. Images load through an IRecycleUtils given by setRecycledImageUtils;
 * if that has not been called before updateData, the image is left as it is. setisInfiniteHome
 * only decides whether a tap also sends an analytics event.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomeHotIssueView extends FrameLayout implements IItemView<Issue> {
	private static final String TAG = "HomeHotIssueView";
	/**
	 * Held weakly so this view does not keep the image loader alive; once the loader is collected,
	 * updateData skips the image but still binds the text and the click listener.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	public HomeHotIssueView(Context context) {
		super(context);
		init();
	}

	public HomeHotIssueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeHotIssueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * 이미지 로딩 불러오기를 설정한다.
	 */
	public void setRecycledImageUtils(IRecycleUtils mRecycledUtils) {
		this.mRecycledUtils = new WeakReference<IRecycleUtils>(mRecycledUtils);
	}
	
	protected void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.home_hot_issue_view, this);
			setView();
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}
	
	protected void setView() {
		try {
			mainImageView = (ImageView) findViewById(R.id.hot_issue_main_image);
			hotIssueLabel = (TextView) findViewById(R.id.hot_issue_label_text_view);
			hotIssueTitle = (TextView) findViewById(R.id.hot_issue_title_text_view);
			selector = findViewById(R.id.selector_default);
			
			// Sizes the main image under the VIEW_RECT criterion, the same criterion the
			// PhotoToLoad in updateData uses, so loaded images match the slot.
			SizeUtilClass.getInstance().setViewSize(mainImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			UserLog.e(TAG, " setView()", e);
		}
	}
	
	private ImageView mainImageView = null;
	private TextView hotIssueLabel = null;
	private TextView hotIssueTitle = null;
	private View selector = null;
	/**
	 * When true, every tap also logs an "InfiniteHome" / "ReadModule-Hotissue" analytics event
	 * labelled with the issue title.
	 */
	private boolean isInfiniteHome = false;
	
	public void setisInfiniteHome(boolean isInfiniteHome) {
		this.isInfiniteHome = isInfiniteHome;
	}


	/**
	 * Any type other than hot is mapped from the issue's connected-type string to a FeedType, and
	 * the article detail screen opens for the connected uuid. A hot issue opens a page through
	 * CommandOpenPageActivity instead. An unrecognised connected type only logs and opens nothing,
	 * but the analytics event below is still sent.
	 */
	private void onClickIssue(Issue issue) {
		try {
			if (issue.getIssueType() != IssueType.hot) {
				FeedType type = TypeConverter.getFeedTypeFromConnectedTypeString(issue.getConnectedType());
				if (type != null) {
					ArticleListableActivity.startArticleDetailedActivity(getContext(), issue.getConnectedUuid(), type, null);
				} else {
					UserLog.d(TAG, "type is empty!!");
				}
			} else {
				new CommandOpenPageActivity(getContext(), issue.getConnectedUuid()).execute();
			}
			if (isInfiniteHome) {
				UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-Hotissue", issue != null ? issue.getTitle() : "", false);
			}
		} catch (Exception e) {
			UserLog.e(TAG, " onClickIssue()", e);
		}
	}
	
	/**
	 * The image loads only when a loader is still reachable and the issue has an image resource
	 * uuid, with the product background drawable as placeholder. The listener captures this issue,
	 * and each call replaces the previous listener. A null issue throws inside the try and is only
	 * logged.
	 */
	@Override
	public void updateData(final Issue issue) {
		
		try {
			if (this.mRecycledUtils != null && this.mRecycledUtils.get() != null) {
				if (issue.getImageObject().getImageResourceUuid() != null) {
					this.mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, issue.getImageObject().getImageResourceUuid(), mainImageView,
							SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				}
			}
			hotIssueLabel.setText(issue.getLabel());
			hotIssueTitle.setText(issue.getTitle());
			selector.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onClickIssue(issue);
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}
}
