/*
 * One cell of a photo grid: it shows a BeautyShot's main image and opens the shot's detail screen
 * when tapped. init inflates the cell, wires the click selector and sizes the thumbnail.
 * setRecycledImageUtils supplies the image loader, and updateData stores the shot and asks the
 * loader to draw into imageThumb. The click listener reads the same stored shot, so the two share
 * beautyShotData.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 사진들을 주르륵 뿌릴때 사용하는 CombinedView
 */
public class PhotoImageView extends RelativeLayout implements IItemView<Feed>{
	private static final String TAG = "PhotoImageView";
	
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private ImageView imageThumb = null;

	/**
	 * Set only by updateData; while it is null, taps on the cell are ignored.
	 */
	private BeautyShot beautyShotData = null;
	
	public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public PhotoImageView(Context context) {
		super(context);
		
		init();
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycledUtils){
		this.recycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
	}
	
	/**
	 * init inflater..
	 */
	private void init(){
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View inflateView = inflater.inflate(R.layout.beauty_shot_grid_fragment_list_layout, this);
			
			View selectorView = inflateView.findViewById(R.id.selector_default);
			imageThumb = (ImageView) inflateView.findViewById(R.id.beauty_shot_photo_image);
			
			selectorView.setOnClickListener(viewClickListener);
			
			SizeUtilClass.getInstance().setViewSize(imageThumb, 1.0d, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			DLog.e(TAG, "init inflate error !!", e);
		}
	}
	
	/**
	 * 높이도 너비 기준으로 측정하여 정사각형으로 만든다.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// The width spec is passed for both dimensions, so a cell laid out 300 px wide is also
			// measured 300 px tall, whatever height its parent offers.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} catch (Exception e) {
			DLog.e(TAG, "on measure error", e);
		}
		
	}
	
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			try {
				if(beautyShotData == null){
				  return;
				}
				ArticleListableActivity.startArticleDetailedActivity(getContext(),beautyShotData.getUuid(),beautyShotData.getVerb(),null);
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};

	/**
	 * beauty shot data 기반으로 view set.
	 */
	@Override
	public void updateData(Feed feed) {
		try {
			// Null feeds and feeds that are not a BeautyShot return early, leaving the previous
			// image and click target untouched.
			if(feed == null){
				return;
			}
			if(!(feed instanceof BeautyShot)){
				return;
			}
			
			/** set data **/
			beautyShotData = (BeautyShot) feed;
			
			// recycledUtils must have been set, and its referent must still be alive, before this
			// runs; otherwise the call throws and the catch only logs it. With no main resource,
			// the placeholder drawable itself is loaded, so the cell shows the placeholder instead
			// of its previous picture.
			if(beautyShotData.getMainResource() != null){
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small,beautyShotData.getMainResource().getImageResourceUuid(), imageThumb, 
						SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}else{
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, R.drawable.product_background, imageThumb, 
						SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	


	
}
