/*
 * Builds one feed row for a BeautyShot photo post. It shows a thumbnail of the main resource, with
 * a play overlay for video, plus the hash-tag abstract and the author profile. The loader arrives
 * weakly through setRecycledImageUtils and is also forwarded to the embedded profile view.
 * updateData can return early: with no loader or no main resource, it stops before the hash-tag
 * and profile steps, so those keep the previous item's content. A tap on the selector child opens
 * the article detail using the stored post's uuid and verb.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SimplePhotoView extends RelativeLayout implements IItemView<BeautyShot>, IRecycleUtilsSetter {

	private static final String TAG = SimplePhotoView.class.getSimpleName();
	
	/** 구성 view */
	protected  View rootView = null;
	/**
	 * Thumbnail of the post's main resource, whatever its type.
	 */
	private ImageView otherPhotoImageView = null;
	/**
	 * Overlay that is made visible only when the main resource is a video.
	 */
	private ImageView playImage = null;
	private HashTagTextView hashTagTextView = null;
	private UserInfoSimpleViewForFeed userSingleProfileView = null; 
	
	/** 이미지 로드 utils */
	private WeakReference<IRecycleUtils> recycleUtils = null;

	// 데이터
	private BeautyShot beautyshotData = null;
	
	public SimplePhotoView(Context context) {
		super(context);
		init();
	}

	public SimplePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimplePhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils){
		
		try {
			this.recycleUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
			if (userSingleProfileView != null) {
				userSingleProfileView.setRecycledImageUtils(recycledImageUtils);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	/**
	 * 기본 설정
	 */
	protected void init(){
		try {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			// Passing this as the root makes inflate return this view, so rootView and this search
			// the same child tree.
			rootView = layoutInflater.inflate(R.layout.simple_photo_view, this);
			setView();
			
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	/**
	 * 뷰셋팅
	 */
	protected void setView(){
		
		try {
			otherPhotoImageView = (ImageView)rootView.findViewById(R.id.review_image_view);
			playImage = (ImageView)rootView.findViewById(R.id.imageView_image_background);
			hashTagTextView = (HashTagTextView)rootView.findViewById(R.id.hash_tag_text_view);
			// This lookup uses this.findViewById instead of rootView; both reach the same children
			// because rootView is this.
			userSingleProfileView = (UserInfoSimpleViewForFeed)findViewById(R.id.article_user_profile_view);
		
			View selectorView = findViewById(R.id.selector);
			
			SizeUtilClass.getInstance().setViewSize(otherPhotoImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			
			// Clicks are bound to the selector child, not to the item itself.
			selectorView.setOnClickListener(rootViewClickListener);
			
		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	/**
	 * 데이터 업데이트
	 */
	@Override
	public void updateData(BeautyShot photo) {
		
		// A null post changes nothing, and the previous binding remains.
		if(photo == null)
			return;
		
		try {
			// Stored before the early returns below, so a tap still opens this post even if
			// nothing else gets bound.
			this.beautyshotData = photo;
			
			// Returning here also skips the hash-tag and profile updates, not only the image.
			if(recycleUtils == null || recycleUtils.get() == null)
				return;
			
			ResourceObject mainResource = photo.getMainResource();
			// A post with no main resource also stops here, leaving the hash-tag and profile from
			// the previous item.
			if(mainResource == null)
				return;
			
			// Image and gif hide the play overlay and video shows it; all three load the same
			// small thumbnail from the resource's image uuid. Any other type leaves both the
			// thumbnail and the overlay as they were.
			if(mainResource.getType() == DataType.image){
				playImage.setVisibility(View.GONE);
				//Main Image.
				recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, mainResource.getImageResourceUuid(),otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
				
			}else if(mainResource.getType() == DataType.video){
				playImage.setVisibility(View.VISIBLE);
				//Main Image.
				recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, mainResource.getImageResourceUuid(),otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
				
			}else if(mainResource.getType() == DataType.gif){
				playImage.setVisibility(View.GONE);
				//Main Image.
				recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, mainResource.getImageResourceUuid(),otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
			}
			
			// 본문 hash-tag
			if(!TextUtils.isEmpty(photo.convertContentAbstract())){
				// A non-empty abstract is passed to HashTagTextView, which renders it.
				hashTagTextView.setVisibility(View.VISIBLE);
				hashTagTextView.updateData(photo.convertContentAbstract());
			}else{
				// An empty abstract hides the hash-tag text from the previously bound item.
				hashTagTextView.setVisibility(View.INVISIBLE);
			}
			
			// The profile view receives the whole post.
			userSingleProfileView.updateData(photo);
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
		
	}

	private OnClickListener rootViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				
				// A tap before any post has been bound does nothing.
				if (beautyshotData == null)
					return;

				// Uses the uuid and verb of the last post bound by updateData.
				ArticleListableActivity.startArticleDetailedActivity(getContext(),beautyshotData.getUuid(),beautyshotData.getVerb(),null);
				
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
	
}
