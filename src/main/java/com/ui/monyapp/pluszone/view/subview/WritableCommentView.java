/*
 * Displays one comment row with the author, text, attached resource, date and like count, and
 * wires every user action on that row. updateData stores the comment, its handle tag and its
 * flags, and every click handler reads that state, so a row must be bound before its buttons do
 * anything. The reply and more buttons send edit and reply requests to
 * WritableCommentControlManager or open choice dialogs. Deletion runs on a background AsyncTask
 * and then informs the control manager and the optional delete listener. Like taps are forwarded
 * to LikeView, and LikeRequestManager callbacks redraw the count relative to the state captured at
 * bind time.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.pluszone.data.WritableCommentData;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TagMatcher;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.CommentManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

public class WritableCommentView extends RelativeLayout implements IItemView<WritableCommentData>, IBaseHomeView<WritableCommentData>{
	private static final String TAG = "WritableCommentView";
	
	/**
	 * Held weakly so that the row does not keep the image utilities alive. It is only read when
	 * updateData loads the profile picture.
	 */
	protected WeakReference<IRecycleUtils> recycledUtils = null;
	private RelativeLayout listBackground = null;
	private WritableCommentData writableCommentData = null;
	private Comment commentData = null;
	/**
	 * Key passed to WritableCommentControlManager to pick which comment input area the edit and
	 * reply actions target.
	 */
	private String handleTag = null;
	private boolean isAnonymous = false;
	private CommentType commentType = CommentType.article;
	/**
	 * When false, the more button does nothing.
	 */
	private boolean backgroundClickable = true;
	private View commentReplySpace = null;
	private ImageView profileImageView = null;
	private TextView userNameTextView = null;
	private TextView commentTextView = null;
	private ArticleDateView dateView = null;
	
	
	private CommentResourceView commentResourceView = null;
	
	/**
	 * Bound to the main looper so that like count updates from LikeRequestManager callbacks run on
	 * the UI thread.
	 */
	private Handler handler = null;
	
	private LikeView likeView = null;
	private TextView likeCountTextView = null;
	/**
	 * The like state and count captured at bind time. setLikeCountString computes the shown count
	 * from these two values.
	 */
	private boolean firstLikeState = false;
	private int currentLikeCount = 0;
	
	protected WeakReference<ICommentDeleteListener> commentDeleteListener = null;
	
	
	public WritableCommentView(Context context) {
		super(context);
		
		init(context);
	}
	
	public WritableCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public WritableCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	/**
	 * Replaces the bottomButtonClickListener that init set on both buttons. A null listener is
	 * ignored, so the default handling stays in place.
	 */
	public void setBottomButtonClickListener(OnClickListener listener){
		if(listener == null){
			return;
		}
		
		try{
			findViewById(R.id.comment_reply_button).setOnClickListener(listener);
			findViewById(R.id.comment_more_button).setOnClickListener(listener);
		}catch (Exception e){
			DLog.e(TAG, "set bottom button click listener error", e);
		}
	}
	
	/**
	 * Child views are looked up in order inside one try block, so an exception leaves every later
	 * field null and is only logged.
	 */
	private void init(Context context) {
		try{
			handler = new Handler(context.getMainLooper());
			LayoutInflater inflater = LayoutInflater.from(context);
			View rootView = inflater.inflate(R.layout.writable_comment_view, this);
			
			listBackground = (RelativeLayout) rootView.findViewById(R.id.list_background);
			commentReplySpace = rootView.findViewById(R.id.comment_reply_space);
			profileImageView = (ImageView) rootView.findViewById(R.id.user_profile_img_view);
			userNameTextView = (TextView) rootView.findViewById(R.id.user_name_text_view);
			dateView = (ArticleDateView) rootView.findViewById(R.id.article_date_view);
			commentTextView = (TextView) rootView.findViewById(R.id.text_comment);
			commentResourceView = (CommentResourceView) rootView.findViewById(R.id.comment_resource_view);
			
			findViewById(R.id.comment_reply_button).setOnClickListener(bottomButtonClickListener);
			findViewById(R.id.comment_more_button).setOnClickListener(bottomButtonClickListener);
			View likeRootView = findViewById(R.id.like_view_layout);
			likeView = (LikeView) findViewById(R.id.like_view);
			likeCountTextView = (TextView) findViewById(R.id.like_count);
			// The wider like area forwards its taps to likeView, so the whole area acts as the
			// like button.
			likeRootView.setOnClickListener(likeRootViewClickListener);
			
			
			profileImageView.setOnClickListener(profileImageClickListener);
			// A long press anywhere on the row copies the comment text.
			rootView.setOnLongClickListener(longClickListener);
			
			SizeUtilClass sUtils = SizeUtilClass.getInstance();
			// Sizes the profile image using the shared VIEW_RECT criterion, the same criterion
			// updateData uses to load the image.
			sUtils.setViewSize(profileImageView, 0, SizeUtilClass.Criteria.VIEW_RECT);
		}catch (Exception e){
			DLog.e(TAG, "init error", e);
		}
	}
	
	/**
	 * 코멘트내의 미디어 등으로 EmbeddedFragment 생성 시 레퍼런스가 필요함
	 * @param fragmentManager 코멘트 리소스 뷰에 전달할 FragmentManager
	 */
	public void setFragmentManager(FragmentManager fragmentManager){
		try{
			commentResourceView.setFragmentManager(fragmentManager);
		}catch (Exception e){
			DLog.e(TAG, "set fragment manager error", e);
		}
	}
	
	/**
	 * 각각의 처리를 WritableCommentControlManager에서 처리함
	 * 1. 수정하기 - EditText에 자신이 작성한 글을 보여주도록함
	 * 2. 답글달기 - EditText에 Guide 표시를 함 (답글임을 알리도록)
	 * 3. 삭제하기 - 코멘트를 삭제함
	 */
	private void moreButtonClick(){
		// If the control manager reports its input as shown, tapping another user's comment
		// inserts that user's name and tapping your own comment does nothing. Otherwise a dialog
		// opens, chosen by whether the comment is yours.
		try{
			if(!backgroundClickable){
				return;
			}
			
			if(commentData == null){
				return;
			}
			
			boolean isShow = WritableCommentControlManager.getInstance().isShow(handleTag);
			Boolean isMine = commentData.getIsMine();
			
			if(isShow){
				if(!isMine){
					WritableCommentControlManager.getInstance().addUserNameToInputText(handleTag, commentData.getUserName());
				}
			}else{
				if(isMine){
					showMyCommentDialog();
				}else{
					showOtherUserCommentDialog();
				}
			}
		}catch (Exception e){
			DLog.e(TAG, "more button click error", e);
		}
	}
	
	
	/**
	 * Item indices follow the order of the string array: 0 replies and 1 reports. Reporting needs
	 * a login and otherwise opens the start screen.
	 */
	private void showOtherUserCommentDialog(){
		try{
			String[] listItems = getContext().getResources().getStringArray(R.array.select_click_other_user_comment_view);
			AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
			ab.setIcon(R.drawable.app_icon).setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int item) {
					try{
						dialog.dismiss();
						if(item == 0){
//							답글 달기
							selectCommentReply();	
						}else if(item == 1){
//							신고하기
							if(LoginProcessHelper.isLogin()){
								UtilityClass.report(getContext(), commentData);
							}else{
								LoginProcessHelper.openStartScreenWithDialog(getContext());
							}
						}
					}catch (Exception e){
						DLog.e(TAG, "on click error", e);
					}
				}
			}).show();
		}catch (Exception e){
			DLog.e(TAG, "show my comment dialog error", e);
		}
	}
	
	/**
	 * Item indices follow the order of the string array: 0 edits, 1 replies and 2 asks to confirm
	 * a deletion.
	 */
	private void showMyCommentDialog(){
		try{
			String[] listItems = getContext().getResources().getStringArray(R.array.select_click_my_comment_view);
			AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
			ab.setIcon(R.drawable.app_icon).setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int item) {
					try{
						dialog.dismiss();
						if(item == 0){
//							코멘트 수정하기
							selectCommentModify();	
						}else if(item == 1){
//							답글 달기
							selectCommentReply();	
						}else if(item == 2){
							showCommentDeleteDialog();
						}
					}catch (Exception e){
						DLog.e(TAG, "on click error", e);
					}
				}
			}).show();
		}catch (Exception e){
			DLog.e(TAG, "show my comment dialog error", e);
		}
	}
	
	private UtilityClass utility = new UtilityClass();
	private void showCommentDeleteDialog(){
		try{
			utility.showAlertDialog(getContext().getString(R.string.remove_comment_ask), new UtilityClass.IAlertFunction(){
				@Override
				public void positiveFunc() {
					utility.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext(), true);
					// The comment is captured at confirmation time, so onPostExecute reports the
					// deleted comment even if the row was rebound to another comment meanwhile.
					final Comment deletingComment = commentData;
					AsyncTask<Comment, Void, Boolean> removeCommentTask = new AsyncTask<Comment, Void, Boolean>() {

						@Override
						protected Boolean doInBackground(Comment... params) {
							if(params == null || params.length < 1){
								return null;
							}
							
							Comment removeComment = params[0];
							boolean success = false;
							try{
								me.velmevex.library.entity.Token token = BasicDataManager.getInstance().getToken();
								// The server call identifies the comment by its creation time in
								// milliseconds.
								success = CommentManager.getInstance().delete(token, removeComment.getCreatedAt().getTime());
								
							}catch (NetworkErrorException e){
								DLog.w(TAG, "network error", e);
								
							}catch (Exception e){
								DLog.e(TAG, "comment delete error do in background", e);
							}
							
							// A network error or any other exception leaves success false, and the
							// failure toast is shown.
							return success;
						}
						
						@Override
						protected void onPostExecute(Boolean result) {
							try{
								// The progress bar is hidden before the result is checked, so it
								// closes on both success and failure.
								utility.toggleProgressBar("", getContext());
								// A null result, which comes from missing parameters, is treated
								// as a failure.
								if(result != null && result){
									WritableCommentControlManager.getInstance().removeComment(deletingComment);
									Toast.makeText(getContext(), getContext().getString(R.string.sns_remove_comment), Toast.LENGTH_SHORT).show();
									if(commentDeleteListener != null && commentDeleteListener.get() != null){
										commentDeleteListener.get().onCommentDeleted(deletingComment);
									}
									
									sendRemoveCommentGAEvent();
									
								}else{
									Toast.makeText(getContext(), getContext().getString(R.string.sns_remove_comment_fail), Toast.LENGTH_SHORT).show();
								}
							}catch (Exception e){
								DLog.e(TAG, "comment delete error on post execute!", e);
							}
							super.onPostExecute(result);
						};
					};
					
					// The task is given the current comment, which matches deletingComment unless
					// the row was rebound in between.
					removeCommentTask.execute(commentData);
				}

				@Override
				public void negativeFunc() {}
			}, getContext());
		}catch (Exception e){
			DLog.e(TAG, "show comment delete dialog error", e);
		}
	}
	
	private void selectCommentModify(){
		try{
			if(LoginProcessHelper.isLogin()){
				// Editing needs a login, and the user is otherwise sent to the start screen.
				WritableCommentControlManager.getInstance().selectCommentModify(handleTag, writableCommentData.getComment());
			}else{
				LoginProcessHelper.openStartScreenWithDialog(getContext());
			}
		}catch (Exception e){
			DLog.e(TAG, "on click error", e);
		}
	}
	
	private void selectCommentReply(){
		try{
			if(LoginProcessHelper.isLogin()){
				String viewCommentIdSum = null;
//				답글 달기의 답글을 달면 답글의 targetUniqueId를 더하여 답글달기 정보를 만듬
				if(writableCommentData.isCommentReply()){
					viewCommentIdSum = commentData.getTargetUniqueID();
				}else{
					viewCommentIdSum = commentData.getUuid();
				}
				
				WritableCommentControlManager.getInstance().selectCommentReply(
						handleTag,
						viewCommentIdSum,
						commentData.getUserName());
				
				// After the reply target is registered, the author's name is added to the input
				// text.
				WritableCommentControlManager.getInstance().addUserNameToInputText(handleTag, commentData.getUserName());
				
			}else{
				LoginProcessHelper.openStartScreenWithDialog(getContext());
			}
		}catch (Exception e){
			DLog.e(TAG, "on click error", e);
		}
	}
	
	private void sendRemoveCommentGAEvent(){
		// The analytics label falls back to "unknown" when the row has no comment type.
		String commentTypeName = (commentType != null)? commentType.name() : "unknown";
		UserLog.logEventIncreaseValueForGA("Comment", "Remove",commentTypeName, false);
		try{
			// The Adjust event is sent only when the main feed type is known. The reply flag is
			// sent as 1 or 0.
			if(writableCommentData.getMainFeedType() != null){
				AdjustManager.getInstance().sendAdjustEvent(
						"ADJUST_EVENT_TOKEN", 
						new AdjustManager.ParameterBuilder()
						.addParameter("is_comment_reply", String.valueOf(writableCommentData.isCommentReply()?1:0))
						.addParameter("article_uuid", writableCommentData.getMainTargetUuid())
						.addParameter("article_type", (writableCommentData.getMainFeedType()!=null? writableCommentData.getMainFeedType().name() : null))
						.build());
			}
		}catch (Exception e){
			DLog.e(TAG, "send remove event error", e);
		}
	}
	
	@Override
	public void updateBaseData(WritableCommentData data) {
		if(data == null){
			return;
		}
		
		try{
			updateData(data);
		}catch (Exception e){
			DLog.e(TAG, "update base data error", e);
		}
	}
	
	/**
	 * 뷰 업데이트 시에 LikeRequestManager에 좋아요 이벤트 리스너를 등록한다.
	 */
	@Override
	public void updateData(WritableCommentData itemData) {
		// A null item or a null comment returns before any field is touched, so the row keeps its
		// earlier binding.
		if(itemData == null){
			return;
		}
		
		try{
			Comment comment = itemData.getComment();
			if(comment == null){
				return;
			}
			
			// These values are stored before the views are updated because the click handlers and
			// the delete flow read them later.
			handleTag = itemData.getHandleTag();
			isAnonymous = itemData.isAnonymousComment();
			commentType = itemData.getCommentType();
			backgroundClickable = itemData.isBackgroundClickable();
			
			writableCommentData = itemData;
			commentData = comment;
			
			if(isAnonymous){
				if(profileImageView != null){
					profileImageView.setVisibility(GONE);
				}
			}else{
				if(profileImageView != null){
					profileImageView.setVisibility(VISIBLE);
					// The image is loaded only when image utilities were set. Otherwise the
					// ImageView keeps whatever it showed before.
					if(recycledUtils != null && recycledUtils.get() != null){
						recycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								comment.getUserImage(), 
								profileImageView,
								SizeUtilClass.Criteria.VIEW_RECT, 
								R.drawable.img_profile_s_default));
					}
				}
			}
			
			// Anonymous comments leave the name null, which clears the name text of a reused row.
			String userName = null;
			if(!isAnonymous){
				userName = comment.getUserName();
			}
			
			userNameTextView.setText(userName);
			drawTagImageToText(commentTextView, comment.getComment());
			
			ResourceObject resourceObject = comment.getResourceObject();
			// The resource view is hidden when there is no resource object but still receives the
			// comment.
			commentResourceView.setVisibility(resourceObject != null? VISIBLE : GONE);
			commentResourceView.updateData(comment);
			
			dateView.updateData(comment);
			
			likeView.updateData(comment);
			
			// A null like count is shown as 0. The value also becomes the baseline for later like
			// updates.
			currentLikeCount = ((comment.getLikeCount() != null)? comment.getLikeCount().intValue() : 0);
			likeCountTextView.setText(String.format(getResources().getString(R.string.price_comma), currentLikeCount));
			
			firstLikeState = (comment.getIsLike() != null)? comment.getIsLike() : false;
			Boolean isMine = (comment.getIsMine() != null)? comment.getIsMine() : false;
			// Your own comments get a tinted background and other comments a white one, so a
			// reused row is always reset.
			if(isMine){
				listBackground.setBackgroundResource(R.color.orange_fff8f6);
			}else{
				listBackground.setBackgroundResource(R.color.white);
			}
			
			if(itemData.isCommentReply()){
				commentReplySpace.setVisibility(VISIBLE);
			}else{
				commentReplySpace.setVisibility(GONE);
			}
			
			// A listener is registered for this comment's uuid each time the row is bound.
			LikeRequestManager.getInstance().addEventListner(comment.getUuid(), likeEventListener);
		}catch (Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}
	
	private OnClickListener bottomButtonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// comment_more_button is the last case, so it needs no break.
			switch (id) {
			case R.id.comment_reply_button:
//				답글 달기 선택
				selectCommentReply();
				break;
				
			case R.id.comment_more_button:
//				...을 클릭했을 때
				moreButtonClick();
			}
		}
	};
	
	private OnClickListener likeRootViewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				if(likeView != null){
					likeView.performClick();
				}
			}catch (Exception e){
				DLog.e(TAG, "like root view click error", e);
			}
		}
	};
	
	/**
	 * Requested and confirmed state changes both redraw the count, and errors are ignored, so the
	 * optimistic count stays shown.
	 */
	private LikeRequestManager.EventListener likeEventListener = new LikeRequestManager.EventListener() {
		
		@Override
		public void onLikeStateChangeRequested(String targetUniqueID, boolean isCurrentLikeState) {
			setLikeCountString(isCurrentLikeState);
		}
		
		@Override
		public void onLikeStateChanged(String targetUniqueID, boolean isCurrentLikeState) {
			setLikeCountString(isCurrentLikeState);
		}
		
		@Override
		public void onError(String targetUniqueID, LikeRequestManager.ErrorType type) {}
	};
	
	/**
	 * Example: bound as liked with a count of 5, an unlike shows 4 and a re-like shows 5. Bound as
	 * not liked with 5, a like shows 6 and an unlike shows 5.
	 */
	private void setLikeCountString(final boolean isLiked){
		// The handler is null only if init failed before creating it, and then no update is
		// posted.
		if(handler != null){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try{
						int addCount = 0;
						if(firstLikeState){
							if(isLiked){
								addCount = currentLikeCount;
							}else{
								addCount = currentLikeCount-1;
							}
						}else{
							if(isLiked){
								addCount = currentLikeCount+1;
							}else{
								addCount = currentLikeCount;
							}
						}
						
						
						likeCountTextView.setText(String.format(getResources().getString(R.string.price_comma), addCount));
					}catch (Exception e){
						DLog.e(TAG, "like count error", e);
					}
				}
			});
		}
	}
	
	/**
	 * 유저 언급에 대한표시
	 * @param oriView
	 * @param string
	 */
	private void drawTagImageToText(TextView oriView, String string){
		try{
			Matcher matcher = TagMatcher.getUserTagMatcher(string);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
			
			int orangeColor = getResources().getColor(R.color.orange_500);
			while(matcher.find()){
				ForegroundColorSpan span = new ForegroundColorSpan(orangeColor);
				spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), 0);
			}
			
			oriView.setText(spannableStringBuilder);
			// No clickable spans are added, so any movement method is cleared from the TextView.
			oriView.setMovementMethod(null);
		}catch (Exception e){
			DLog.e(TAG, "draw tag image to text error", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		try{
			recycledUtils = new WeakReference<IRecycleUtils>(utils);
			
			commentResourceView.setRecycledImageUtils(utils);
		}catch (Exception e){
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}
	
	/**
	 * A null listener is ignored, so an earlier listener stays registered. It is held weakly and
	 * may be collected.
	 */
	public void setOnCommentDeleteListener(ICommentDeleteListener l){
		if(l == null){
			return;
		}
		
		commentDeleteListener = new WeakReference<WritableCommentView.ICommentDeleteListener>(l);
	}
	
	public interface ICommentDeleteListener{
		void onCommentDeleted(Comment comment);
	}
	
	/**
	 * 코멘트 클릭 시에 프로필이 존재함
	 */
	private OnClickListener profileImageClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				if(commentData == null){
					return;
				}
	
				new CommandOpenMyPageFakeActivity(getContext(), commentData.getUserUniqueID()).execute();
				
			}catch (Exception e){
				DLog.e(TAG, "profile image click error", e);
			}
		}
	};
	
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener(){

		@Override
		public boolean onLongClick(View view) {
			try{
				if(commentData == null){
					return false;
				}
				
				String copyText = commentData.getComment();
				
				// An empty comment returns false so that the long press is not consumed and
				// nothing is copied.
				if(TextUtils.isEmpty(copyText)){
					return false;
				}
				
				ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("TEXT", copyText);
				clipboard.setPrimaryClip(clip);
				
				Toast.makeText(getContext(), R.string.text_copy_success_message, Toast.LENGTH_SHORT).show();
				// Returning true consumes the long press after the text is placed on the
				// clipboard.
				return true;
			}catch (Exception e){
				DLog.e(TAG, "on long click error", e);
				return false;
			}
		}
		
	};
}
