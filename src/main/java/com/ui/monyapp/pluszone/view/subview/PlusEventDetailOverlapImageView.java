/*
 * Shows a plus-event image with its title laid over it and a brand info strip, all bound from one
 * OverlapImageTitleData. Every constructor calls init(), which inflates the layout.
 * setRecycledImageUtils supplies the image loader, which is held weakly. updateData then loads the
 * image, sets the title, and passes both the loader and the brand down to the nested
 * SimpleBrandInfoView. The loader must be set before updateData for the main image to be
 * requested.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.view.listable.ListableDetailOverlapImageView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventDetailOverlapImageView  extends RelativeLayout implements IItemView<ListableDetailOverlapImageView.OverlapImageTitleData>, IRecycleUtilsSetter{
    private static final String TAG = "PlusEventDetailOverlapImageView";

    private WeakReference<IRecycleUtils> recycledUtils = null;

    private RecyclingImageView imageView = null;
    private TextView overlapTitleView = null;
    private SimpleBrandInfoView simpleBrandInfoView = null;


    public PlusEventDetailOverlapImageView(Context context) {
        super(context);
        init();
    }

    public PlusEventDetailOverlapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventDetailOverlapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init(){
        try{
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing this as root attaches the layout to this view, so v is this view and the
            // lookups search its children.
            View v = inflater.inflate(R.layout.plus_event_detail_overlap_image_view, this);

            imageView = (RecyclingImageView)v.findViewById(R.id.overlap_title_image);
            overlapTitleView = (TextView)v.findViewById(R.id.overlap_title);
            simpleBrandInfoView = (SimpleBrandInfoView)v.findViewById(R.id.simple_user_info_view);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(ListableDetailOverlapImageView.OverlapImageTitleData data) {
        try{
            if(data == null){
                UserLog.d(TAG, "data is null");
                return;
            }

            // The image at the mid cache size is requested only when the data carries a resource
            // and the loader is still alive; otherwise the previous image stays.
            if(data.getResourceObject() != null && recycledUtils != null && recycledUtils.get() != null)
                recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, data.getResourceObject().getImageResourceUuid(), imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            overlapTitleView.setText(data.getTitle());
            // The child gets whatever the weak reference holds at this moment, which may be null
            // once the loader is collected, and it gets it before its own updateData call.
            if(recycledUtils != null)
                simpleBrandInfoView.setRecycledImageUtils(recycledUtils.get());
            simpleBrandInfoView.updateData(data.getBrand());
        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
