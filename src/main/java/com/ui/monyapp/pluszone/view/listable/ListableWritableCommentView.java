/*
 * Builds the comment section for a commentable item: a title row with the total count, a row for
 * writing a comment, a divider, then up to five top-level comments, each followed by all of its
 * replies, framed by white spacers. getData first works out the comment type, target uuid, feed
 * type, message and anonymity from the concrete class of the data, and keeps most of them in
 * fields. getVisibleCommentList trims the comments, and getVisibleCommentObjectList turns them
 * into row data that carry those fields. getView maps each row class to its view, and both click
 * listeners read the same data back through getViewData to open the comment screen.
 */
package com.ui.monyapp.pluszone.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.pluszone.data.BlindedCommentData;
import com.ui.monyapp.pluszone.data.DeletedCommentData;
import com.ui.monyapp.pluszone.data.EmptyCommentHolderData;
import com.ui.monyapp.pluszone.data.WritableCommentData;
import com.ui.monyapp.pluszone.view.EmptyCommentHolderView;
import com.ui.monyapp.pluszone.view.subview.BlindedCommentView;
import com.ui.monyapp.pluszone.view.subview.CommentRegisterView;
import com.ui.monyapp.pluszone.view.subview.DeletedCommentView;
import com.ui.monyapp.pluszone.view.subview.WritableCommentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Event;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <pre>
 * 댓글 + 대댓글 보여주는 뷰
 * - 상위 댓글은 최대 5개까지 보여줌.
 * <pre>
 */
public class ListableWritableCommentView extends ListableBaseView {
	private static final String TAG = ListableWritableCommentView.class.getSimpleName();
	/**
	 * Cap on top-level comments shown; the replies under them are neither counted nor capped.
	 */
	private static final int MAX_COMMENT_COUNT = 5;
	
	// 댓글 달기 정보
	public static class CommentRegisterData {
		private CommentType commentType = null;				// 댓글 타입
		private String targetUuid = null;					// 타겟 아이디
		private String message = null;						// 메시지
		
		/**
		 * @brief 생성자
		 * 
		 * @param [in] commentType
		 * @param [in] uuid
		 * @param [in] message
		 */
		public CommentRegisterData (CommentType commentType, String uuid, String message) {
			this.commentType	= commentType;
			this.targetUuid		= uuid;
			this.message		= message;
		}
		
		public CommentType getCommentType() {
			return commentType;
		}
		
		public String getTargetUuid() {
			return targetUuid;
		}

		public String getMessage() { return message; }
	}

	public static class WritableCommentTitleData extends ArticleMoreTitleData {}

	/**
	 * Defaults to article and keeps the last value set by getData; data that matches none of its
	 * branches leaves it unchanged.
	 */
	private CommentType commentType = CommentType.article;		// 댓글 타입
	private String targetUuid = null;							// 타겟 UUID
	private FeedType targetFeedType = null;						// Feed 일 때만 설정됨
	/**
	 * getData also sets this to true for an anonymous forum Talk; getData never resets it to
	 * false.
	 */
	private boolean isAnonymous = false;						// 만약 아티클이 익명이라면 true
	
	// 댓글 더보기 누르면 실행됨.
	private View.OnClickListener commentClickMoreListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any exception while building or running the command is logged and the click is
			// dropped.
			try {
				// A click does nothing unless the data returned by getViewData is ICommentable.
				if ( getViewData() instanceof ICommentable ) {
					CommandOpenCommentActivity command = new CommandOpenCommentActivity(v.getContext(), (ICommentable)getViewData());
					command.setIsAnonymous(isAnonymous);
					command.setTotalCount(((ICommentable)getViewData()).getCommentCount());
					command.setFrom(BaseActivity.getCurrentActivity().getClass());
					command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
					command.execute();
				}
			} catch( Exception e ) {
				DLog.e(TAG, "on click error", e );
			}
		}
	};
	
	/**
	 * Same as commentClickMoreListener, but opens the comment screen in bottom bar mode with the
	 * keyboard open; it is set on the comment register row. Both use COMMENT_ACTIVITY, so a result
	 * cannot tell them apart.
	 */
	private View.OnClickListener commentClickBottomBarModeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if ( getViewData() instanceof ICommentable ) {
					CommandOpenCommentActivity command = new CommandOpenCommentActivity(v.getContext(), (ICommentable)getViewData());
					command.setIsAnonymous(isAnonymous);
					command.setTotalCount(((ICommentable)getViewData()).getCommentCount());
					command.setCommentBottomBarMode(true);
					command.setIsKeyBoardOpen(true);
					command.setFrom(BaseActivity.getCurrentActivity().getClass());
					command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
					command.execute();
				}
			} catch( Exception e ) {
				DLog.e(TAG, "on click error", e );
			}
		}
	};
	
	public ListableWritableCommentView(ListView listView) {
		
	}
	
	public void setIsAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	
	/**
	 * @brief visible comment List로부터 변환 작업을 수행함.
	 * 
	 * @param [in] visibleCommentList
	 * @param [in] articleUserNickname
	 */
	private List<Object> getVisibleCommentObjectList(List<Comment> visibleCommentList, String articleUserNickname) {
		// Each output starts and ends with a white spacer; between them go the top-level rows with
		// their replies, or one empty placeholder when there are none.
		List<Object> visibleCommentObjectList = new ArrayList<>();
		
		// 백그라운드 (흰색)
		visibleCommentObjectList.add((new SectionSpaceData()).setBackgroundResource(R.color.white));
		
		// A null or empty list yields the placeholder, and getVisibleCommentList returns null for
		// an empty list. The placeholder carries the article author's nickname, which getData sets
		// only for Feed data.
		if (visibleCommentList != null && visibleCommentList.size() > 0) {
			for (int i = 0; i < visibleCommentList.size(); i++) {
				Comment commentData = visibleCommentList.get(i);
				
				// Null entries are skipped, so there can be fewer rows than entries.
				if (commentData == null)
					continue;
				
				// 상위 댓글 정보를 보여준다.
				boolean isDeleted = (commentData.getIsDeleted() != null) ? commentData.getIsDeleted() : false;
				boolean isBlind = (commentData.getIsBlind() != null) ? commentData.getIsBlind() : false;
				
				if (isDeleted) {
					visibleCommentObjectList.add(new DeletedCommentData(commentData));
				} else if (isBlind) {
					visibleCommentObjectList.add(new BlindedCommentData(commentData, false));
				} else {
					// Top-level comments use the section's comment type, while the replies below
					// use each reply's own type.
					visibleCommentObjectList.add(new WritableCommentData(commentType, commentData, "PLUS_EVENT_COMMENT_CONTROL_TAG", isAnonymous, targetUuid, targetFeedType));
				}
				
				// 대댓글 정보를 보여준다.
				List<Comment> replyCommentList = commentData.getComments();
				if (replyCommentList != null && replyCommentList.size() > 0) {
					for (Comment replyCommentData : replyCommentList) {
						if (replyCommentData == null)
							continue;

						// Every reply is indented, and only the blind flag is checked for replies,
						// not the deleted flag.
						boolean isIndented = true;

						boolean isReplyCommentBlind = (replyCommentData.getIsBlind() != null) ? replyCommentData.getIsBlind() : false;
						if (isReplyCommentBlind) {
							visibleCommentObjectList.add(new BlindedCommentData(replyCommentData, isIndented));
						} else {
							visibleCommentObjectList.add(new WritableCommentData(replyCommentData.getCommentType(), replyCommentData, "PLUS_EVENT_COMMENT_CONTROL_TAG", isAnonymous, isIndented, targetUuid, targetFeedType));
						}
					}
				}
			}
		} else {
			EmptyCommentHolderData tmpEmptyCommentHolderData = new EmptyCommentHolderData(articleUserNickname);
			tmpEmptyCommentHolderData.setEmpty(true);
			visibleCommentObjectList.add(tmpEmptyCommentHolderData);
		}
		
		// 백그라운드 (흰색)
		visibleCommentObjectList.add((new SectionSpaceData()).setBackgroundResource(R.color.white));
		
		return visibleCommentObjectList;
	}
	
	private List<Comment> getVisibleCommentList(List<Comment> allCommentList) {
		// Example: 7 comments give the first 5, 3 give all 3, and an empty or null list gives
		// null, which later produces the empty placeholder.
		if (allCommentList != null && allCommentList.size() > 0) {
			List<Comment> visibleCommentList = null;
			
			// 댓글은 최대 5개까지만 보여준다.
			if (allCommentList.size() >= MAX_COMMENT_COUNT) {
				// subList returns a view backed by allCommentList, not a copy.
				visibleCommentList = allCommentList.subList(0, MAX_COMMENT_COUNT);
			} else {
				visibleCommentList = allCommentList;
			}
			
			return visibleCommentList;
		}
		
		return null;
	}
	
	@Override
	protected List<?> getData(Object data) {
		try {
			// Null input returns the list untouched and leaves the fields from the previous call
			// in place.
			if (data == null)
				return list;
			
			String articleUserNickname = null;
			String articleMessage = null;
			
			// When a class matches more than one check, the first match in this order sets the
			// comment type and the target uuid.
			if (data instanceof PlusEvent) {
				commentType = CommentType.plusevent;
				targetUuid = ((PlusEvent)data).getUuid();
				// Only PlusEvent and CCDeal supply a message for the register row; other types
				// pass null.
				articleMessage = ((PlusEvent)data).getCommentMsg();
			} else if (data instanceof CCDeal) {
				commentType = CommentType.deal;
				targetUuid = ((CCDeal)data).getUuid();
				articleMessage = ((CCDeal)data).getCommentMsg();
			} else if (data instanceof Feed) {
				commentType = CommentType.article;
				targetUuid = ((Feed)data).getUuid();
				// targetFeedType is set only here, so for other types it keeps whatever an earlier
				// Feed call left.
				targetFeedType = ((Feed)data).getVerb();
				
				if (((Feed)data).getActor() != null) {
					articleUserNickname = ((Feed)data).getActor().getNickname();
				}
				
				// Reached only for a Talk that is also a Feed; the category string is compared
				// with the enum name forum_anonymous.
				if (data instanceof Talk && TalkCategory.forum_anonymous.name().equals(((Talk)data).getCategory())) {
					isAnonymous = true;
				}
			} else if (data instanceof Event) {
				commentType = CommentType.event;
				targetUuid = ((Event)data).getUuid();
			} else if (data instanceof Page) {
				commentType = CommentType.page;
				targetUuid = ((Page)data).getUuid();
			}
			
			// Data that is not ICommentable adds no rows, even though the fields above were
			// already updated.
			if (data instanceof ICommentable) {
				// 댓글 타이틀 / 댓글 + 버튼
				WritableCommentTitleData writableCommentTitleData = new WritableCommentTitleData();
				writableCommentTitleData.setTitle(MonyApplication.getThis().getString(R.string.comment));
				
				// A null comment count shows as 0 in the title subtitle.
				int nTotalCommentCount = (((ICommentable)data).getCommentCount() != null) ? ((ICommentable)data).getCommentCount() : 0;
				writableCommentTitleData.setSubTitle(String.valueOf(nTotalCommentCount));
				list.add(writableCommentTitleData);
				
				// 댓글 등록하기
				list.add(new CommentRegisterData(commentType, targetUuid, articleMessage));
				
				// 분할선 추가
				list.add(new SectionSingleLineData());
	
				// 상위 댓글을 최대 5개까지 보여준다.
				List<Comment> allCommentList = ((ICommentable)data).getComments();
				List<Comment> visibleCommentList = getVisibleCommentList(allCommentList);
				List<Object> visibleCommentObjectList = getVisibleCommentObjectList(visibleCommentList, articleUserNickname);
	
				if (visibleCommentObjectList != null) {
					// The list is never null here, since getVisibleCommentObjectList always builds
					// a new one.
					list.addAll(visibleCommentObjectList);
				}
			}
		} catch (Exception e) {
			// On an exception the rows added so far stay in the returned list.
			DLog.e(TAG, "get data error !!", e);
		}
		
		return list;
	}
	
	@Override
	public int getIndexOfItemInView(Object item) {
		int index = -1;
		
		// Six view types, 0 to 5, match getSizeOfContainView; the spacer and divider rows get -1
		// and no view from getView.
		if (item instanceof WritableCommentTitleData) {
			index = 0;
		} else if (item instanceof CommentRegisterData) {
			index = 1;
		} else if (item instanceof WritableCommentData) {
			index = 2;
		} else if (item instanceof DeletedCommentData) {
			index = 3;
		} else if (item instanceof BlindedCommentData) {
			index = 4;
		} else if (item instanceof EmptyCommentHolderData) {
			index = 5;
		}
		
		return index;
	}
	
	@Override
	public View getView(Object item, Context context) {
		RelativeLayout view = null;
		
		try {
			if (item instanceof WritableCommentTitleData) {
				view = new ArticleMoreTitleView(context);
				((ArticleMoreTitleView)view).setMoreButtonClickListener(commentClickMoreListener);
			} else if (item instanceof CommentRegisterData) {
				// The register row opens the comment screen in bottom bar mode with the keyboard
				// open, and shows the anonymity resolved by getData or the setter.
				view = new CommentRegisterView(context);
				((CommentRegisterView)view).setIsAnonymous(isAnonymous);
				((CommentRegisterView)view).setOnClickListener(commentClickBottomBarModeListener);
				((CommentRegisterView)view).setRecycledImageUtils(mRecycledUtils.get());
			} else if (item instanceof WritableCommentData) {
				// Comment rows share the title's more listener for their bottom button, so both
				// open the same full comment screen.
				view = new WritableCommentView(context);
				((WritableCommentView)view).setRecycledImageUtils(mRecycledUtils.get());
				((WritableCommentView)view).setBottomButtonClickListener(commentClickMoreListener);
			} else if (item instanceof DeletedCommentData) {
				view = new DeletedCommentView(context);
			} else if (item instanceof BlindedCommentData) {
				view = new BlindedCommentView(context);
			} else if (item instanceof EmptyCommentHolderData) {
				view = new EmptyCommentHolderView(context);
			}
		} catch(Exception e) {
			DLog.e(TAG, "get view error", e );
			return null;
		}
		
		return view;
	}
	
	@Override
	public int getSizeOfContainView() {
		return 6;
	}
}
