/*
 * Bottom bar of an article detail with a like control and a scrap control, each showing a count
 * formatted by UtilityClass.getSIString. updateData stores the Feed and reads its like and scrap
 * counts. For ILikable feeds it also registers with LikeRequestManager under the feed's UUID.
 * Like-state callbacks are posted to a main-looper Handler, which recomputes the shown count from
 * the count and like state captured at bind time. Tapping like opens the liker list for the user's
 * own post or hands the tap to LikeView otherwise, and tapping scrap requires login before it
 * opens a ShareAndScrapDialog.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.main.etc.ShareAndScrapDialog;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleDetailBottomButtonView extends RelativeLayout implements IItemView<Feed>, IRecycleUtilsSetter {

	private static final String TAG = "ArticleDetailBottomButtonView";

	/**
	 * Created on the main looper in init; count updates from LikeRequestManager callbacks go
	 * through it, so the TextView is changed on the main thread whatever thread the callback
	 * arrives on.
	 */
	private Handler handler = null;

	/**
	 * Held weakly so this view does not keep the recycle utils alive; get() may return null by the
	 * time the scrap dialog opens.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;

	private LikeView likeView = null;
	private TextView likeCountTextView = null;
	/**
	 * This and firstLikeState are baselines from updateData; setLikeCountString derives the
	 * display from them instead of adding up successive changes.
	 */
	private int likeCount = 0;
	private boolean firstLikeState = false;
	private TextView scrapFeedCountView = null;

	/**
	 * Feed from the last updateData call; both click handlers do nothing while it is null.
	 */
	private Feed rootArticleData = null;

	public ArticleDetailBottomButtonView(Context context) {
		super(context);
		init(context);
	}

	public ArticleDetailBottomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ArticleDetailBottomButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		try {

			View view = LayoutInflater.from(context).inflate(R.layout.article_detail_button_button_view_layout, this);

			handler = new Handler(getContext().getMainLooper());

			likeView = (LikeView) view.findViewById(R.id.like_view);
			likeCountTextView = (TextView) view.findViewById(R.id.like_count);

			scrapFeedCountView = (TextView) view.findViewById(R.id.scrap_feed_count);

			View likeLayout = view.findViewById(R.id.like_layout);
			View scrapFeedLayout = view.findViewById(R.id.scrap_feed_layout);

            // Both areas share one listener that dispatches on view id.
            likeLayout.setOnClickListener(buttonClickListener);
            scrapFeedLayout.setOnClickListener(buttonClickListener);

        } catch (Exception e) {
			DLog.e(TAG, " init()", e);
		}
	}

	private OnClickListener buttonClickListener = new OnClickListener() {

		@Override
		public void onClick(View clickedView) {
			try {

			    switch ( clickedView.getId() ) {
					case R.id.like_layout:
                        likeLayoutClick(clickedView);
						break;

					case R.id.scrap_feed_layout:
                        scrapButtonClick(clickedView);
						break;
                }

			} catch (Exception e) {
				DLog.e(TAG, "button click error", e);
			}
		}
	};

	private void likeLayoutClick(View view) {
        try {

            if(rootArticleData == null) return;

            String feedUuid = rootArticleData.getUuid();
			// A null isMine is treated as not mine.
			boolean isMine = rootArticleData.getIsMine() != null ? rootArticleData.getIsMine() : false;

			if(isMine) { // 내가 쓴 글이면 좋아요한 유저 리스트를 보여줌
				MyPageShowContentsActivity.startActivity(MyPageDetailedType.UPVOTE_FOR_FEED, getContext(), feedUuid);
			} else {
				// For another user's post, the tap is passed on to LikeView's onClick.
				if (likeView != null) likeView.onClick(view);
			}
        } catch (Exception e) {
            DLog.e(TAG, "like layout click error", e);
        }
    }

	private void scrapButtonClick(View view) {
        try {

            if(rootArticleData == null) {
                return;
            }

            // When not logged in, the start screen opens with a dialog and the scrap dialog is
            // skipped.
            if( ! LoginProcessHelper.isLogin() ) {
                LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                return;
            }

            ShareAndScrapDialog shareAndScrapDialog = new ShareAndScrapDialog(getContext());
            shareAndScrapDialog.setRecycledImageUtils( recycledUtils != null ? recycledUtils.get() : null );

			shareAndScrapDialog.updateData(rootArticleData);
            shareAndScrapDialog.show();

        } catch (Exception e) {
            DLog.e(TAG, " scrapButton.onClick()", e);
        }
    }

	@Override
	public void updateData(final Feed item) {
		if(item == null) return;

		try {

			rootArticleData = item;

			// Stays 0 when the feed is not ILikable or reports no like count.
			int likeCount = 0;
			if(item instanceof ILikable) {
				if(likeView != null)  likeView.updateData((ILikable)item);

				if(((ILikable)item).getLikeCount() != null ) {
					likeCount = ((ILikable) item).getLikeCount();
				}

				if(likeCountTextView != null) likeCountTextView.setText(UtilityClass.getSIString(likeCount));

				this.likeCount = likeCount;
				// A null isLike counts as not liked.
				this.firstLikeState = ((ILikable)item).getIsLike() != null ? ((ILikable)item).getIsLike() : false;

				// Subscribes eventListener to like changes for this feed's UUID, which drive
				// setLikeCountString.
				LikeRequestManager.getInstance().addEventListner(((ILikable)item).getUuid(), eventListener);
			}

			int scrapFeedCount = 0;
			if(item.getScrapCount() != null ) {
				scrapFeedCount = item.getScrapCount();
			}

			if(scrapFeedCountView != null) scrapFeedCountView.setText(UtilityClass.getSIString(scrapFeedCount));

			// Taps on the LikeView itself go through likeLayoutClick, so the own-post check
			// applies there too.
			if(likeView != null) likeView.setOnClickListener(likeViewClickListener);

		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}

	private OnClickListener likeViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View clickedView) {

			likeLayoutClick(clickedView);
		}
	};

	private void setLikeCountString(final boolean isLike) {
		try {
			if(handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							// The count is relative to the bound state: with likeCount 10 and
							// firstLikeState true, isLike false shows 9 and true shows 10; with
							// firstLikeState false, isLike true shows 11 and false shows 10.
							int count = firstLikeState ?  (isLike ? ArticleDetailBottomButtonView.this.likeCount : ArticleDetailBottomButtonView.this.likeCount - 1)
									: (isLike ? ArticleDetailBottomButtonView.this.likeCount + 1 : ArticleDetailBottomButtonView.this.likeCount);

							String countText = UtilityClass.getSIString(count);

							if(ArticleDetailBottomButtonView.this.likeCountTextView != null) {
								ArticleDetailBottomButtonView.this.likeCountTextView.setText(countText);
							}
						} catch (Exception e) {
							DLog.e(TAG, "set like count string error", e);
						}
					}
				});
			}
		} catch (Exception e) {
			DLog.e(TAG, "set like count string error", e);
		}
	}

	private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {

		@Override
		public void onLikeStateChanged(String UUID, boolean isLike) {
			// A requested change and a confirmed change both refresh the count, so it shows the
			// requested state at once and again on confirmation.
			setLikeCountString(isLike);
		}

		@Override
		public void onLikeStateChangeRequested(String UUID, boolean isLike) {
			setLikeCountString(isLike);
		}

		@Override
		public void onError(String UUID, LikeRequestManager.ErrorType errorType) {
		}
	};

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		// Each call wraps the argument in a new WeakReference; a null argument gives a reference
		// whose get() returns null.
		this.recycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
	}
}
