/*
 * Renders one popular beauty-tip Issue as an image with a title description below it. The
 * constructors inflate the layout and size the image through SizeUtilClass. The host supplies an
 * image loader through setRecycledImageUtils before updateData. updateData then asks that loader
 * to fetch the issue's image and passes the whole Issue to HomeImageDescription for the title.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.HomeImageDescription;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomePopularBeautyTipView extends RelativeLayout implements IItemView<Issue>{
	
	/** Log TAG */
    private static final String TAG = HomePopularBeautyTipView.class.getSimpleName();
	
 // UI --------------------------------------------------------------------------------------------------------------------------------

	/* Layout */
	private RecyclingImageView imageView = null;
	/**
	 * A custom view that receives the whole Issue in updateData and renders the title from it.
	 */
	private HomeImageDescription title = null;
    
	
 // util ------------------------------------------------------------------------------------------------------------------------------
    
	/* Utils */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
 // Initialize ------------------------------------------------------------------------------------------------------------------------

	public HomePopularBeautyTipView(Context context) {
		super(context);
			
		init();
    }

    public HomePopularBeautyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
     
        init();
    }

    public HomePopularBeautyTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Called from every constructor. The image view is sized with the VIEW_RECT criterion, the
     * same one passed to PhotoToLoad in updateData. Failures are logged, not thrown.
     */
    private void init() {
    	try {
    	    /* inflater */
    		LayoutInflater.from(getContext()).inflate(R.layout.home_popular_beautytip_view, this);
    		
    	    /* View */
    	    imageView = (RecyclingImageView)findViewById(R.id.image_view);
			title = (HomeImageDescription)findViewById(R.id.title);
		
			SizeUtilClass.getInstance().setViewSize(imageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT );
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
    }

 // Override ----------------------------------------------------------------------------------------------------------------------------------------

	@Override
    public void updateData(Issue data) {
		
		// A null Issue returns early and leaves the previous image and title in place.
		if(data == null) {
			return;
		}
		try {
			// The image is requested only while the weakly held loader is still alive. The request
			// asks for the small cache tag with product_background as the placeholder.
			if (mRecycledUtils != null && mRecycledUtils.get() != null) {
				mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getImageObject().getImageResourceUuid(), imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			// Runs after the image request, so an exception there, such as from getImageObject()
			// returning null, skips the title update for this call.
			title.updateData(data);
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}
	
	/**
	 * The loader is wrapped in a WeakReference so this view does not keep it alive. Calling this
	 * again replaces the previous reference.
	 */
	public void setRecycledImageUtils(IRecycleUtils utils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
	}


}
