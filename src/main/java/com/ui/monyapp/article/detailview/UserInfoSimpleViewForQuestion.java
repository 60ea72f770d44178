/*
 * Renders the author header of a question item: the author's picture and nickname, the feed's
 * date, and a visit count. It follows the feed header's flow but has no anonymous mode and no XML
 * options. It uses a different visit-count format string and makes the whole view clickable. The
 * image loader arrives through setRecycledImageUtils and is held weakly. Taps open the author's
 * page from the feed stored by the last updateData call.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class UserInfoSimpleViewForQuestion extends RelativeLayout
									implements IItemView<Feed>, IRecycleUtilsSetter{
	private static final String TAG = UserInfoSimpleViewForQuestion.class.getSimpleName();
	
	private WeakReference<IRecycleUtils> recycledUtils = null;
	private ImageView userImage = null;
	private TextView userNickName = null;
	private ArticleDateView updatedDate = null;
	private TextView viewCountTextView = null;
	
	private Feed feedData = null;
	
	public UserInfoSimpleViewForQuestion(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public UserInfoSimpleViewForQuestion(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserInfoSimpleViewForQuestion(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Every constructor calls this with its context; root is this view itself, so the click
	 * listener covers the whole header.
	 */
	private void init(Context context){
		try{
			View root = LayoutInflater.from(context).inflate(R.layout.user_info_simple_view_for_question_layout, this);
			
			userImage            = (ImageView) root.findViewById(R.id.user_profile_img_view);
			userNickName         = (TextView) root.findViewById(R.id.user_nickname);
			updatedDate          = (ArticleDateView) root.findViewById(R.id.updated_date);
			viewCountTextView    = (TextView)root.findViewById(R.id.view_count_text_view);
			
			// Only the picture is resized here; the text views keep their layout sizes.
			SizeUtilClass.getInstance().setViewSize(userImage, 0, Criteria.VIEW_RECT);
			
			root.setOnClickListener(layoutClickListener);
		}catch(Exception e){
			DLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(Feed feed) {
		// Null feeds are ignored, leaving feedData and the displayed values unchanged.
		if(feed == null){
			return;
		}
		try{
			feedData = feed;
			
			PropertyActor actor = feed.getActor();
			// The picture and nickname update only when the feed has an actor; otherwise they keep
			// their previous content, while the date and count still update.
			if(actor != null){
				// user image
				if(recycledUtils != null && recycledUtils.get() != null){
					recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, actor.getImage(), userImage, Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}
				
				// user nick name
				userNickName.setText(actor.getNickname());
			}
			
			// updated date
			updatedDate.updateData(feed);
			
			// view count
			int viewCount = 0;
			// A null count becomes 0; 7 visits, for example, are formatted as the int 7 using
			// subtitle_visit_count_format_2, which is not the string the feed header uses.
			if(feed.getVisitCount() != null){
				viewCount = feed.getVisitCount().intValue();
			}
			String viewCountFormat = getResources().getString(R.string.subtitle_visit_count_format_2);
			String viewCountStr = String.format(viewCountFormat, viewCount);
			viewCountTextView.setText(viewCountStr);
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycledUtil);
	}
	
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// Feeds without an actor are not opened, since there is no uuid to pass.
				if(feedData == null || feedData.getActor() == null){
					return;
				}
				
				new CommandOpenMyPageFakeActivity(getContext(), feedData.getActor().getUuid()).execute();
			}catch(Exception e){
				DLog.e(TAG, "set on click listener error !!", e);
			}
		}
	};
}
