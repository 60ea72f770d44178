/*
 * Binds a feed item to a row that shows its visit, like and comment counts and its date, and keeps
 * the like count in step with LikeRequestManager events. updateData records the item's uuid and
 * fills each count only when the item supports it. It registers the shared listener with
 * LikeRequestManager and wires the comment and like click handlers. Later like events recompute
 * the shown count from the count and like state captured at bind time, posted through a
 * main-looper handler. The like layout reads anonymous mode only while binding, but the comment
 * click reads it when tapped.
 */
package com.ui.monyapp.article.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleCountView extends FrameLayout implements IItemView<Feed>
{
	private final String TAG = ArticleCountView.class.getSimpleName();

	
	private RelativeLayout likeLayout = null;
	private RelativeLayout commentLayout = null;
	private RelativeLayout visitLayout = null;
	private TextView commentText = null;
	private TextView likeCountTextView = null;
	private TextView commentCount = null;
	private TextView visitCount = null;
	private ArticleDateView updatedDate = null;
	
	/**
	 * Bound to the context's main looper so the text change in setLikeCountString runs on the main
	 * thread whatever thread the listener is called on.
	 */
	private Handler handler = null;
	
	/**
	 * Snapshot of the bound item's own like flag and like count; setLikeCountString derives the
	 * shown count from these two values, not from the current text.
	 */
	private boolean firstLikeState = false;
	private int likeCount = 0;
	
	/**
	 * Uuid of the currently bound item. Like events for any other uuid are ignored.
	 */
	private String boundUuid = null;
	
	/**
	 * Comment label as inflated from the layout.
	 */
	private CharSequence commentLabel = null;
	
	/**
	 * 애너니머스 설정 모드인지 여부를 나타낸다
	 */
	private boolean isAnonymous = false;
	
	
	public ArticleCountView(Context context)
	{
		super(context);
		init();
	}


	public ArticleCountView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}


	public ArticleCountView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	
	private void init()
	{
		handler = new Handler(getContext().getMainLooper());
		View view = LayoutInflater.from(getContext()).inflate(R.layout.article_count_view_layout, this);
		
		visitLayout = (RelativeLayout) view.findViewById(R.id.visit_layout);
		visitCount = (TextView) view.findViewById(R.id.visit_count);
		likeLayout = (RelativeLayout) view.findViewById(R.id.like_layout);
		likeCountTextView = (TextView) view.findViewById(R.id.like_count);
		commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
		commentText = (TextView) view.findViewById(R.id.comment);
		// Captured before any updateData can replace the text with the answer string, so binding a
		// non-Question item afterwards restores the inflated label.
		commentLabel = commentText.getText();
		commentCount = (TextView) view.findViewById(R.id.comment_count);
		updatedDate = (ArticleDateView) view.findViewById(R.id.updated_date);
	}

	/**
	 * The same listener object is registered under every bound uuid, so each callback drops events
	 * whose uuid differs from boundUuid. Requested and confirmed changes render the same way, and
	 * errors leave the last shown count unchanged.
	 */
	private LikeRequestManager.EventListener eventListner = new LikeRequestManager.EventListener()
	{
		@Override
		public void onLikeStateChanged(String targetUuid, boolean isLike){
			if(targetUuid == null || !targetUuid.equals(boundUuid)) return;
			setLikeCountString(isLike);
		}

		@Override
		public void onLikeStateChangeRequested(String targetUuid, boolean isLike){
			if(targetUuid == null || !targetUuid.equals(boundUuid)) return;
			setLikeCountString(isLike);
		}
		
		@Override
		public void onError(String targetUuid, LikeRequestManager.ErrorType e){}
	};
	
	/**
	 * The bind-time count already includes the user's own like when firstLikeState is true.
	 * Example: likeCount 10, firstLikeState true, isLike false shows 9; likeCount 10,
	 * firstLikeState false, isLike true shows 11; a matching state shows 10.
	 */
	private void setLikeCountString(final boolean isLike)
	{
		if(handler == null) return;
		
		handler.post(new Runnable()
		{
			public void run()
			{
				final String likeCountString;
				if(firstLikeState)
				{
					if(isLike)
					{
						likeCountString = UtilityClass.getSIString(likeCount);
					}else
					{
						likeCountString = UtilityClass.getSIString(likeCount - 1);
					}
				}else
				{
					if(isLike)
					{
						likeCountString = UtilityClass.getSIString(likeCount + 1);
					}else
					{
						likeCountString = UtilityClass.getSIString(likeCount);
					}
				}
				
				likeCountTextView.setText(likeCountString);
			};
		});
	}
	
	@Override
	public void updateData(final Feed data)
	{
		// A null item returns early, leaving the previous texts, listeners and boundUuid in place.
		if(data == null) return;
		
		// Set before the try so event filtering follows this item even if a later step throws.
		boundUuid = data.getUuid();
		
		try
		{
			Integer commentCountNumber = 0;
			
			if(data instanceof ICommentable)
			{
				commentCountNumber = ((ICommentable)data).getCommentCount();
				// Non-commentable items keep whatever comment count text was shown before.
				commentCount.setText(UtilityClass.getSIString(commentCountNumber));
			}
					
			
			// Answers hide the visit block; every other feed type shows it with its visit count.
			if(data instanceof Answer)
			{
				visitLayout.setVisibility(View.GONE);
				
			}else
			{
				visitLayout.setVisibility(View.VISIBLE);
				
				Integer visitCountNumber = data.getVisitCount();
				visitCount.setText(UtilityClass.getSIString(visitCountNumber));
			}
			
			
			
			if(data instanceof ILikable)
			{
				Integer likeCountNumber = ((ILikable)data).getLikeCount();
				likeCountTextView.setText(UtilityClass.getSIString(likeCountNumber));
				
				// A null like count is stored as 0 and a null like flag as false, so the
				// arithmetic in setLikeCountString always has values.
				likeCount = likeCountNumber != null ? likeCountNumber : 0;
				firstLikeState = ((ILikable)data).getIsLike() != null ? ((ILikable)data).getIsLike() : false;
				
				LikeRequestManager.getInstance().addEventListner(data.getUuid(), eventListner);
			}
			
			
			// Questions relabel the comment block with the answer string and disable it; other
			// types get the inflated label back and re-enable it.
			if(data instanceof Question)
			{
				commentText.setText(getResources().getString(R.string.answer));
				commentLayout.setEnabled(false);
			}else
			{
				commentText.setText(commentLabel);
				commentLayout.setEnabled(true);
			}
			
			updatedDate.updateData(data);
			
			// A new listener is made on every bind and captures this call's data, so a tap acts on
			// the item bound most recently.
			commentLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(getContext() instanceof Activity)
					{
						try
						{
							
							//comment
							if(data instanceof ICommentable)
							{
								CommandOpenCommentActivity command = new CommandOpenCommentActivity(getContext(), (ICommentable)data);
								command.setIsAnonymous(isAnonymous);
								// The calling screen is taken from BaseActivity's current activity
								// at tap time, not from this view's context.
								command.setFrom(BaseActivity.getCurrentActivity().getClass());
								command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
								command.execute();
							}
							
						}catch(Exception e)
						{
							UserLog.e(TAG, "comment_cout_layout.onClick()", e);
						}
					}
				}
			});
			
			
			// In anonymous mode the like block loses its background and its click handler, so it
			// cannot open the upvote list.
			if(isAnonymous)
			{
				likeLayout.setBackgroundResource(0);
				likeLayout.setOnClickListener(null);
			}else
			{
				likeLayout.setBackgroundResource(R.drawable.selector_default);
				likeLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(getContext() instanceof Activity)
						{
							try
							{
								// Opens the upvote list for this feed's uuid; any failure is only
								// logged.
								MyPageShowContentsActivity.startActivity(MyPageDetailedType.UPVOTE_FOR_FEED, getContext(), data.getUuid());
							}catch(Exception e)
							{
								UserLog.e(TAG, "vote_count_layout.onClick() error", e);
							}
						}
					}
				});
			}
		}catch(Exception e)
		{
			UserLog.e(TAG, "update data error", e);
		}
	}
	
	/**
	 * 애너니머스 설정 모드를 지정한다
	 * @param isAnonymous
	 */
	public void setAnonymousMode(boolean isAnonymous)
	{
		// Only the comment command reads this at click time; the like block needs another
		// updateData before it reflects a change.
		this.isAnonymous = isAnonymous;
	}
}
