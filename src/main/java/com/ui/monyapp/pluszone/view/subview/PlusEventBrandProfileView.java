/*
 * Shows a plus event's brand as a small profile row with the brand's symbol image, its name and
 * the event's date, and opens the brand's listable screen when tapped. Each constructor inflates
 * the layout through init(). A caller then hands in the image loader with setRecycledImageUtils
 * and binds data with updateData. The click listener reads the event stored by updateData, so taps
 * before any bind do nothing. The loader is held weakly, so once it is collected image requests
 * are skipped while the name and date still update.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventBrandProfileView extends FrameLayout implements IItemView<PlusEvent> {
    private final String TAG = "PlusEventBrandProfileView";

    private ImageView brandProfileImageView = null;
    private TextView brandName = null;
    private ArticleDateView updatedDate = null;

    /**
     * Weak so that this view does not keep the loader alive; every use checks get() for null
     * first.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    protected View view = null;

    /**
     * The last event passed to updateData; the click listener reads the brand uuid from it.
     */
    private PlusEvent plusEventData = null;

    public PlusEventBrandProfileView(Context context) {
        super(context);
        init();
    }

    public PlusEventBrandProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventBrandProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils){
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    protected void init(){
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with this as root attaches the layout to this view and returns this view,
            // so the lookups below search this view's own children.
            view = inflater.inflate(R.layout.user_info_simple_view_for_feed_layout, this);
            View layout = view.findViewById(R.id.user_profile_view_layout);

            brandProfileImageView = (ImageView) view.findViewById(R.id.user_profile_img_view);
            brandName = (TextView)view.findViewById(R.id.user_nickname);
            updatedDate = (ArticleDateView)view.findViewById(R.id.updated_date);
            // The listener field is already assigned here because instance field initializers run
            // after super() and before the rest of the constructor body, which is the part that
            // calls init().
            this.setOnClickListener(rootViewClickListener);

            // The layout and the image are sized with the VIEW_RECT criterion, the same one the
            // image requests in updateData use.
            SizeUtilClass.getInstance().setViewSize(layout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(brandProfileImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        } catch(Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(PlusEvent plusEvent) {
        if(plusEvent == null)return;
        try {
            plusEventData = plusEvent;
            updatedDate.updateData(plusEvent);
            Brand brand = plusEvent.getBrand();

            // Without a live loader the image is left as it was and only the date and name change.
            if(recycledUtils != null && recycledUtils.get() != null) {
                if(brand != null){
                    recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, brand.getBrandSymbolImageUuid() , brandProfileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
                }else{
                    // With no brand, the default profile drawable is requested as the image
                    // itself, so the image slot is still overwritten.
                    recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_profile_s_default, brandProfileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
                }
            }

            // A missing brand yields an empty name rather than leaving the old text in place.
            brandName.setText(brand != null ? brand.getBrandName() : "");
        }catch(Exception e){
            DLog.e(TAG, " updateData()", e);
        }
    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Nothing opens until updateData has stored an event that has a brand.
                if (plusEventData != null && plusEventData.getBrand() != null) {
                    new CommandOpenBrandListableActivity(PlusEventBrandProfileView.this.getContext(), plusEventData.getBrand().getUuid()).execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "set on click listener error !!", e);
            }
        }
    };

}
