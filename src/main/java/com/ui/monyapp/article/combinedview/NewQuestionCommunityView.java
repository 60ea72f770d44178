/*
 * Renders one community feed item as a list row: author nickname, relative date, a title with an
 * optional thumbnail, a category label, comment, like and view counts, and an unread marker.
 * updateData fills each part by checking which capability interfaces the Feed implements. The
 * owner supplies image loading through setRecycledImageUtils, and this view holds it weakly.
 * Tapping the row opens the article detail screen and marks the feed read both in the data object
 * and on screen, so a later updateData with the same object keeps the marker hidden.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IReadCheck;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class NewQuestionCommunityView 
		extends RelativeLayout implements IItemView<Feed>, IRecycleUtilsSetter {
	private static final String TAG = "NewQuestionCommunityView";
	private WeakReference<IRecycleUtils> recycledUtils = null;
	/**
	 * When true, the unread marker stays hidden whatever the feed reports. Only the constructor
	 * that takes the flag sets it, after init, so it takes effect from the first updateData.
	 */
	private boolean hideReadMark = false; // 읽음표시 삭제
	
	//##############################################
	// View Binding
	//##############################################
	private TextView nickNameTextView = null;
	private TextView dateTextView = null;
	
	private TextView textResourceTextView = null;
	private ImageView imageResourceImageView = null;
	
	private TextView feedCategoryTextView = null;
	
	private TextView commentCountTextView = null;
	private TextView likeCountTextView = null;
	private TextView viewCountTextView = null;
	
	private View isReadMarkLabel = null;
	
	private Feed feedData = null;
	
//	#####################################################
//	#	Constructor
//	#####################################################
	public NewQuestionCommunityView(Context context) {
		super(context);
		init(context);
	}

	public NewQuestionCommunityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public NewQuestionCommunityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public NewQuestionCommunityView(Context context, boolean hideReadMark) {
		super(context);
		init(context);
		this.hideReadMark = hideReadMark;
	}

//	#####################################################
//	#	Initialize
//	#####################################################
	private void init(Context context) {
		try {
			// Inflating with this view as parent attaches the layout here and returns this view,
			// so the click listener below covers the whole row.
			View view = LayoutInflater.from(context).inflate(
					R.layout.new_question_community_view_layout, this);
			
			isReadMarkLabel = view.findViewById(R.id.is_read_mark_label);
			nickNameTextView = (TextView) view.findViewById(R.id.nickname_text_view);
			
			dateTextView = (TextView) view.findViewById(R.id.date_text_view);
			
			textResourceTextView = (TextView) view.findViewById(R.id.text_resource_text_view);
			imageResourceImageView = (ImageView) view.findViewById(R.id.image_resource_image_view);
			
			feedCategoryTextView = (TextView) view.findViewById(R.id.feed_category_text_view);
			
			commentCountTextView = (TextView) view.findViewById(R.id.comment_count_text_view);
			likeCountTextView = (TextView) view.findViewById(R.id.like_count_text_view);
			viewCountTextView = (TextView) view.findViewById(R.id.view_count_text_view);
			
			view.setOnClickListener(rootViewClickListener);
			
			// The marker starts hidden until updateData decides from the feed's read state.
			isReadMarkLabel.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
//	#####################################################
//	#	Update UI
//	#####################################################
	@Override
	public void updateData(Feed data) {
		try {
			// Stored first for the click handler. A null feed or actor throws in the next lines
			// and is only logged, leaving the previous texts in place.
			this.feedData = data;
			
			PropertyActor actor = data.getActor();
			
			// Nick name
			nickNameTextView.setText(actor.getNickname());

			// 날짜
			dateTextView.setText(UtilityClass.getStringByDate(data.getCreatedAt(), getContext()));
			
			// Resource
			if(data instanceof IHasResources){
				ResourceObject resourceData = 
						((IHasResources) data).getMainResource();
				// With a main resource, the thumbnail is shown and the title is held to one line.
				// Without one, the image is removed from the layout and the title gets two lines.
				if(resourceData != null){
					
					imageResourceImageView.setVisibility(View.VISIBLE);
					textResourceTextView.setMaxLines(1);
					
					// The thumbnail request is made only while the weakly held image utilities are
					// still reachable.
					if(recycledUtils != null && recycledUtils.get() != null){
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, resourceData.getImageResourceUuid(), 
								imageResourceImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					}
				}else {
					imageResourceImageView.setVisibility(View.GONE);
					textResourceTextView.setMaxLines(2);
				}
			}else {
				imageResourceImageView.setVisibility(View.GONE);
				textResourceTextView.setMaxLines(2);
			}
			
			// Feeds without a title, and further down those without comment or like counts, leave
			// the earlier text untouched, which matters when a row is reused.
			if(data instanceof IHasTitle){
				textResourceTextView.setText(((IHasTitle) data).getTitle());
			}
			
			
			// FeedType
			String feedCategoryString = null;
			// Talk feeds show their talk category. A null or unknown category name makes valueOf
			// throw, which is swallowed, so a null TalkCategory is passed to the converter. Other
			// feeds show a label for their feed type.
			if(data.getVerb().equals(FeedType.talk)){
				if(data instanceof IHasCategory){
					String talkCategoryString = ((IHasCategory) data).getCategory();
					TalkCategory talkCategory = null;
					try {
						talkCategory = TalkCategory.valueOf(talkCategoryString);
					}catch(Exception e){
					}
					feedCategoryString = TypeConverter.getTalkCategoryString(getContext(), talkCategory);
					
				}else {
					feedCategoryString = null;
				}
				
			}else {
				feedCategoryString = TypeConverter.getFeedTypeString(getContext(), data.getVerb());
			}
			feedCategoryTextView.setText(feedCategoryString);
			
			
			// Counting
			if(data instanceof ICommentable) {
				// Null counts show as zero, and counts are formatted by getSIString before
				// display.
				int commentCount = (((ICommentable) data).getCommentCount() != null)? 
						((ICommentable) data).getCommentCount() : 0;
				commentCountTextView.setText(UtilityClass.getSIString(commentCount));
			}

			if(data instanceof ILikable) {
				int likeCount = (((ILikable) data).getLikeCount() != null)?
						((ILikable) data).getLikeCount() : 0;
				likeCountTextView.setText(UtilityClass.getSIString(likeCount));
			}

			// The visit count also falls back to zero and is placed into the views count format
			// string.
			int visitCount = (data.getVisitCount() != null)? 
					data.getVisitCount() : 0;
			viewCountTextView.setText(
					getResources().getString(R.string.views_count_format, UtilityClass.getSIString(visitCount)));
			
			// 일독 표시
			if(hideReadMark){
				isReadMarkLabel.setVisibility(View.INVISIBLE);
			}else {
                if(data instanceof IReadCheck){
                    // A null read flag counts as unread, so the marker becomes visible. Feeds
                    // without a read state keep it hidden.
                    boolean isRead = (((IReadCheck) data).isRead() != null && ((IReadCheck) data).isRead())? true : false;
                    isReadMarkLabel.setVisibility((isRead)? View.INVISIBLE : View.VISIBLE);
                }else {
                    isReadMarkLabel.setVisibility(View.INVISIBLE);
                }
            }
			
			
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			// Only a weak reference is kept, so this view does not hold the utilities alive.
			recycledUtils = new WeakReference<IRecycleUtils>(
					recycleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}
	
//	#####################################################
//	#	On Click Event Listener
//	#####################################################
	private OnClickListener rootViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if(feedData == null)
					return;
				
				// articleDetailed로 이동
				Bundle extras = new Bundle();
				// The detail screen is opened with the anonymous flag set to false, along with the
				// feed's uuid and verb.
				extras.putBoolean("BUNDLE_IS_ANONYMOUS", false);
				ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(),
						feedData.getVerb(), extras);
				
				// 읽음 처리
				if (feedData instanceof IReadCheck) {
					((IReadCheck) feedData).setRead(true);
					// Marking the feed read here hides the marker now and keeps it hidden when the
					// same feed object is bound again.
					isReadMarkLabel.setVisibility(View.INVISIBLE);
				}
				
			}catch(Exception e){
				DLog.e(TAG, "click error", e);
			}
		}
	};
}
