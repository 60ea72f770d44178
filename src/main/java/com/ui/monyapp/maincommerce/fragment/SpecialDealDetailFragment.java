/*
 * Shows the goods of one special deal passed in the fragment arguments, under a header built from
 * the deal's HTML URL and a row of category tabs. onCreateView adds an all-goods category at the
 * front, stores it as the current selection and starts loading. Picking a tab swaps the selection
 * through iClickCategory and reloads. requestData turns the selection into a paged goods query,
 * and getSeparatedDataList turns each page into goods rows, dividers, an empty-state row or a
 * closing footer. The two methods share loadedGoodsIndex and isLast, so what a page shows depends
 * on the request that produced it.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.view.CommerceNoItemView;
import com.ui.monyapp.homeview.data.SectionHomePackageDividerData;
import com.ui.monyapp.homeview.view.SectionHomePackageDividerView;
import com.ui.monyapp.maincommerce.data.SmallDealViewData;
import com.ui.monyapp.maincommerce.data.SpecialDealFooterData;
import com.ui.monyapp.maincommerce.view.DetailedHtmlUrlHeaderView;
import com.ui.monyapp.maincommerce.view.SmallDealView;
import com.ui.monyapp.maincommerce.view.SpecialDealCategoryView;
import com.ui.monyapp.maincommerce.view.SpecialDealFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.commerce.deal.entity.request.specialdeal.SpecialDealCategory;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

/**
 * 特別セール詳細画面
 */
public class SpecialDealDetailFragment extends DataScrollFragment<Goods> {
    private static final String TAG = "SpecialDealDetailFragment";

    /**
     * 選択カテゴリーデータ
     */
    private SpecialDealCategory specialDealCategoryData = null;

    /**
     * インデックス
     */
    private int loadedGoodsIndex = 0;

    /**
     * 最後のデータかとうか
     */
    private boolean isLast = false;

    /**
     * Registers the four row view types that getSeparatedDataList can produce: footer, divider,
     * goods row and the no-item message.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Footer
        addListViewItemClass(SpecialDealFooterView.class);

        // Divider
        addListViewItemClass(SectionHomePackageDividerView.class);

        // Goods View
        addListViewItemClass(SmallDealView.class);

        //　商品がありませんの
        addListViewItemClass(CommerceNoItemView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.special_deal_detail_fragment;
    }

    @Override
    public void onScrollPositionChanged(final boolean isNearBottom) {
        // Do Nothing
    }

    @Override
    protected void onUpdated(boolean isOnlineUpdated, boolean isFirstTime) {
    }

    /**
     * Returns null without a usable view when the SpecialDeal argument is missing, in which case
     * it also finishes the host activity, or when the deal has no categories. Any exception is
     * logged and also yields null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // 引数確認
            if(getArguments() == null || getArguments().getParcelable(SpecialDeal.class.getSimpleName()) == null) {
                getActivity().finish();
                return null;
            }

            // 特別セールデータ
            final SpecialDeal specialDealData = getArguments().getParcelable(SpecialDeal.class.getSimpleName());
            if(specialDealData == null) {
                return null;
            }

            View view = super.onCreateView(inflater, container, savedInstanceState);
            // ヘッダービュー
            final DetailedHtmlUrlHeaderView headerView = new DetailedHtmlUrlHeaderView(getContext());

            // ヘッダービューのデータ更新
            headerView.updateData(specialDealData.getDetailedHtmlUrl());

            // カテゴリーのデータ
            List<SpecialDealCategory> categoryList = specialDealData.getSpecialDealCategories();
            // This check comes after super.onCreateView, so the inflated view is dropped and null
            // is returned when the deal has no categories.
            if(categoryList == null || categoryList.isEmpty()) {
                return null;
            }

            // "すべての商品"のカテゴリーデータ
            specialDealCategoryData = new SpecialDealCategory();
            // The all-goods entry takes the deal's default order. Its UUID is every category UUID
            // joined with a trailing comma; for example, categories a and b give "a,b,".
            // requestData sends that string as connectedDeals.
            specialDealCategoryData.setCategoryName(getResources().getString(R.string.plan_goods_category_default_title));
            specialDealCategoryData.setDefaultOrder(specialDealData.getDefaultOrder());
            String uuids = "";
            for (SpecialDealCategory category : categoryList) {
                uuids += category.getUuid() + ",";
            }
            specialDealCategoryData.setUuid(uuids);
            // Inserted at index 0 of the list obtained from the deal, so it becomes the first tab.
            // specialDealCategoryData already refers to it, which makes it the selection for the
            // first update().
            categoryList.add(0, specialDealCategoryData);

            // カテゴリービュー
            SpecialDealCategoryView categoryView = new SpecialDealCategoryView(getContext());
            // iClickCategory is a field initialized with the instance, so it is non-null by the
            // time onCreateView runs.
            categoryView.setIClickCategory(iClickCategory);
            categoryView.updateData(categoryList);

            // ヘッダに追加
            ArrayList<View> addheaderView = new ArrayList<View>();
            addheaderView.add(headerView);
            addheaderView.add(categoryView);
            addHeaderViewList(addheaderView);

            // 商品一覧の更新
            update();

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }

    /**
     * Builds a 10-item goods query from the current selection. It uses the selection's default
     * order, adds its UUID string as connectedDeals when non-empty, and adds the cursor for later
     * pages. A first request resets loadedGoodsIndex to 0, so impression positions start again
     * from zero.
     */
    @Override
    protected GetResult<Goods> requestData(boolean isFirst, String cursor) {
        try {
            if(isFirst) {
                loadedGoodsIndex = 0;
            }
            Map<RequestGetGoods, Object> request = new HashMap<>();
            request.put(RequestGetGoods.limit, 10);
            // 順番
            request.put(RequestGetGoods.order, specialDealCategoryData.getDefaultOrder());
            // 種類 comma 区切りの UUID
            if(!TextUtils.isEmpty(specialDealCategoryData.getUuid())) {
                request.put(RequestGetGoods.connectedDeals, specialDealCategoryData.getUuid());
            }
            if(!TextUtils.isEmpty(cursor)) {
                // 次ページのカーソル
                request.put(RequestGetGoods.cursor, cursor);
            }
            GetResult<Goods> result = GoodsManager.getInstance().list(BasicDataManager.getInstance().getToken(), request);

            // Null results and exceptions both return null and leave isLast unchanged.
            if(result == null) {
                UserLog.d(TAG, "get result is empty");
                return null;
            }
            // 最後のページかどうか
            if(TextUtils.isEmpty(result.getPreviousCursor())) {
                // isLast is set from whether the result's previous cursor is empty.
                // getSeparatedDataList reads it later to decide whether to add the footer.
                isLast = true;
            } else {
                isLast = false;
            }
            return result;
        } catch (Exception e) {
            UserLog.e(TAG, "request data error !!", e);
        }
        return null;
    }

    /**
     * Converts one page of goods into rows. Returns null when the fragment is no longer added or
     * when an exception occurs.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFromItemCache, List<Goods> result) {
        try {
            if(!isAdded()) {
                return null;
            }
            ArrayList<IBaseHomeData> dataList = new ArrayList<>();
            // Empty view
            if(isFromItemCache && (result == null || result.isEmpty())) {
                // An empty or null list with isFromItemCache produces only the no-special-deal
                // message row, with no divider and no footer.
                CommerceNoItemData noItemData = new CommerceNoItemData();
                noItemData.setMessage(getString(R.string.do_not_have_special_deal));
                dataList.add(noItemData);
                return dataList;
            }

            // 上位Divider
            if(isFromItemCache) {
                // The leading divider is added only for isFromItemCache lists; other pages begin
                // directly with a goods row.
                dataList.add(new SectionHomePackageDividerData());
            }

            // GA用
            List<AbstractGoods> abstractGoodsList = new ArrayList<>();

            int index = 0;
            // 商品ビュー
            for (Goods overlay : result) {
                SmallDealViewData data = new SmallDealViewData();
                // The position is the running count plus the index within this page. With 10 goods
                // already loaded, the third goods here gets position 12.
                data.setListInfo(GoogleAnalyticsDef.ListName.SPECIAL_DEAL_DETAIL_PAGE, loadedGoodsIndex + (index++));
                data.setGoods(overlay);
                dataList.add(data);
                // Divider
                dataList.add(new SectionHomePackageDividerData());

                // GA用
                abstractGoodsList.add(overlay);
            }

            // 最後データ
            if(isLast) {
                // Footer
                dataList.add(new SpecialDealFooterData());
            }

            // GA
            UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.SPECIAL_DEAL_DETAIL_PAGE, loadedGoodsIndex, true, abstractGoodsList);
            // Advances the running count by this page's size after the impression log has received
            // the page's starting position. For example, the count goes from 0 to 10 after a full
            // first page.
            loadedGoodsIndex += abstractGoodsList.size();

            return dataList;
        } catch (Exception e) {
            UserLog.e(TAG, "get separated data list error !!", e);
        }

        return null;
    }

    /**
     * カテゴリー選択のコールバック
     */
    private IClickCategory iClickCategory = new IClickCategory() {
        // Replacing the selection and calling update() makes the next requestData query use the
        // chosen category's order and UUID.
        @Override
        public void onClickCategory(SpecialDealCategory specialDealCategory) {
            specialDealCategoryData = specialDealCategory;
            update();
        }
    };

    /**
     * カテゴリー選択のコールバック
     */
    public interface IClickCategory {
        /**
         * カテゴリー選択のコールバック
         * @param specialDealCategory 選択したカテゴリー
         */
        void onClickCategory(SpecialDealCategory specialDealCategory);
    }
}
