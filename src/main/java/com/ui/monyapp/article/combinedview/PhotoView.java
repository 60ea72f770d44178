/*
 * A BeautyShot card made of three child views (user profile, representative image and count
 * buttons) that each take the same model. init looks the children up and wires a tap target.
 * updateData keeps the model and forwards it to every child, and setRecycledImageUtils forwards
 * the image loader to the same three. Both forwarding methods rely on init having found the
 * children, and a tap opens the detail screen only after a model has been bound.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class PhotoView extends FrameLayout implements IItemView<BeautyShot>, IRecycleUtilsSetter {
	private static final String TAG = "PhotoView";
	
	/** 유저 프로파일 뷰 **/
	private ArticleUserProfileView articleUserProfileView = null;
	
	/** 글 대표 뷰 **/
	private ArticleRepresentView articleImageView = null;
	
	/** 글 버튼 뷰 **/
	private ArticleCountButtonView articleCountButtonView = null;
	
	private BeautyShot beautyShotData = null;
	
	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoView(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View inflateView = inflater.inflate(R.layout.photo_view_layout_my_page, this);
			
			articleUserProfileView = (ArticleUserProfileView) inflateView.findViewById(R.id.article_user_profile_view);
			articleImageView = (ArticleRepresentView) inflateView.findViewById(R.id.article_image_view);
			articleCountButtonView = (ArticleCountButtonView) inflateView.findViewById(R.id.article_count_button_view);
			
			/** content layout selector **/
			View contentSelectorView = inflateView.findViewById(R.id.content_selector_view);
			contentSelectorView.setOnClickListener(clickListener);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}

	
	

	@Override
	public void updateData(BeautyShot model) {
		// A null model returns before the try block, so the previously bound shot stays in place
		// for both display and clicks.
		if(model == null){
			return;
		}
		
		try {
			/** set data object **/
			this.beautyShotData = model;
			
			articleUserProfileView.updateData(model);
			articleImageView.updateData(model);
			articleCountButtonView.updateData(model);
			
		} catch (Exception e) {
			DLog.e(TAG, " update data error !!", e);
		}
	}
	
	/**
	 * Reads beautyShotData at click time instead of capturing a model, so the one listener set in
	 * init serves every later update; the shot's own verb is passed as the feed type.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			try {
				if(beautyShotData == null){
					return;
				}
				
				ArticleListableActivity.startArticleDetailedActivity(getContext(), beautyShotData.getUuid(), beautyShotData.getVerb(), null);
				
				
				
			} catch (Exception e) {
				DLog.e(TAG, " contentLayout.onClick()", e);
			}
		}
	};


	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		
		// The three children are called in order inside one try block, so if one of them throws,
		// the children after it are left without a loader.
		try {
			articleUserProfileView.setRecycledImageUtils(recycledUtil);
			articleImageView.setRecycledImageUtils(recycledUtil);
			articleCountButtonView.setRecycledImageUtils(recycledUtil);
			
		} catch (Exception e) {
			DLog.e(TAG, " setRecycledImageUtils()", e);
		}
	}
	
	

}
