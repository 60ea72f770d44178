/*
 * Renders one beauty tip as a feed card: a main image or video thumbnail, an abstract with hash
 * tags, the author's avatar and nickname, a title, counts and a row of bottom image buttons. The
 * constructors inflate the layout and cache the child views once. updateData then rebinds all of
 * them for each item. Image loading goes through an IRecycleUtils that the list hands over with
 * setRecycledImageUtils before binding. Without it, the main image area is hidden and the avatar
 * is not loaded. Taps on the profile row open the author's page, and taps on the content area open
 * the tip's detail screen.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleBottomImgOnlyButtonLayout;
import com.ui.monyapp.article.view.ArticleLikeCommentVisitCountView;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class BeautyTipView extends FrameLayout implements IItemView<BeautyTip>, IRecycleUtilsSetter{
	private final static String TAG = "BeautyTipView";
	/**
	 * Held weakly so this view does not keep the list's image loader alive; every use checks get()
	 * for null because the referent can be collected between binds.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private HashTagTextView beautyTipContent = null;
	private RecyclingImageView contentImageView = null;
	private ImageView imageView_background = null;
	private RecyclingRoundedImageView userImage = null;
	private ArticleLikeCommentVisitCountView articleLikeCommentCountView = null;
	private ArticleBottomImgOnlyButtonLayout articleBottomImgOnlyBtnLayout = null;
	
	private TextView beautyTipTitle = null;
	private TextView userNameTextView = null;
	private RelativeLayout profileLayout = null;
	private View contentLayout = null;
	private RelativeLayout imageLayout = null;
	
	private final ImageCacheTag imageCacheTag = ImageCacheTag.small;
	
	
	public BeautyTipView(Context context) {
		super(context);
		init();
	}
	
	public BeautyTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BeautyTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Runs once per constructor; a failure is logged and swallowed, leaving later fields null, and
	 * updateData's own catch then absorbs the resulting exceptions.
	 */
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.beauty_tip_view_layout, this);
			
			beautyTipContent 		= (HashTagTextView) view.findViewById(R.id.beauty_tip_content);
			contentImageView 		= (RecyclingImageView) view.findViewById(R.id.article_image_view);
			// Inflating with this as root attaches the layout here and returns this view, so
			// looking up on this or on view finds the same child.
			imageView_background	= (ImageView)findViewById(R.id.imageView_image_background);
			articleLikeCommentCountView	= (ArticleLikeCommentVisitCountView) view.findViewById(R.id.article_like_comment_count_view);
			articleBottomImgOnlyBtnLayout = (ArticleBottomImgOnlyButtonLayout)view.findViewById(R.id.beauty_tip_bottom_image_button_layout);
			userNameTextView = (TextView) view.findViewById(R.id.usr_profile_name);
			beautyTipTitle = (TextView) view.findViewById(R.id.beauty_tip_title);
			userImage		= (RecyclingRoundedImageView) view.findViewById(R.id.user_profile_img_view);
			profileLayout	= (RelativeLayout) view.findViewById(R.id.profile_layout);
			contentLayout = view.findViewById(R.id.content_selector_layout);
			imageLayout 	= (RelativeLayout) view.findViewById(R.id.image_layout);
			
			SizeUtilClass.getInstance().setViewSize(contentImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(userImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			
			// block click
			articleBottomImgOnlyBtnLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		this.mRecycledUtils = new WeakReference<>(recycleUtils);
	}

	@Override
	public void updateData(final BeautyTip data) {
		if(data == null) return;
		try{
			// The image block is hidden when there is no loader or no main resource, such as a
			// text-only tip, so a recycled row shows no stale image.
			if(mRecycledUtils == null || mRecycledUtils.get() == null || data.getMainResource() == null){
				imageLayout.setVisibility(View.GONE);
				contentImageView.setVisibility(View.GONE);
				imageView_background.setVisibility(View.GONE);
			}else{
				imageLayout.setVisibility(View.VISIBLE);
				contentImageView.setVisibility(View.VISIBLE);
				
				ResourceObject resourceObject = data.getMainResource();
				
				// An image resource loads its own uuid and hides the background view; a video
				// loads its preview image uuid and shows the background view.
				if( resourceObject.getType() == DataType.image ){
					mRecycledUtils.get().showImage(new PhotoToLoad(imageCacheTag, data.getMainResource().getImageResourceUuid(), 
							contentImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					imageView_background.setVisibility(View.GONE);
					
				}else if( resourceObject.getType() == DataType.video ){
					// Relies on a video-typed resource being a VideoObject; otherwise the cast
					// throws, and the outer catch logs it and skips every binding step after this
					// one.
					VideoObject videoObject = (VideoObject) resourceObject;
					
					mRecycledUtils.get().showImage(new PhotoToLoad(imageCacheTag, videoObject.getImageResourceUuid(),
							contentImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
					imageView_background.setVisibility(View.VISIBLE);
				}
			}
			// An empty abstract collapses the text view rather than leaving blank space.
			if(!TextUtils.isEmpty(data.convertContentAbstract())){
				beautyTipContent.setVisibility(View.VISIBLE);
				beautyTipContent.updateData(data.convertContentAbstract());
			}else{
				beautyTipContent.setVisibility(View.GONE);
			}
			
			
			PropertyActor actor = data.getActor();
			// The avatar is loaded only while the loader is reachable; the nickname and everything
			// after are bound regardless.
			if(mRecycledUtils != null && mRecycledUtils.get() != null)
				mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, actor.getImage(), userImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
			
			userNameTextView.setText(actor.getNickname());
			
			articleLikeCommentCountView.updateData(data);
			
			beautyTipTitle.setText(data.getTitle());
			
			// Passes the loader on before updateData so the button row already has it when it
			// binds.
			if( mRecycledUtils != null && mRecycledUtils.get() != null ){
				articleBottomImgOnlyBtnLayout.setRecycledImageUtils (mRecycledUtils.get() );
			}
			articleBottomImgOnlyBtnLayout.updateData(data);
			
			// Listeners are recreated on every bind and capture this call's data, so a recycled
			// view opens the author of the tip it currently shows.
			profileLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						new CommandOpenMyPageFakeActivity(
								getContext(), 
								data.getActor().getUuid())
								.execute();
					}catch(Exception e){
						UserLog.e(TAG, " profileLayout.onClick()", e);
					}
				}
			});
			
			contentLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						ArticleListableActivity.startArticleDetailedActivity(
								getContext(), 
								data.getUuid(), 
								data.getVerb(), 
								null);
					}catch(Exception e){
						UserLog.e(TAG, " contentLayout.onClick()", e);
					}
				}
			});
		} catch(Exception e){
			// Any exception stops the remaining steps, so the view may keep part of the previous
			// item's content.
			UserLog.e(TAG, " updateData()", e);
		}
	}
}
