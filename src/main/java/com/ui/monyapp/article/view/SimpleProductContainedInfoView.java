/*
 * Shows the brand name and product name of an IHasProduct, and when the bound item is a Feed,
 * opens that feed's article detail on click. updateData records the Feed in a field that the click
 * listener reads later, so a click before any Feed is bound does nothing.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * #com.ui.monyapp.R.layout#simple_product_contained_info_view_layout 을 Inflate 하여
 * 단순히 제품 브랜드 & 제품 명 을 표시하는 Layout
 * @see com.ui.monyapp.R.layout#simple_product_contained_info_view_layout
 */
public class SimpleProductContainedInfoView extends RelativeLayout implements IItemView<IHasProduct>{

    private static final String TAG = "SimpleProductContainedInfoView";

    private TextView brandNameTextView = null;
    private TextView productNameTextView = null;

    /**
     * Replaced only when a Feed is bound, so binding a non-Feed item keeps the last Feed for
     * clicks.
     */
    private Feed feedData = null;

    public SimpleProductContainedInfoView(Context context) {
        super(context);
        init();
    }

    public SimpleProductContainedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleProductContainedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }// constructor

    /**
     * 구성요소 View 초기화.
     */
    private void init(){
        try{

            final View rootView = LayoutInflater .from(getContext()).inflate(R.layout.simple_product_contained_info_view_layout, this);

            brandNameTextView = (TextView)rootView.findViewById(R.id.brand_name_text_view);
            productNameTextView = (TextView)rootView.findViewById(R.id.product_name_text_view);

            // The click listener is set on the selector_default child, not on the root view.
            rootView.findViewById(R.id.selector_default).setOnClickListener(rootViewClickListener);

        }catch (Exception e){
            UserLog.e(TAG, "init error", e);
        }
    }// init

    /**
     * 여기선 Feed 타입을 사용하지만. 리뷰리스트가 아닌 다른곳에서 ( 단순히 {@link Product} 객체를 사용하려고 한 것이므로.
     * 변경할 수 있음.
     *
     * @param product
     */
    @Override
    public void updateData(IHasProduct product) {
        // A null item leaves both texts and the stored Feed unchanged.
        if(product == null){
            return;
        }

        try{

            if(product instanceof Feed){
                feedData = (Feed)product;
            }

            Product productObject = product.getProductInfo();

            // This returns after feedData is set. Without product info, the click still opens the
            // feed while the texts are cleared.
            if(productObject == null){
                if(brandNameTextView != null){
                    brandNameTextView.setText("");
                }
                if(productNameTextView != null){
                    productNameTextView.setText("");
                }
                return;
            }

            // Brand and product name come from the Product object, not from the Feed itself.
            if(brandNameTextView != null){
                brandNameTextView .setText(productObject.getBrandName());
            }

            if(productNameTextView != null){
                productNameTextView.setText(productObject.getName());
            }

        }catch (Exception e){
            UserLog.e(TAG, "update data error", e);
        }
    }// updateData

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{

                // No Feed has been bound yet, so there is nothing to open.
                if(feedData == null){
                    return;
                }

                // The trailing null is passed as the last argument of
                // startArticleDetailedActivity.
                ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(), feedData.getVerb(), null);

            }catch (Exception e){
                UserLog.e(TAG, "root view click error", e);
            }
        }
    };// rootViewClickListener
}// class
