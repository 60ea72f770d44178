/*
 * Shows a brand as a round symbol image next to its name, using the image and nickname views of
 * the simple user info layout. updateData writes only the fields that are not empty, and it
 * requests the symbol image through the weakly held IRecycleUtils given to setRecycledImageUtils.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class SimpleBrandInfoView extends RelativeLayout implements IItemView<Brand>, IRecycleUtilsSetter {
    private static final String TAG = "SimpleBrandInfoView";
    
    /**
     * A weak reference to the image utilities; it is checked for null before each request.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private TextView brandNameTextView = null;
    private RecyclingRoundedImageView brandImageView = null;
    
    public SimpleBrandInfoView(Context context) {
        super(context);
        init();
    }
    
    public SimpleBrandInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SimpleBrandInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Brand data goes into the user info layout: user_profile_img_view holds the symbol
            // and user_nickname holds the brand name.
            View rootView = inflater.inflate(R.layout.simple_user_info_view, this);
            brandImageView = (RecyclingRoundedImageView) rootView.findViewById(R.id.user_profile_img_view);
            brandNameTextView = (TextView) rootView.findViewById(R.id.user_nickname);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }
    @Override
    public void updateData(Brand data) {
        if(data == null){
            return;
        }
        try {
            String brandName = data.getBrandName();
            String brandSymbolImageUuid = data.getBrandSymbolImageUuid();
            // TextUtils.isEmpty treats null and an empty string alike, so the text is written only
            // when a name exists.
            if(!TextUtils.isEmpty(brandName)) {
                brandNameTextView.setText(brandName);
            }
            // An empty symbol uuid skips the request. Otherwise the thumbnail cache entry is
            // loaded, with img_profile_s_default as the placeholder.
            if(!TextUtils.isEmpty(brandSymbolImageUuid)){
                if(recycledUtils != null && recycledUtils.get() != null){
                    PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, brandSymbolImageUuid, brandImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default);
                    recycledUtils.get().showImage(photo);
                }
            }
        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
    @Override
    public void setRecycledImageUtils(IRecycleUtils readerUtils) {
        // Replaces any earlier reference; images are requested only on later updateData calls.
        recycledUtils = new WeakReference<IRecycleUtils>(readerUtils);
    }
}
