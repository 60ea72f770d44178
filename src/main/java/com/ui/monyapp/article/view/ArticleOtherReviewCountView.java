/*
 * Bar under an article that shows its comment, visit and like counts, each passed through
 * UtilityClass.getSIString, plus an ArticleDateView fed the same OtherFeed. init inflates the
 * layout and looks up the views once. updateData then fills in the texts and rebinds the click
 * handlers on the comment and like areas to the given feed. A comment tap opens the comment screen
 * for feeds that are ICommentable, a like tap opens the upvote list for the feed's uuid, and both
 * act only when the view's context is an Activity.
 */
package com.ui.monyapp.article.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleOtherReviewCountView extends FrameLayout implements IItemView<OtherFeed> {

	private final String TAG = ArticleOtherReviewCountView.class.getSimpleName();
	private RelativeLayout likeLayout = null;
	private RelativeLayout commentLayout = null;

	private TextView likeCount = null;
	private TextView commentCount = null;
	private TextView visitCount = null;
	private ArticleDateView updatedDate = null;

	public ArticleOtherReviewCountView(Context context) {
		super(context);
		init();
	}
	public ArticleOtherReviewCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticleOtherReviewCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * If a lookup or cast throws, the catch logs it and this field and the ones after it stay
	 * null.
	 */
	private void init() {
		try {
			View root = LayoutInflater.from(getContext()).inflate(R.layout.article_other_review_count_view_layout, this);
			likeCount = (TextView) root.findViewById(R.id.like_count);
			visitCount = (TextView) root.findViewById(R.id.visit_count);
			commentCount = (TextView) root.findViewById(R.id.comment_count);
			likeLayout = (RelativeLayout) root.findViewById(R.id.like_layout);
			commentLayout = (RelativeLayout) root.findViewById(R.id.comment_layout);
			updatedDate = (ArticleDateView) root.findViewById(R.id.updated_date);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(final OtherFeed data) {
		if (data == null) {
			return;
		}
		try {

			// Only the three count views are null-checked. A null updatedDate or layout below
			// throws into the outer catch, which skips the remaining steps, including binding the
			// click listeners.
			if (commentCount != null) commentCount.setText(UtilityClass.getSIString(data.getCommentCount()));
			if (visitCount != null) visitCount.setText(UtilityClass.getSIString(data.getVisitCount()));
			if (likeCount != null) likeCount.setText(UtilityClass.getSIString(data.getLikeCount()));
			updatedDate.updateData(data);

			// Each call replaces the previous listeners, so a reused view always acts on the feed
			// it last displayed.
			commentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starting another screen needs an Activity context; with any other context
					// the tap is ignored.
					if( getContext() instanceof Activity ){
						try {
							// Feeds that do not implement ICommentable get no comment screen.
							if( data instanceof ICommentable){
								CommandOpenCommentActivity command = new CommandOpenCommentActivity( getContext(),  (ICommentable)data);
								// The origin class comes from BaseActivity's current activity, not
								// from this view's context.
								command.setFrom((Class) BaseActivity.getCurrentActivity().getClass());
								// The launch is tagged with UnpaDef.COMMENT_ACTIVITY as its
								// request code.
								command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
								command.execute();
							}
						} catch (Exception e) {
							UserLog.e(TAG," comment_cout_layout.onClick()",e );					
						}
					}
				}
			});
			likeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if( getContext() instanceof Activity ){
						try {
							// Opens the list of upvotes for this feed, identified by its uuid.
							MyPageShowContentsActivity.startActivity( MyPageDetailedType.UPVOTE_FOR_FEED , getContext() , data.getUuid() );
						}catch(Exception e){
							UserLog.e(TAG,"like layout click error !!",e);
						}
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG,"update data error !!",e );
		}
	}
}
