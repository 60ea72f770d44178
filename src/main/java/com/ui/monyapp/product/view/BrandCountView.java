/*
 * Shows one brand's symbol image, name, and its like, product and review counts, and opens that
 * brand's listing screen when the row is tapped. Every constructor calls init, which inflates the
 * layout and caches the child views. updateData then fills those views from a Brand. The image
 * loads only if setRecycledImageUtils was called before updateData and its loader is still
 * reachable.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandCountView extends RelativeLayout 
		implements IItemView<Brand>{
	
	private static final String TAG = "BrandCountView"; 
	
	/**
	 * Held weakly, so this view never keeps the image loader alive. Once the loader is collected,
	 * updateData skips the image but still fills the text.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private RecyclingImageView brandImage = null; 
	
	private TextView brandName = null;
	private TextView likeCount = null;
	private TextView productCount = null; 
	private TextView reviewCount = null;
	
	private RelativeLayout rootView = null; 
	
	public BrandCountView(Context context) {
		super(context);
		init(); 
	}
	
	public BrandCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(); 
	}

	public BrandCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(); 
	}
	
	/**
	 * Inflates into this view itself, so findViewById searches the new children. If inflation
	 * fails, the error is logged and the fields stay null; updateData's own catch then absorbs the
	 * resulting failures.
	 */
	public void init(){
		try{
			LayoutInflater.from(getContext()).inflate(R.layout.brand_count_view, this);
			
			brandImage = (RecyclingImageView) findViewById(R.id.brand_image);
			brandName = (TextView)findViewById(R.id.brand_name);
			likeCount = (TextView)findViewById(R.id.like_count);
			productCount = (TextView)findViewById(R.id.enrolled_product);
			reviewCount = (TextView)findViewById(R.id.enrolled_review);
			
			rootView = (RelativeLayout) findViewById(R.id.root_view);
			
			
		}catch(Exception e){
			UserLog.e(TAG, " init()", e);
		}
	}
	
	@Override
	public void updateData(final Brand data) {
		// A null brand leaves whatever the view showed before untouched, including the previous
		// click listener.
		if(data == null){
			return;
		}
		
		try{
			if(mRecycledUtils != null 
					&& mRecycledUtils.get() != null){
				mRecycledUtils.get().showImage(
						new PhotoToLoad(ImageCacheTag.small
								, data.getBrandSymbolImageUuid()
								, brandImage
								, SizeUtilClass.Criteria.VIEW_RECT
								, R.drawable.product_background));
			}
			
			Resources resources = getResources();
			
			brandName.setText(data.getBrandName());
			// Each count is turned into an SI-style string first and then placed into its own
			// format string resource.
			likeCount.setText(
					String.format(resources.getString(R.string.like_count)
							, UtilityClass.getSIString(data.getLikeCount())));
			productCount.setText(
					String.format(resources.getString(R.string.product_count)
							, UtilityClass.getSIString(data.getProductCount())));
			reviewCount.setText(
					String.format(resources.getString(R.string.bp_review_count)
							, UtilityClass.getSIString(data.getReviewCount())));
			
			
			// The listener captures this call's brand, so each updateData replaces it and a tap
			// opens the most recent brand by its uuid.
			rootView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						new CommandOpenBrandListableActivity(getContext(), data.getUuid()).execute();
					}catch(Exception e){
						UserLog.e(TAG, " rootView.onClick()", e);
					}
				}
			});
			
		}catch(Exception e){
			UserLog.e(TAG, " updateData()", e);
		}
		
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycleUtils){
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

}
