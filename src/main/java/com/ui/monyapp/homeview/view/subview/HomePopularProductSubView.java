/*
 * Shows the popular-product module: a title row with a "more" button and up to three ranked
 * products. Each constructor calls init, which binds the title view and the three rank views in
 * layout order. updateData fills the title, then fills rank view i from product i.
 * setRecycledImageUtils forwards the image loader to all three rank views.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.module.HomePopularProductModule;
import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class HomePopularProductSubView extends RelativeLayout implements IItemView<HomePopularProductModule>, IRecycleUtilsSetter {
    private final static String TAG = HomePopularProductSubView.class.getSimpleName();
    private HomeModuleTitleView moduleTitleView = null;
    /**
     * Fixed at three views, in layout order, so index i always shows product i.
     */
    private List<SimpleRankProductView> rankProductViewList = null;
    private HomePopularProductModule productModule = null;

    public HomePopularProductSubView(Context context) {
        super(context);
        init(context);
    }

    public HomePopularProductSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePopularProductSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.home_popular_product_sub_view_layout, this);

            moduleTitleView = (HomeModuleTitleView) layoutView.findViewById(R.id.module_title_view);

            // If init fails before this line, the list stays null, and setRecycledImageUtils ends
            // in its catch.
            rankProductViewList = new ArrayList<>(3);
            rankProductViewList.add((SimpleRankProductView) layoutView.findViewById(R.id.rank_product_1_view));
            rankProductViewList.add((SimpleRankProductView) layoutView.findViewById(R.id.rank_product_2_view));
            rankProductViewList.add((SimpleRankProductView) layoutView.findViewById(R.id.rank_product_3_view));

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(HomePopularProductModule data) {
        if (data == null) {
            return;
        }

        try {
            productModule = data;

            // module title update
            HomeModuleTitleData titleData = new HomeModuleTitleData(data.getTitle());

            // A new listener is made on each update. It opens the category detail screen with only
            // the context and passes nothing from the module.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getContext());
                        command.execute();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            };

            // The title row is updated before the product list is checked, so it refreshes even
            // when there are no products.
            titleData.setMoreButtonData(getResources().getString(R.string.more_product_rank_text), listener);
            moduleTitleView.updateBaseData(titleData);

            // product rank update
            List<Product> productList = data.getData();
            // A null or empty list returns here, and the rank views keep their previous contents.
            if (productList == null || productList.size() <= 0) {
                return;
            }

            // isContainAd test
            boolean isContainAd = false;
            // Ad handling depends only on whether the first product has ad info. Later products
            // are not checked.
            if (productList.get(0).getAdInfo() != null) {
                isContainAd = true;
            }

            int productSize = productList.size();
            // Shows at most three products. With fewer, for example two, the third rank view is
            // not updated and keeps its old content.
            if (productSize > 3) {
                productSize = 3;
            }

            for (int i=0; i<productSize; i++) {
                boolean isAdProduct = false;

                if (isContainAd) {
                    // ad test
                    if (i == 0) {
                        isAdProduct = true;
                    }
                }

                // With an ad first, the ranks passed are 0 for the ad slot, then 1 and 2. Without
                // an ad, they are 1, 2 and 3.
                rankProductViewList.get(i).setRankData(isAdProduct, isContainAd ? i : (i+1));
                rankProductViewList.get(i).updateData(productList.get(i));
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // All three rank views share the same loader.
            for (SimpleRankProductView view : rankProductViewList) {
                view.setRecycledImageUtils(recycleUtils);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
}
