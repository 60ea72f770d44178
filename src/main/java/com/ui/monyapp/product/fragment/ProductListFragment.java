/*
 * Lists products in a pull-to-refresh ListView, with the data source chosen from its arguments.
 * The choices are a my-page like command, a passed list of products (optionally with a feed uuid),
 * or a product list command for sale or used products. onCreateView sets the matching fields and
 * adapter, adds a centered progress bar, and wires everything through initPullViewLatest with
 * iUpdatePullToRefresh as the loader before asking for a refresh. Each load calls onWhatShouldDo
 * with a paging cursor, which picks its request from the same fields, so they must be set before
 * update runs. onAfterShouldDo then hides the progress bar.
 */
package com.ui.monyapp.product.fragment;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.SearchProductAdapter;
import com.ui.monyapp.brand.utility.SearchProductUsedProductAdapter;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageLikeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.product.activity.ProductListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetLikes;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.request.type.RequestGetSaleInfos;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.manager.RatingManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class ProductListFragment extends BaseListFragment<Product, ListView> {
	private static final String TAG = ProductListFragment.class.getSimpleName();

	/**
	 * Set through setHeader before onCreateView runs; it is then added to the list before the
	 * adapter is attached.
	 */
	private View mHeader = null;
	private SwipeRefreshLayout swipeLayout = null;
	private ListView product_list;
	private SearchProductAdapter product_adapter;

	/**
	 * onCreateView sets at most one of myPageCommand, productCommand and productInfos, by the
	 * first argument key it finds; onWhatShouldDo checks them in the order myPageCommand,
	 * productInfos, productCommand.
	 */
	private CommandOpenMyPageLikeActivity myPageCommand = null;
	private CommandOpenProductListActivity productCommand = null;

	private ArrayList<Product> productInfos = null;

	/* 피드 uuid가 있으면 연관 제품을 가져오는 API를 활용 */
	private String feedUuid = null;

	private ProgressBar progressbar = null;
    private boolean isMyPage = false;

	public void setHeader(View header) {
		mHeader = header;
	}

	private IUpdatePullToRefresh<Product> iUpdatePullToRefresh = new IUpdatePullToRefresh<Product>() {
		@Override
        public GetResult onWhatShouldDo(String cursor, boolean isChanged) {
            try {
                /* MY PAGE의 좋아요 전용 데이터 호출 부분 */
                if (myPageCommand != null) {
                    // Liked products of the command's user, fetched with likeType products, ten
                    // per page.
                    if (myPageCommand.getType().equals(MyPageDetailedType.LIKE_BRAND_PRODUCT)) {
                        Map<RequestGetLikes, Object> paramList = new HashMap<RequestGetLikes, Object>();

                        if (cursor != null) {
                            paramList.put(RequestGetLikes.cursor, cursor);
                        }

                        paramList.put(RequestGetLikes.limit, 10);
                        paramList.put(RequestGetLikes.likeType, LikeType.products);

                        return LikeManager.getInstance().getLikes(BasicDataManager.getInstance().getToken(), myPageCommand.getUserUuid(), paramList);

                    } else if (myPageCommand.getType().equals(ProductListActivity.POPULAR_PRODUCT)) {
                        /* 브랜드 전용 데이터 호출 부분 */
                        Map<RequestGetProducts, Object> paramList = new HashMap<RequestGetProducts, Object>();

                        if (cursor != null) {
                            paramList.put(RequestGetProducts.cursor, cursor);
                        }

                        paramList.put(RequestGetProducts.limit, 10);
                        paramList.put(RequestGetProducts.order, RequestProductOrder.score);

                        return ProductManager.getInstance().getProductsForBrand(BasicDataManager.getInstance().getToken(), myPageCommand.getUserUuid(), paramList);
                    }
                } /* 제품 목록을 전달받은 경우 */
                else if (productInfos != null) {
                    GetResult getResult = new GetResult();
                    ArrayList<Product> result = new ArrayList<>();

                    if (!TextUtils.isEmpty(feedUuid)) {
                        /* 연관 제품을 가져오는 API 활용 (FEED - PRODUCT) */
                        UserLog.d(TAG, "more selected products(from feed uuid)");
                        Token token = BasicDataManager.getInstance().getToken();
                        // With a feed uuid, the list comes from the server's feed-connected
                        // products, and the passed productInfos contents are not used.
                        result.addAll(ProductManager.getInstance().getConnectedProducts(token, feedUuid));

                    } else {
                        /* 연관 제품의 정보를 전달받은 리스트에서 가져오는 방식(PRODUCT CLASS) */
                        UserLog.d(TAG, "more selected products(product class or get each time)");
                        for (Product product : productInfos) {
                            if (product instanceof Product) {
                                result.add(product);
                            } else {
                                Product tmp = ProductManager.getInstance().get(BasicDataManager.getInstance().getToken(), product.getUuid(), null);
                                result.add(tmp);
                            }
                        }
                    }

                    // Only the entity list is set on this result.
                    getResult.setEntities(result);

                    return getResult;

                } else if (productCommand != null) {
                    if (productCommand.getProductType().equals(ProductListActivity.SALE_PRODUCT)) { // 판매중인 제품
                        Map<RequestGetSaleInfos, Object> paramList = new HashMap<RequestGetSaleInfos, Object>();

                        if (cursor != null) {
                            paramList.put(RequestGetSaleInfos.cursor, cursor);
                        }
                        paramList.put(RequestGetSaleInfos.limit, 10);
                    } else if (productCommand.getProductType().equals(ProductListActivity.USED_PRODUCT)) {// 사용중인 제품
                        Map<RequestGetDefault, Object> paramList = new HashMap<RequestGetDefault, Object>();

                        if (cursor != null) {
                            paramList.put(RequestGetDefault.cursor, cursor);
                        }
                        paramList.put(RequestGetDefault.limit, 10);
                        paramList.put(RequestGetDefault.useruuid, productCommand.getUserUUID());
                        return RatingManager.getInstance().getMyProducts(
                                BasicDataManager.getInstance().getToken(),
                                productCommand.getUserUUID(), paramList);
                    }
                }
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "onWhatShouldDo network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }

            return null;
        }

		@Override
		public void onAfterShouldDo() {
			// The bar is hidden rather than removed; onCreateView builds it only while the field
			// is null.
			if (progressbar != null) {
				progressbar.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.product_list_fragment_layout, container, false);
            RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            product_list = (ListView) view.findViewById(R.id.list_view);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // Only the passed-product-list case turns pull off and sets hasProductInfos; all other
            // sources keep pull enabled.
            boolean isPullEnable = true;
            /* 전달받은 제품 목록을 보여주는 경우 */
            boolean hasProductInfos = false;
            // Built only while the field is null, so one fragment instance creates and adds the
            // bar once.
            if (progressbar == null) {
                // On Lollipop and later the spinner is tinted with swipe_color2 to match the
                // refresh colors; older versions use the default progressBarStyle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressbar = new ProgressBar(getActivity());
                    progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                    progressbar.getIndeterminateDrawable().setColorFilter(
                        getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
                } else {
                    progressbar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
                }

                progressbar.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Centered in main_layout, above the list, until onAfterShouldDo hides it after
                // the first load.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                mainLayout.addView(progressbar, lp);
            }

            if (getArguments() != null) {
                // Key precedence is like command, then product list, then product list command.
                // Null arguments or none of these keys leave product_adapter null and every source
                // field unset.
                if (getArguments().containsKey(CommandOpenMyPageLikeActivity.class.getSimpleName())) {
                    /* 좋아요 제품 */
                    myPageCommand = getArguments()
                        .getParcelable(CommandOpenMyPageLikeActivity.class.getSimpleName());
                    product_adapter = new SearchProductAdapter(this, getActivity(), R.layout.product_fragment, true);

                } else if (getArguments().containsKey(Product.class.getSimpleName())) {
                    /* 제품 데이터를 parcelable list로 받음 */
                    productInfos = getArguments().getParcelableArrayList(Product.class.getSimpleName());

                    /* 피드 연관 제품 리스트를 얻기 위한 피드 uuid */
                    feedUuid = getArguments().getString(ProductListActivity.BUNDLE_STRING_FEED_UUID, null);
                    product_adapter = new SearchProductAdapter(this, getActivity(), R.layout.product_fragment, true);
                    isPullEnable = false;
                    hasProductInfos = true;

                } else if (getArguments().containsKey(CommandOpenProductListActivity.class.getSimpleName())) {
                    /* 구매, 사용중인 제품 */
                    productCommand = getArguments().getParcelable(CommandOpenProductListActivity.class.getSimpleName());

                    /* 마이페이지에서 열린 경우인지 어댑터에 전달 */
                    isMyPage = productCommand.isMyPage();

                    // Only USED_PRODUCT gets the used-product adapter, told whether the screen
                    // came from my page; every other type, SALE_PRODUCT included, gets the plain
                    // search adapter.
                    if(productCommand.getProductType().equals(ProductListActivity.USED_PRODUCT)){
                        product_adapter = new SearchProductUsedProductAdapter(this, getActivity(), R.layout.product_fragment, true);
                        ((SearchProductUsedProductAdapter)product_adapter).setIsMyPage(isMyPage);
                    }else {
                        product_adapter = new SearchProductAdapter(this, getActivity(), R.layout.product_fragment, true);
                    }
                }
            }

            // The header must be added before setAdapter so it is part of the list the adapter
            // fills.
            if (mHeader != null) {
                product_list.addHeaderView(mHeader);
            }
            product_list.setAdapter(product_adapter);

            initPullViewLatest(product_adapter, swipeLayout, product_list, null,
                iUpdatePullToRefresh, true, isPullEnable, hasProductInfos);

            // Starts the first load right after wiring, which runs onWhatShouldDo with a null
            // cursor.
            super.update(LoadListObjectType.REFRESH);

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        // Reached only when setup threw; the base class then supplies the view.
        return super.onCreateView(inflater, container, savedInstanceState);
	}
}
