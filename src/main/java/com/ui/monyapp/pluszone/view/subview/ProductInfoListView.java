/*
 * Shows up to eight products in fixed slots, plus a "more" area when the list holds more than
 * eight, and that area opens the full product list. init collects the eight ProductInfoView slots
 * in layout order. updateData fills them from the list in ProductInfoListData and switches the
 * visibility of the slots and the more area. setRecycledImageUtils passes the image utilities on
 * to every slot. The list from the last non-null data is kept for the more-area click.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventProductInfoListActivity;
import com.ui.monyapp.pluszone.view.listable.ListableProductInfoListView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProductInfoListView extends RelativeLayout implements IItemView<ListableProductInfoListView.ProductInfoListData>, IRecycleUtilsSetter {
    private final static String TAG = "ProductInfoListView";
    
    /**
     * Slots in layout order, from index 0 for product_info_view_1 to index 7 for
     * product_info_view_8; updateData shows list item i in slot i.
     */
    private List<ProductInfoView> productInfoViewList = new ArrayList<ProductInfoView>();
    private View moreProductContainedView = null;
    /**
     * Shared by updateData and the more-area click listener.
     */
    private List<Product> infoDataList = null;
    
    public ProductInfoListView(Context context) {
        super(context);
        init();
    }
    
    public ProductInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public ProductInfoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.product_info_list_view_layout, this);
            
            ProductInfoView productInfo1 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_1);
            productInfoViewList.add(productInfo1);
            
            ProductInfoView productInfo2 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_2);
            productInfoViewList.add(productInfo2);
            
            ProductInfoView productInfo3 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_3);
            productInfoViewList.add(productInfo3);
            
            ProductInfoView productInfo4 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_4);
            productInfoViewList.add(productInfo4);
            
            ProductInfoView productInfo5 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_5);
            productInfoViewList.add(productInfo5);
            
            ProductInfoView productInfo6 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_6);
            productInfoViewList.add(productInfo6);
            
            ProductInfoView productInfo7 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_7);
            productInfoViewList.add(productInfo7);
            
            ProductInfoView productInfo8 = (ProductInfoView) rootView.findViewById(R.id.product_info_view_8);
            productInfoViewList.add(productInfo8);
            
            moreProductContainedView = rootView.findViewById(R.id.more_product_contained_layout);
            // The whole more area is the click target for opening the full list.
            moreProductContainedView.setOnClickListener(moreProductInfoClickListener);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }
    @Override
    public void updateData(ListableProductInfoListView.ProductInfoListData data) {
        if(data == null){
            return;
        }
        List<Product> infoList = data.getInfoList();
        // Stored before the null or empty check, so the more-area click always uses the latest
        // list. A null or empty list then returns without changing any slot.
        infoDataList = infoList;
        if(infoDataList == null || infoDataList.isEmpty()){
            return;
        }
        // When there are more products than slots, every slot shows its item and the more area
        // appears. With 10 products, slots 0 to 7 show items 0 to 7, and items 8 and 9 are reached
        // only through the more area. A list of exactly eight goes to the else branch, so the more
        // area stays hidden.
        if(infoDataList.size() > productInfoViewList.size()){
            for(int idx = 0; idx < productInfoViewList.size(); idx++){
                ProductInfoView infoView = productInfoViewList.get(idx);
                if(infoView != null){
                    infoView.setVisibility(View.VISIBLE);
                    infoView.updateData(infoDataList.get(idx));
                }
            }
            if(moreProductContainedView != null){
                moreProductContainedView.setVisibility(View.VISIBLE);
            }
        }else{
            for(int idx = 0; idx < productInfoViewList.size(); idx++){
                ProductInfoView infoView = productInfoViewList.get(idx);
                if(infoView != null){
                    // A slot past the end of the list is hidden. With 3 products, size - 1 is 2,
                    // so slots 0 to 2 show items 0 to 2 and slots 3 to 7 are GONE.
                    if(infoDataList.size() -1 < idx){
                        infoView.setVisibility(View.GONE);
                    }else{
                        infoView.setVisibility(View.VISIBLE);
                        infoView.updateData(infoDataList.get(idx));
                    }
                }
            }
            if(moreProductContainedView != null){
                moreProductContainedView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void setRecycledImageUtils(IRecycleUtils readerUtils) {
        // Every slot gets the same utilities. Call this before updateData so the slots can request
        // their images.
        for(ProductInfoView infoView : productInfoViewList){
            infoView.setRecycledImageUtils(readerUtils);
        }
    }
    
    private OnClickListener moreProductInfoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(infoDataList == null){
                    return;
                }
                // Copies the whole stored list into a new ArrayList for the command, including any
                // items beyond the eighth.
                ArrayList<Product> productList = new ArrayList<Product>();
                for(Product item : infoDataList){
                    productList.add(item);
                }
                
                CommandOpenPlusEventProductInfoListActivity command = new CommandOpenPlusEventProductInfoListActivity(getContext(), productList);
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };
}
