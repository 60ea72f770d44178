/*
 * Shows a compact card for a brand tip feed, with the author's profile and a title view, and opens
 * the feed's detail screen when the title is tapped. The constructors inflate the layout and bind
 * both children through init and setView. Beyond the last feed this view keeps no state of its
 * own: setRecycledImageUtils and updateData pass their argument to each child that was found.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.article.view.QuestionCommunityBrandTipTitleView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 간략 정보용 브랜드 팁 뷰
 *
 */
public class SimpleBrandTipView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {
	/* REGION TODO - FIELD */

	/* CONSTANT */
	private static final String TAG = BrandTipView.class.getSimpleName();

	/* VAR */
	private UserInfoSimpleViewForFeed userSingleProfileView = null;
	private QuestionCommunityBrandTipTitleView questionTitleView = null;
	private Feed feedData = null;

	/* CONSTRUCTOR */
	public SimpleBrandTipView(Context context) {
		super(context);
		init();
	}

	public SimpleBrandTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleBrandTipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/* REGION TODO - IMAGE LOADER */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		// The loader is not stored here, only handed to each bound child; a child is null if init
		// or setView failed.
		try {
			if (userSingleProfileView != null) {
				userSingleProfileView.setRecycledImageUtils(recycledImageUtils);
			}

			if (questionTitleView != null) {
				questionTitleView.setRecycledImageUtils(recycledImageUtils);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set recyled image util error", e);
		}
	}

	/* REGION TODO - INIT */
	/**
	 * 초기설정
	 */
	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.simple_question_talk_view, this);

			setView();
		} catch (Exception e) {
			UserLog.e(TAG, "init error", e);
		}
	}

	/**
	 * 화면최초설정
	 */
	private void setView() {
		try {
			userSingleProfileView = (UserInfoSimpleViewForFeed) findViewById(R.id.article_user_profile_view);
			questionTitleView = (QuestionCommunityBrandTipTitleView) this.findViewById(R.id.question_title_view);
			// Only the title view carries the click listener.
			questionTitleView.setOnClickListener(questionClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "set view error", e);
		}
	}

	/* REGION TODO - IITEMVIEW */
	@Override
	public void updateData(Feed feed) {
		try {
			// There is no null check: a null feed is stored and passed to both children as is, and
			// a tap then does nothing.
			feedData = feed;

			if(userSingleProfileView != null) {
                userSingleProfileView.updateData(feed);
            }

			if(questionTitleView != null) {
                questionTitleView.updateData(feed);
            }
		} catch (Exception e) {
			UserLog.e(TAG, " update data error !!", e);
		}
	}

	/* REGION TODO - LISTENER */
	/**
	 * 클릭 리스너
	 */
	private OnClickListener questionClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if(feedData == null) return ;

				// Opens the detail screen by the feed's uuid, passing its verb as the feed type.
				ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(), feedData.getVerb(), null);
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};
}
