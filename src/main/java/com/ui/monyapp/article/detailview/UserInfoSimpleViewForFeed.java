/*
 * Renders the author header of a feed item: the author's picture and nickname, the feed's date,
 * and a formatted visit count. Two XML attributes read in init can turn the nickname white and
 * hide the visit count. setIsAnonymous makes updateData show a lock picture and an anonymous label
 * instead of the actor, and it also makes taps do nothing, so it should be set before updateData.
 * Otherwise, tapping the header opens the author's page by uuid, taken from the last feed passed
 * in.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class UserInfoSimpleViewForFeed extends RelativeLayout
						implements IItemView<Feed>, IRecycleUtilsSetter{
	private static final String TAG = "UserInfoSimpleViewForActor";
	
	private WeakReference<IRecycleUtils> recycledUtils = null;
	private ImageView userImage = null;
	private TextView userNickName = null;
	private ArticleDateView updatedDate = null;
	private TextView viewCountTextView = null;
		
	private Feed feedData = null;
	/**
	 * Read both by updateData and, at tap time, by the click listener.
	 */
	private boolean isAnonymous = false;
	
	public UserInfoSimpleViewForFeed(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	public UserInfoSimpleViewForFeed(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public UserInfoSimpleViewForFeed(Context context) {
		super(context);
		init(null);
	}
	
	/**
	 * attrs is null only for the code-only constructor, which keeps the defaults: normal text
	 * color and a visible count.
	 */
	private void init(AttributeSet attrs){
		try{
			boolean invertColor = false;
			boolean showViewCount = true;
			
			if(attrs != null){
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoSimpleViewForFeed);
				// Indices 0 and 1 are the first two attributes of the UserInfoSimpleViewForFeed
				// styleable, read as invert-color and show-count flags with the same defaults as
				// above.
				invertColor = typedArray.getBoolean(0, false);
				showViewCount = typedArray.getBoolean(1, true);
			}
			
			LayoutInflater.from(getContext()).inflate(R.layout.user_info_simple_view_for_feed_layout, this);
			
			View layout           = findViewById(R.id.user_profile_view_layout);
			userImage            = (ImageView) findViewById(R.id.user_profile_img_view);
			userNickName         = (TextView) findViewById(R.id.user_nickname);
			updatedDate          = (ArticleDateView) findViewById(R.id.updated_date);
			viewCountTextView    = (TextView)findViewById(R.id.view_count_text_view);
			
			if(invertColor){
				userNickName.setTextColor(getResources().getColor(R.color.white));
			}
			
			if(showViewCount){
				viewCountTextView.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the space the count would take, so the rest of
				// the layout does not shift.
				viewCountTextView.setVisibility(View.INVISIBLE);
			}
			
			// Only this inner layout is clickable, not the whole view.
			layout.setOnClickListener(layoutClickListener);
		}catch(Exception e){
			DLog.e(TAG, "init error", e);
		}
	}
	
	public void setIsAnonymous(boolean isAnonymous){
		this.isAnonymous = isAnonymous;
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycledUtil);
	}
	
	@Override
	public void updateData(Feed feed) {
		if(feed == null){
			return;
		}
		try{
			feedData = feed;
			
			// The anonymous branch never reads feed.getActor(), so an anonymous feed still renders
			// without an actor.
			if(isAnonymous){
				// user image
				if(recycledUtils != null && recycledUtils.get() != null){
					// A drawable resource is passed as the image source, so the loader draws the
					// lock picture, with the small default as the fallback.
					recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_profile_m_lock, userImage, Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}
				
				// user nick name
				userNickName.setText(R.string.community_anonymous);
				
			}else{
				PropertyActor actor = feed.getActor();
				// Without an actor, the picture and nickname keep whatever was shown before, while
				// the date and count below still update.
				if(actor != null){
					// user image
					if(recycledUtils != null && recycledUtils.get() != null){
						recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, actor.getImage(), userImage, Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
					}
					
					// user nick name
					userNickName.setText(actor.getNickname());
				}
			}
			
			// updated date
			updatedDate.updateData(feed);
			
			// view count
			int viewCount = 0;
			// A null visit count shows as 0; a count of 12, for example, is passed to the format
			// string as the int 12.
			if(feed.getVisitCount() != null){
				viewCount = feed.getVisitCount().intValue();
			}
			String viewCountFormat = getResources().getString(R.string.subtitle_visit_count_format);
			String viewCountStr = String.format(viewCountFormat, viewCount);
			viewCountTextView.setText(viewCountStr);
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}
	

	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// Anonymous authors are never opened, even though feedData may still hold their
				// actor.
				if(isAnonymous){
					return;
				}
				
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
