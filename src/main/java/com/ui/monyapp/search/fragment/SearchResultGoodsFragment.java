/*
 * Shows paged goods search results for one keyword, with sort radio buttons and a filter drawer.
 * Each change of keyword, sort or drawer filter calls update(REFRESH). The updatePullToRefresh
 * loader, handed to initPullViewLatest, builds each request from the shared fields searchKeyword,
 * isPopularSort, isFreeDeliveryFlag and rangeList, and asks GoodsManager for 10 goods per page.
 * After a load, an empty adapter gets a NoResultData placeholder. GoodsAdapter draws that
 * placeholder as SearchNoResultView and every other item as a SmallDealView card. Impressions are
 * logged with a running index that starts again from zero on each refresh.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListenerProduct;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.maincommerce.view.SmallDealView;
import com.ui.monyapp.search.view.SearchGoodsCategoryView;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.sns.activity.CommerceSearchMainActivity;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.PagerSlidingTabStrip;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.util.Range;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.entity.request.type.RequestGoodsOrder;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;
import me.velmevex.unpalibrary.type.LoadListObjectType;

/**
 * The layout must supply a drawer, two sort radio buttons, a filter text view, a swipe layout, a
 * list view and a category view under the ids read in onCreateView.
 */
public class SearchResultGoodsFragment extends BaseListFragment<Goods, ListView> implements IRefreshListenerProduct, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = "SearchResultGoodsFragment";
    /**
     * Callbacks from SearchGoodsCategoryView: onInitialize clears the filters, onRefresh applies
     * them, and onClose only shuts the drawer; iDrawerLayoutListener implements all three.
     */
    public interface IDrawerLayoutListener {
        void onInitialize();
        void onRefresh(boolean isFreeDelivery, boolean priceRangeFlag, Range range);
        void onClose();
    }
    private DrawerLayout drawerLayout = null;
    private RadioButton popularCategory = null;
    private RadioButton latestCategory = null;
    private TextView filterCategory = null;
    private SwipeRefreshLayout swipeLayout = null;
    private ListView listView = null;
    private SearchGoodsCategoryView searchGoodsCategoryView = null;
    private GoodsAdapter adapter = null;

    private String searchKeyword = null;
    private boolean isFreeDeliveryFlag = false;
    /**
     * True orders results by score, false by createdAt; the sort radio buttons set it.
     */
    private boolean isPopularSort = true;
    /**
     * Holds zero or one price range, and is sent as priceRanges even when it is empty.
     */
    private List<Range> rangeList = new ArrayList<>();

    /**
     * Offset of the first goods of the next page for impression logging; after two full pages of
     * 10 it is 20.
     */
    private int loadedGoodsIndex = 0;

    /**
     * Builds its own views, so the resource id given to the constructor plays no part in drawing.
     */
    private class GoodsAdapter extends ArrayAdapter<Goods> {
        public GoodsAdapter(final Context context, final int textViewResourceId) {
            super(context, textViewResourceId);
        }
        @Override
        public int getItemViewType(final int position) {
            // Type 0 is the empty-result placeholder and type 1 is a real goods card, matching
            // getViewTypeCount of 2.
            if (getItem(position) instanceof NoResultData) {
                return 0;
            }

            return 1;
        }
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            try {
                if (getItemViewType(position) == 0) {
                    return new SearchNoResultView(getContext());
                }

                // A recycled view is reused only if it is already a SmallDealView; otherwise a new
                // one is made and given this fragment for image recycling.
                if(!(convertView instanceof SmallDealView)) {
                    convertView = new SmallDealView(getContext());
                    ((SmallDealView) convertView).setRecycledImageUtils(SearchResultGoodsFragment.this);
                }
                if (convertView instanceof IGAImpressionNameSetter) {
                    ((IGAImpressionNameSetter) convertView).setListInfo(GoogleAnalyticsDef.ListName.COMMERCE_SEARCH_RESULT_LIST, position);
                }

                ((SmallDealView)convertView).updateData((AbstractGoods) getItem(position));
                // The card background depends on where the row sits between the first row (0) and
                // the last (count - 1); with 5 items, position 4 is the last.
                CardBackgroundUtil.getInstance().setBackgroundCard(convertView, 0, this.getCount() - 1, position);
                return convertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                // On any drawing error, an empty gone view is returned so the list keeps rendering
                // the other rows.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }
        @Override
        public int getViewTypeCount() {
            return 2 ;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            // The keyword is read from the arguments under the simple class name of
            // CommerceSearchMainActivity; a missing or empty keyword finishes the host activity.
            if(getArguments() == null || TextUtils.isEmpty(getArguments().getString(CommerceSearchMainActivity.class.getSimpleName()))) {
                getActivity().finish();
            }
            this.searchKeyword = getArguments().getString(CommerceSearchMainActivity.class.getSimpleName());
            if(TextUtils.isEmpty(searchKeyword)) {
                getActivity().finish();
            }

            View view = inflater.inflate(R.layout.search_result_goods_fragments, container, false);

            this.drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
            this.popularCategory = (RadioButton)view.findViewById(R.id.popular_category);
            this.popularCategory.setOnCheckedChangeListener(checkedChangeListener);
            this.latestCategory = (RadioButton)view.findViewById(R.id.latest_category);
            this.latestCategory.setOnCheckedChangeListener(checkedChangeListener);
            this.filterCategory = (TextView)view.findViewById(R.id.filter_category);
            this.filterCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter text opens the category drawer, whose choices come back through
                    // iDrawerLayoutListener.
                    drawerLayout.openDrawer(searchGoodsCategoryView);
                }
            });
            Typeface typeface = TypefaceUtil.getNotoSansMediumTypeface(getContext());
            popularCategory.setTypeface(typeface);
            latestCategory.setTypeface(typeface);

            this.swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            this.swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            this.listView= (ListView) view.findViewById(R.id.list_view);
            this.listView.setHeaderDividersEnabled(false);

            // The -1 resource id is never used, because GoodsAdapter.getView creates every row
            // view itself.
            this.adapter = new GoodsAdapter(getActivity(), -1);
            this.listView.setAdapter(this.adapter);

            this.searchGoodsCategoryView = (SearchGoodsCategoryView) view.findViewById(R.id.search_goods_category_view);
            this.searchGoodsCategoryView.setIDrawerLayoutListener(iDrawerLayoutListener);

            // Hands the adapter, swipe layout, list and page loader to the base class, before the
            // first update is requested.
            initPullViewLatest(this.adapter, this.swipeLayout, this.listView, null, updatePullToRefresh, true, true, false);

            // Starts the first page load as soon as the view is built.
            update(LoadListObjectType.REFRESH);

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    @Override
    public void setRefreshFinishListener(final IRefreshFinishListener iRefreshFinishListener) {

    }


    @Override
    public void onScrollingToTop(final int currentPagePosition) {
        try {
            if (this.listView == null) {
                return;
            }
            // The smooth scroll animates toward the top. The setSelection(0) that runs 200 ms
            // later jumps straight to the first row, so the list ends at the top even if the
            // animation has not reached it.
            this.listView.smoothScrollToPosition(0);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    listView.setSelection(0);
                }
            }, 200);
        } catch (Exception e) {
            UserLog.e(TAG, "on scrolling to top error !!", e);
        }
    }

    private IDrawerLayoutListener iDrawerLayoutListener = new IDrawerLayoutListener() {
        @Override
        public void onInitialize() {
            if(drawerLayout != null) {
                // Resetting clears the free-delivery and price filters but keeps the current sort,
                // then reloads from the first page.
                isFreeDeliveryFlag = false;
                rangeList.clear();
                update(LoadListObjectType.REFRESH);
                drawerLayout.closeDrawer(searchGoodsCategoryView);
            }
        }
        @Override
        public void onRefresh(boolean isFreeDelivery, boolean priceRangeFlag, Range range) {
            if(drawerLayout != null) {
                isFreeDeliveryFlag = isFreeDelivery;
                // A null range leaves the current price filter as it was. A non-null range
                // replaces it, or clears it when priceRangeFlag is false.
                if(range != null) {
                    rangeList.clear();
                    if(priceRangeFlag) {
                        rangeList.add(range);
                    }
                }
                update(LoadListObjectType.REFRESH);
                drawerLayout.closeDrawer(searchGoodsCategoryView);
            }
        }
        @Override
        public void onClose() {
            if(drawerLayout != null) {
                drawerLayout.closeDrawer(searchGoodsCategoryView);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
            // Switching sort unchecks one button and checks the other; only the checked event is
            // handled, so each switch causes one refresh.
            if (isChecked) {
                try {
                    if (compoundButton.getId() == R.id.popular_category) {
                        isPopularSort = true;
                    } else {
                        isPopularSort = false;
                    }
                    update(LoadListObjectType.REFRESH);
                } catch (Exception e) {
                    UserLog.e(TAG, "on checked changed error !!", e);
                }
            }
        }
    };

    /**
     * Replaces the keyword and reloads from the first page, keeping the sort and filters.
     */
    public void search(final String newSearchKeyword) {
        this.searchKeyword = newSearchKeyword;
        update(LoadListObjectType.REFRESH);
    }
    @Override
    public void refresh(Object object, boolean isRefresh) {
        try {
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "refresh error !!", e);
        }
    }

    private IUpdatePullToRefresh<Goods> updatePullToRefresh = new IUpdatePullToRefresh<Goods>() {

        @Override
        public GetResult<Goods> onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                if (isRefresh) {
                    // A refresh starts from the first result again, so impression positions start
                    // again at 0.
                    loadedGoodsIndex = 0;
                }
                Map map = new HashMap<>();
                if (isPopularSort) {
                    map.put(RequestGetGoods.order, RequestGoodsOrder.score);
                } else {
                    map.put(RequestGetGoods.order, RequestGoodsOrder.createdAt);
                }
                map.put(RequestGetGoods.limit, 10);
                map.put(RequestGetGoods.priceRanges, rangeList);
                // Free shipment is added only when it is true; otherwise the request has no such
                // key.
                if(isFreeDeliveryFlag) {
                    map.put(RequestGetGoods.isFreeShipment, isFreeDeliveryFlag);
                }
                // The first page has no cursor; later pages pass the cursor the base class
                // supplies.
                if (!TextUtils.isEmpty(cursor)) {
                    map.put(RequestGetGoods.cursor, cursor);
                }
                if (!TextUtils.isEmpty(searchKeyword)) {
                    map.put(RequestGetGoods.search, searchKeyword);
                }

                GetResult<Goods> goods = GoodsManager.getInstance().list(BasicDataManager.getInstance().getToken(), map);

                // The goods are copied into an AbstractGoods list for the impression logger; a
                // null result logs an empty list.
                List<AbstractGoods> abstractGoodsList = new ArrayList<>();
                if (goods != null && goods.getEntities() != null) {
                    for (Goods item : goods.getEntities()) {
                        abstractGoodsList.add(item);
                    }
                }
                UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.COMMERCE_SEARCH_RESULT_LIST, loadedGoodsIndex, true, abstractGoodsList);
                // A page of 10 loaded at index 10 moves the index to 20 for the next page.
                loadedGoodsIndex += abstractGoodsList.size();
                return goods;
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get products network error", e);
            } catch (Exception e) {
                UserLog.e("SearchResultGoodsFragment", "on what should do error !!", e);
            }
            // Network and other errors are logged, and null is returned as the page result.
            return null;
        }
        @Override
        public void onAfterShouldDo() {
            try {
                // When a load leaves the adapter empty, a single placeholder row is added so the
                // no-result view is shown.
                if (SearchResultGoodsFragment.this.adapter != null && SearchResultGoodsFragment.this.adapter.getCount() == 0) {
                    SearchResultGoodsFragment.this.adapter.add(new NoResultData());
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on after should do error !!", e);
            }
        }
    };

    /**
     * Marker subclass told apart by instanceof in GoodsAdapter; it carries no data of its own.
     */
    private class NoResultData extends Goods {
    }
}
