/*
 * Shows the details of one sale event: title, place of purchase, sale period, an image and a
 * description. Every constructor calls init(), which inflates the layout. setRecycledImageUtils
 * supplies a weakly held image loader, and updateData fills each field from a PlusSaleInfo. Null
 * input is ignored. Any exception during binding is logged, and the fields not yet reached keep
 * their earlier values.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.Date;

import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Description : 할인 정보 상세 보기 아이템 뷰
 */
public class PlusSaleInfoDetailView extends RelativeLayout implements IItemView<PlusSaleInfo>, IRecycleUtilsSetter {
    private static final String TAG = "PlusSaleInfoDetailView";

    private TextView saleTitleText = null;
    private TextView saleLocationText = null;
    private TextView salePeriodText = null;
    private RecyclingImageView saleInfoImage = null;
    private TextView saleInfoDescription = null;

    /**
     * Holds the info last passed to updateData; the method reads most of its fields back from
     * here.
     */
    private PlusSaleInfo saleInfoData = null;

    private WeakReference<IRecycleUtils> recycledUtils = null;

    public PlusSaleInfoDetailView(Context context) {
        super(context);
        init();
    }

    public PlusSaleInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusSaleInfoDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init(){
        try{
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            // Attached to this view as root, so v is this view and the lookups below find its
            // children.
            View v = inflater.inflate(R.layout.plus_sale_info_detail_view_layout, this);

            saleTitleText = (TextView)v.findViewById(R.id.sale_title_text);
            saleLocationText = (TextView)v.findViewById(R.id.sale_location_text);
            salePeriodText = (TextView)v.findViewById(R.id.sale_period_text);
            saleInfoImage = (RecyclingImageView)v.findViewById(R.id.sale_info_image);
            saleInfoDescription = (TextView)v.findViewById(R.id.sale_info_description);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(PlusSaleInfo plusSaleInfo) {
        if(plusSaleInfo == null)return;
        try{
            saleInfoData = plusSaleInfo;

            // 할인 이벤트 제목
            saleTitleText.setText(plusSaleInfo.getTitle());

            // 구매처
            String location = saleInfoData.getPurchaseAt();
            saleLocationText.setText(location);

            // 할인 기간
            Period period = saleInfoData.getPeriod();
            // Without a period the period text is left unchanged, not cleared.
            if(period != null){
                // From and to are epoch milliseconds, since they go straight into Date(long) and
                // into getDayOfWeek.
                long fromDate = period.getFrom();
                long toDate = period.getTo();

                String fromDayOfWeek = UtilityClass.getDayOfWeek(fromDate);
                String from = UtilityClass.getDate(new Date(fromDate), getContext());

                String toDayOfWeek = UtilityClass.getDayOfWeek(toDate);
                String to = UtilityClass.getDate(new Date(toDate), getContext());

                // Builds "<from>(<weekday>)~<to>(<weekday>)". Each date is formatted by
                // UtilityClass.getDate for this context and followed by its weekday in
                // parentheses.
                String periodStr = from +"(" + fromDayOfWeek + ")~" + to + "(" + toDayOfWeek + ")";
                salePeriodText.setText(periodStr);
            }

            // 할인 이미지
            if(saleInfoData.getImage() != null && recycledUtils != null && recycledUtils.get() != null){
                    // Loaded at the mid cache size with product_background as the default
                    // drawable; without an image or a live loader the old image stays.
                    recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, saleInfoData.getImage().getImageResourceUuid(), saleInfoImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }

            // 할인 설명
            saleInfoDescription.setText(saleInfoData.getDescription());

        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
