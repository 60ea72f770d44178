/*
 * Shows one ordered goods item in the return flow, with its image, brand name and goods name, and
 * opens that goods' purchase page when the row is tapped. Data arrives through updateBaseData,
 * which unwraps the container and hands it to updateData. updateData stores the OrderGoods that
 * the click handler later reads, so taps before any data is bound do nothing. The image is shown
 * only if setRecycledImageUtils was called before updateData and that helper is still alive.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.data.GoodsOrderContentData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderReturnContentView extends RelativeLayout implements IItemView<OrderGoodsWithTypeData> , IBaseHomeView<GoodsOrderContentData> {

    private static final String TAG = "GoodsOrderReturnContentView";

    private View rootView = null;

    private RecyclingImageView goodsImage = null;
    private TextView goodsBrandText = null;
    private TextView goodsNameText = null;

    /**
     * Held weakly so this row does not keep the image helper alive; if it was never set or has
     * been collected, updateData skips the image and fills only the text.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    @Override
    public void setRecycledImageUtils(IRecycleUtils util) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(util);
    }

    private OrderGoods orderGoodsData = null;

    public GoodsOrderReturnContentView(Context context) {
        super(context);
        init();
    }

    public GoodsOrderReturnContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOrderReturnContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        try{
            // With a non-null root, inflate attaches the layout's children to this RelativeLayout
            // and returns this view, so rootView is this view itself.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_return_content_view, this);

            goodsImage = (RecyclingImageView)rootView.findViewById(R.id.goods_image);
            goodsBrandText = (TextView)rootView.findViewById(R.id.goods_brand_name);
            goodsNameText = (TextView)rootView.findViewById(R.id.goods_name);

            // Sizes the image with the VIEW_RECT criterion, the same criterion passed with the
            // image request in updateData.
            SizeUtilClass.getInstance().setViewSize(goodsImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0f);


            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Without bound data or a goods uuid there is nothing to open, so the tap
                        // is ignored.
                        if(orderGoodsData == null || TextUtils.isEmpty(orderGoodsData.getUuid())) return;

                        UserLog.d(TAG, "[CMC] goods detail purchase page click");
                        UserLog.d(TAG, "[CMC] goodsUuid : " + orderGoodsData.getUuid());

                        CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), orderGoodsData.getUuid());
                        command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_DETAIL);
                        command.execute();

                    }catch (Exception e){
                        UserLog.e(TAG, "on click error !!", e);
                    }
                }
            });

        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(OrderGoodsWithTypeData data) {
        try{

            // Stored first so the click handler refers to the newest item even if a later step
            // throws.
            orderGoodsData = data.getOrderGoods();


            if( mRecycledUtils != null && mRecycledUtils.get() != null){
                // The request carries the small cache tag, the target image view and
                // product_background as the default drawable.
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, orderGoodsData.getMainImage(), goodsImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }

            // A missing brand shop throws here; the catch logs it and the goods name below is then
            // left unset.
            goodsBrandText.setText(orderGoodsData.getBrandShop().getName());
            goodsNameText.setText(orderGoodsData.getName());


        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsOrderContentData goodsOrderContentData) {
        // Null input is ignored, so the row keeps whatever it showed before.
        if(goodsOrderContentData == null) return;

        try{
            OrderGoodsWithTypeData orderGoodsWithTypeData = goodsOrderContentData.getOrderGoodsWithTypeData();
            updateData(orderGoodsWithTypeData);

        }catch (Exception e){
            UserLog.e(TAG, "update base data error", e);
        }
    }


}
