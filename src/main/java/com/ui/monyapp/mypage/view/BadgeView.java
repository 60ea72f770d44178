/*
 * Badge list row that inflates badge_view, then on each updateData shows the badge name and either
 * its thumbnail or the badge_none drawable. Thumbnails go through an IRecycleUtils loader handed
 * in by setRecycledImageUtils and held only weakly, so the loader must be set before rows are
 * bound, or every badge falls back to badge_none. Failures in init and updateData are caught and
 * logged rather than thrown.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.Badge;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 *
 * 배지 목록 아이템 뷰
 *
 */
public class BadgeView extends RelativeLayout implements IItemView<Badge> {

	private static final String TAG 				= BadgeView.class.getSimpleName();
	
    private ImageView badgeImage 					= null;
    private TextView badgeName 						= null;

    private WeakReference<IRecycleUtils> mRecycledUtils	= null;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     *
     * init view
     *
     */
    private void init() {
    	try {
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        inflater.inflate(R.layout.badge_view, this);
	
	        // init
	        badgeImage 			= (ImageView) this.findViewById(R.id.badge_image);
	        badgeName 			= (TextView) this.findViewById(R.id.badge_name);
	        
	        // Sizing is applied once, after the image view has been found; if that lookup failed
	        // this call throws and the catch below logs it.
	        SizeUtilClass.getInstance().setViewSize(this.badgeImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        
    	} catch(Exception e) {
    		UserLog.e(TAG, " init()", e);
    	}
    }

    @Override
    public void updateData(final Badge badge) {
    	try {
            // Only badges the user has (getIsHad true) are loaded; with no loader, a collected
            // loader or an unowned badge, the else branch shows badge_none. A null badge throws
            // inside the try, is logged, and leaves the name text unchanged.
            if (mRecycledUtils != null && mRecycledUtils.get() != null && badge.getIsHad()) {
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, badge.getImageUUID(), badgeImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.badge_none));
            } else {
            	badgeImage.setImageResource(R.drawable.badge_none);
            }
            this.badgeName.setText(badge.getName());
    	} catch(Exception e) {
    		UserLog.e(TAG, " updateData()", e);
    	}
    }

    /**
     *
     * 이미지 로더를 설정합니다.
     *
     * @param recycledImageUtils
     */
    public void setRecycledImageUtils(final IRecycleUtils recycledImageUtils) {
    	// Weak reference: the caller must keep its own strong reference to the loader, otherwise
    	// it can be collected and updateData silently falls back to badge_none.
    	this.mRecycledUtils	= new WeakReference<IRecycleUtils>(recycledImageUtils);
    }
    
}
