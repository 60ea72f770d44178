/*
 * Shows the engagement bar of an article detail: like and dislike expressions, a separate like
 * toggle, and comment, scrap and visit counts. A subclass inflates its layout and passes it to
 * initBaseView, which binds the count views and creates a main-looper handler. updateData then
 * fills whichever counts the article's interfaces offer and registers listeners by uuid with the
 * expression and like request managers. When a manager reports a requested or completed change,
 * the listener posts a recount that starts from the counts and state saved at updateData, so the
 * numbers follow the user's new choice without reloading the article. initBaseView must run before
 * any event arrives, or the recounts are skipped.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.manager.ExpressionRequestManager;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.view.ExpressionView;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IExpressable;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * ARTICLE is unconstrained; each section of the bar is filled only when the article implements the
 * matching interface, and an article with none of them is only stored as root data.
 */
public abstract class BottomMenuDetailView<ARTICLE> extends FrameLayout implements IItemView<ARTICLE>, IRecycleUtilsSetter {
	private static final String TAG = "BottomMenuDetailView";
	
	//Fields
	private Handler handler = null;
	/**
	 * Held weakly so this view does not keep the recycle helper reachable; read it through
	 * getRecycledUtils.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;

	private ExpressionView likeExpressionView = null;
	private TextView likeExpressionCountView = null;
	/**
	 * Like and dislike expression counts as loaded by updateData; they stay fixed while the user
	 * changes state and serve as the baseline for every recount.
	 */
	private int likeExpressionCount = 0;

	/**
	 * Expression the user had when the article was loaded, or null for none; each recount compares
	 * the new expression with this one.
	 */
	private ExpressionType firstExpressionState = null;

	private ExpressionView dislikeExpressionView = null;
	private TextView dislikeExpressionCountView = null;
	private int dislikeExpressionCount = 0;

	private LikeView likeView = null;
	private TextView likeCountTextView = null;
	private int likeCount = 0;
	/**
	 * Whether the user had liked at load time; together with likeCount it is the baseline for
	 * setLikeCountString.
	 */
	private boolean firstLikeState = false;

	private TextView commentCountView = null;
	private TextView scrapFeedCountView = null;
	private TextView visitCountView = null;

	private ARTICLE rootArticleData = null;

	//Constructor
	public BottomMenuDetailView(Context context) {
		super(context);
	}

	public BottomMenuDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomMenuDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//Init method
	protected void initBaseView(View contentView) {
		// Without a content view nothing is bound and the handler stays null, so later count
		// changes are never shown.
		if (contentView == null) return;

		try {
			// The handler runs on the main looper, so recounts triggered by manager callbacks
			// update the views on the UI thread whatever thread the callback came from.
			handler = new Handler(getContext().getMainLooper());
			likeExpressionView = (ExpressionView)contentView.findViewById(R.id.like_expression_view);
			likeExpressionCountView = (TextView)contentView.findViewById(R.id.like_expression_count);

			dislikeExpressionView = (ExpressionView)contentView.findViewById(R.id.dislike_expression_view);
			dislikeExpressionCountView = (TextView)contentView.findViewById(R.id.dislike_expression_count);

			likeView = (LikeView)contentView.findViewById(R.id.like_view);
			likeCountTextView = (TextView)contentView.findViewById(R.id.like_count);

			commentCountView = (TextView)contentView.findViewById(R.id.comment_count);
			scrapFeedCountView = (TextView)contentView.findViewById(R.id.scrap_feed_count);
			visitCountView = (TextView)contentView.findViewById(R.id.visit_count);
		} catch (Exception ex) {
			DLog.e(TAG, "init view error", ex);
		}
	}

	//Methods
	protected ARTICLE getRootData() {
		return rootArticleData;
	}

	protected ExpressionView getLikeExpressionView() {
		return likeExpressionView;
	}

	protected ExpressionView getDislikeExpressionView() {
		return dislikeExpressionView;
	}

	protected LikeView getLikeView() {
		return likeView;
	}
	
	protected IRecycleUtils getRecycledUtils() {
		// Returns null when no helper was set or the helper has already been garbage collected.
		if (recycledUtils != null && recycledUtils.get() != null) {
			return recycledUtils.get();
		}
		
		return null;
	}

	/**
	 * Recomputes both expression counts from the baseline and the first state, not from the values
	 * last shown, so repeated events for one expression give the same result. For example, with
	 * like first, 10 likes and 3 dislikes, a dislike shows 9 and 4, and null or another type shows
	 * 9 and 3; with no first state, a like shows 11 and 3.
	 */
	private void setExpressionCountString(final ExpressionType expressionType) {
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						int likeCount = likeExpressionCount;
						int dislikeCount = dislikeExpressionCount;

						if(firstExpressionState != null && ExpressionType.like.equals(firstExpressionState)) {
							if (ExpressionType.like.equals(expressionType)) {
								//Nothing
							} else if(ExpressionType.dislike.equals(expressionType)) {
								//좋아요가 눌려져있는 상태에서, 싫어요가 눌려졌을 경우
								//좋아요 DOWN, 싫어요 UP
								likeCount = likeCount - 1;
								dislikeCount = dislikeCount + 1;
							} else {
								//좋아요가 눌려져있는 상태에서, 다시 안 좋아요, 안 싫어요 되었음을 눌렀을 경우
								//좋아요 DOWN
								likeCount = likeCount - 1;
							}
						} else if(firstExpressionState != null && ExpressionType.dislike.equals(firstExpressionState)) {
							if (ExpressionType.like.equals(expressionType)) {
								//싫어요가 눌려져있는 상태에서, 좋아요가 눌려졌을 경우
								//좋아요 Up, 싫어요 DOWN
								likeCount = likeCount + 1;
								dislikeCount = dislikeCount - 1;
							} else if(ExpressionType.dislike.equals(expressionType)) {
								//Nothing
							} else {
								//싫어요가 눌려져있는 상태에서, 다시 안 좋아요,안 싫어요 되었음을 눌렀을 경우
								//싫어요 DOWN
								dislikeCount = dislikeCount - 1;
							}
						} else {
							if (ExpressionType.like.equals(expressionType)) {
								//좋아요가 안 눌려져 있는 상태에서, 좋아요가 눌려졌을 경우
								//좋아요 UP
								likeCount = likeCount + 1;
							} else if(ExpressionType.dislike.equals(expressionType)) {
								//싫어요가 안 눌려져 있는 상태에서, 싫어요가 눌려졌을 경우
								//싫어요 UP
								dislikeCount = dislikeCount + 1;
							} else {
								//Nothing
							}
						}

						if (likeExpressionCountView != null) {
							likeExpressionCountView.setText(UtilityClass.getSIString(likeCount));
						}

						if(dislikeExpressionCountView != null) {
							dislikeExpressionCountView.setText(UtilityClass.getSIString(dislikeCount));
						}
					} catch (Exception ex) {
						DLog.e(TAG, "set expression count string error", ex);
					}
				}
			});
		}
	}

	/**
	 * Derives the like count from the baseline: if the user liked at load, likeCount already
	 * includes that like, so 5 stays 5 when liked and shows 4 when unliked; otherwise 5 shows 6
	 * when liked and stays 5 when unliked.
	 */
	private void setLikeCountString(final boolean isLike) {
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						String count;
						if(firstLikeState) {
							count = UtilityClass.getSIString(isLike ? likeCount : likeCount - 1);
						} else {
							count = UtilityClass.getSIString(isLike ? likeCount + 1 : likeCount);
						}

						if(likeCountTextView != null) {
							likeCountTextView.setText(count);
						}

					} catch (Exception ex) {
						DLog.e(TAG, "set like count string error", ex);
					}
				}
			});
		}
	}

	@Override
	public void updateData(ARTICLE data) {
		// A null article leaves the views and every stored baseline unchanged.
		if (data == null) return;

		try {
			rootArticleData = data;

			if(data instanceof IExpressable) {
				int likeExpCount = 0;
				int dislikeExpCount = 0;

				// Saved before the counts so that recounts from later events are measured against
				// this loaded state.
				firstExpressionState = ((IExpressable) data).getExpressType();

				//Like expression view
				if (likeExpressionView != null)  {
					likeExpressionView.updateData((IExpressable)data);
				}

				// A null count from the article is both shown and stored as zero.
				likeExpCount = ((IExpressable) data).getCount(ExpressionType.like) != null ? ((IExpressable) data).getCount(ExpressionType.like) : 0;
				if (likeExpressionCountView != null) {
					likeExpressionCountView.setText(UtilityClass.getSIString(likeExpCount));
				}
				likeExpressionCount = likeExpCount;

				if(dislikeExpressionView != null) {
					dislikeExpressionView.updateData((IExpressable) data);
				}

				dislikeExpCount = ((IExpressable) data).getCount(ExpressionType.dislike) != null ? ((IExpressable) data).getCount(ExpressionType.dislike) : 0;
				if(dislikeExpressionCountView != null) {
					dislikeExpressionCountView.setText(UtilityClass.getSIString(dislikeExpCount));
				}
				dislikeExpressionCount = dislikeExpCount;

				//add event listener
				ExpressionRequestManager.getInstance().addEventListener(((IExpressable)data).getUuid(), expressionEventListener);
			}

			if(data instanceof ILikable) {
				int _likeCount = 0;

				if (likeView != null) {
					likeView.updateData((ILikable)data);
				}

				_likeCount = ((ILikable) data).getLikeCount() != null ? ((ILikable) data).getLikeCount() : 0;
				if(likeCountTextView != null) {
					likeCountTextView.setText(UtilityClass.getSIString(_likeCount));
				}
				likeCount = _likeCount;

				// A null like flag counts as not liked, so a later like event adds one on top of
				// likeCount.
				firstLikeState = ((ILikable) data).getIsLike() != null ? ((ILikable) data).getIsLike() : false;

				//add event listener
				LikeRequestManager.getInstance().addEventListner(((ILikable)data).getUuid(), eventListener);
			}

			if (data instanceof ICommentable) {
				int commentCount = 0;

				commentCount = ((ICommentable) data).getCommentCount() != null ? ((ICommentable) data).getCommentCount() : 0;

				if (commentCountView != null) {
					commentCountView.setText(UtilityClass.getSIString(commentCount));
				}
			}

			if(data instanceof IScrapable) {
				int scrapCount = 0;

				scrapCount = ((IScrapable) data).getScrapCount() != null ? ((IScrapable) data).getScrapCount() : 0;

				if(scrapFeedCountView != null) {
					scrapFeedCountView.setText(UtilityClass.getSIString(scrapCount));
				}
			}

			if(data instanceof IHasVisitInfo) {
				int visitCount = 0;

				visitCount = ((IHasVisitInfo) data).getVisitCount() != null ? ((IHasVisitInfo) data).getVisitCount() : 0;

				if(visitCountView != null) {
					visitCountView.setText(UtilityClass.getSIString(visitCount));
				}
			}

		} catch (Exception ex) {
			// An exception part way through is logged and leaves the remaining sections with their
			// previous values.
			DLog.e(TAG, " updateData()", ex);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils helper) {
		recycledUtils = new WeakReference<IRecycleUtils>(helper);
	}

	//Event listener
	private ExpressionRequestManager.EventListener expressionEventListener = new ExpressionRequestManager.EventListener() {
		// The requested and completed callbacks both recompute from the same baseline, so the
		// count changes as soon as a change is requested and is redrawn the same way on completion
		// if the type matches; errors leave the shown count as it is.
		@Override
		public void onExpressionStateChangeRequested(String uuid, ExpressionType type) {
			setExpressionCountString(type);
		}

		@Override
		public void onExpressionStateChanged(String uuid, ExpressionType type) {
			setExpressionCountString(type);
		}

		@Override
		public void onError(String uuid, ExpressionRequestManager.ErrorType errorType) {

		}
	};

	/**
	 * Like events follow the same pattern: both callbacks recompute from the loaded like state,
	 * and errors change nothing on screen.
	 */
	private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {

		@Override
		public void onLikeStateChanged(String uuid, boolean isLike) {
			setLikeCountString(isLike);
		}

		@Override
		public void onLikeStateChangeRequested(String uuid, boolean isLike) {
			setLikeCountString(isLike);
		}

		@Override
		public void onError(String uuid, LikeRequestManager.ErrorType errorType) {

		}
	};

}
