/*
 * Shows one plus sale info entry as a tile with a thumbnail, the brand's symbol and name, the sale
 * period and an optional label image, and opens the entry's detail screen when tapped. The
 * constructors inflate the layout and look up the child views once. updateData then fills those
 * views from a PlusSaleInfo and keeps the entry for the click listener. Images are requested
 * through the IRecycleUtils passed to setRecycledImageUtils, so that call must come before
 * updateData for a bind to load any image. A bound entry that carries ad info also reports an ad
 * impression.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusSaleInfoActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.type.PlusSaleInfoLabel;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusSaleInfoSingleView extends RelativeLayout implements IItemView<PlusSaleInfo>, IRecycleUtilsSetter {
    private final static String TAG = "PlusSaleInfoSingleView";
    
    /**
     * Held weakly so this view does not keep the image utilities alive; each image request checks
     * get() for null and skips loading once the reference is cleared.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * The last non-null entry given to updateData; the click listener reads it and does nothing
     * while it is null.
     */
    private PlusSaleInfo saleInfoData = null;
    private ImageView thumbnailView = null;
    private RoundedImageView brandSymbolImageView = null;
    private TextView brandNameTextView = null;
    private PlusSaleInfoPeriodView periodView = null;
    private ImageView saleLabelView = null;
    
    public PlusSaleInfoSingleView(Context context) {
        super(context);
        init();
    }
    
    public PlusSaleInfoSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public PlusSaleInfoSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Inflates into this view itself, so the layout's children become children of this
     * RelativeLayout. Any exception here, such as a bad cast, is logged and not rethrown, and
     * fields not yet assigned stay null.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.plus_sale_info_single_view_layout, this);
            thumbnailView = (ImageView) rootView.findViewById(R.id.thumbnail_view);
            brandSymbolImageView = (RoundedImageView) rootView.findViewById(R.id.brand_symbol_image_view);
            View brandInfoLayout = rootView.findViewById(R.id.brand_info_layout);
            brandNameTextView = (TextView) rootView.findViewById(R.id.brand_name_text);
            periodView = (PlusSaleInfoPeriodView) rootView.findViewById(R.id.period_text);
            saleLabelView = (ImageView) rootView.findViewById(R.id.sale_label);
            View viewSelector = rootView.findViewById(R.id.view_selector);
            // Taps are taken by the selector child, not by this view itself.
            viewSelector.setOnClickListener(viewClickListener);
            // Sizes the thumbnail, the brand symbol and the brand info block through SizeUtilClass
            // with the VIEW_RECT criteria, which the image requests below also use.
            SizeUtilClass.getInstance().setViewSize(thumbnailView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(brandSymbolImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(brandInfoLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }catch(Exception e){
            DLog.e(TAG, "goods info view init error", e);
        }
    }
    @Override
    public void updateData(PlusSaleInfo data) {
        // A null entry is ignored, and the previously stored entry stays the click target.
        if(data == null){
            return;
        }
        saleInfoData = data;
        try {
            ImageObject image = data.getImage();
            if(image != null){
                if(recycledUtils != null && recycledUtils.get() != null){
                    // Requests the mid-size cache entry keyed by the image's resource uuid, with
                    // product_background as the placeholder drawable.
                    PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.mid, image.getImageResourceUuid(), thumbnailView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                    recycledUtils.get().showImage(photo);
                }
            }
            Brand brand = saleInfoData.getBrand();
            if(brand != null){
                if(recycledUtils != null && recycledUtils.get() != null){
                    // The brand symbol uses the thumbnail cache entry keyed by the brand's symbol
                    // uuid, with the same placeholder.
                    PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, brand.getBrandSymbolImageUuid(), brandSymbolImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                    recycledUtils.get().showImage(photo);
                }
                // The brand name is set whether or not image utilities are attached.
                brandNameTextView.setText(brand.getBrandName());
            }
            // The period is passed on as returned, and PlusSaleInfoPeriodView decides how to show
            // it.
            periodView.updateData(saleInfoData.getPeriod());
            PlusSaleInfoLabel saleInfoLabel = saleInfoData.getSaleInfoLabel();
            // With no label the image is hidden entirely. new_sale_info shows the black new label
            // and advertisement shows the black hot label.
            if(saleInfoLabel == null){
                saleLabelView.setVisibility(View.GONE);
            }else if(PlusSaleInfoLabel.new_sale_info.equals(saleInfoLabel)){
                saleLabelView.setVisibility(View.VISIBLE);
                saleLabelView.setImageResource(R.drawable.label_new_black);
            }else if(PlusSaleInfoLabel.advertisement.equals(saleInfoLabel)){
                saleLabelView.setVisibility(View.VISIBLE);
                saleLabelView.setImageResource(R.drawable.label_hot_black);
            }

            AdInfo adInfo = saleInfoData.getAdInfo();
            if(adInfo != null) {
                // An impression for the plusSaleInfoList area is sent on every bind of an entry
                // with ad info, so binding the same entry again reports it again.
                AdsDataManager.getInstance().sendImpression(AdAreaType.plusSaleInfoList, adInfo.getAdUuid());
            }
        }catch(Exception e){
            DLog.e(TAG, "update data error", e);
        }
    }
    @Override
    public void setRecycledImageUtils(IRecycleUtils readerUtils) {
        // Wraps the given utilities in a new weak reference that replaces any earlier one; only
        // later updateData calls use it.
        recycledUtils = new WeakReference<IRecycleUtils>(readerUtils);
    }
    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(saleInfoData == null){
                    return;
                }
                // Opens the detail screen for the stored entry's uuid. An exception from building
                // or running the command is logged and not thrown.
                CommandOpenPlusSaleInfoActivity command = new CommandOpenPlusSaleInfoActivity(getContext(), saleInfoData.getUuid());
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "command execute error", e);
            }
        }
    };
}
