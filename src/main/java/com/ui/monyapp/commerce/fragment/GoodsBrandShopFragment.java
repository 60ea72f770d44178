/*
 * Lists the goods of a single brand shop under a header that shows the shop's details, loading
 * pages through the DataScrollFragment base. onCreateView reads the BrandShop from the arguments,
 * adds the header and starts loading with update(). requestData fetches one page of goods for that
 * brand, using a cursor for later pages. getSeparatedDataList turns each page into row items and
 * tags each one with its position in the whole list. loadedGoodsIndex carries the running position
 * from one page to the next.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.LikableSmallDealData;
import com.ui.monyapp.commerce.view.MDBrandInfoView;
import com.ui.monyapp.maincommerce.view.LikableSmallDealView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

public class GoodsBrandShopFragment extends DataScrollFragment<Goods> {

    private static final String TAG = "GoodsBrandShopFragment";

    /**
     * Reused across view creations; it is cleared before the header is added, so one header is
     * registered each time.
     */
    private ArrayList<View> headerViewList;

    private BrandShop brandShop;

    /**
     * Count of goods received since the first page. Each page's list positions start from this
     * value.
     */
    private int loadedGoodsIndex;

    public GoodsBrandShopFragment() {
        headerViewList = new ArrayList<>();
        brandShop = null;
        loadedGoodsIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        try {
            View v = super.onCreateView(inflater, container, b);

            // The BrandShop parcelable is stored under its class's simple name. If it is absent,
            // any brandShop set earlier is kept.
            if(getArguments() != null && getArguments().containsKey(BrandShop.class.getSimpleName()))
                brandShop = getArguments().getParcelable(BrandShop.class.getSimpleName());

            // With no brand shop there is no brand uuid to query, so the base view is discarded
            // and update() is never called.
            if(brandShop == null)
                return null;

            MDBrandInfoView brandInfoView = new MDBrandInfoView(getActivity());
            brandInfoView.setIsBrandShopPage(true);
            brandInfoView.setRecycledImageUtils(this);
            brandInfoView.updateData(brandShop);

            headerViewList.clear();
            headerViewList.add(brandInfoView);

            addHeaderViewList(headerViewList);
            // Starts the first load; requestData runs only after brandShop has been checked for
            // null.
            update();

            return v;

        } catch (Exception err) {
            UserLog.e(TAG, "on create error !!", err);
        }
        return null;
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isPrevious) {

    }

    @Override
    protected GetResult<Goods> requestData(boolean isPrevious, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestGetGoods, Object> parameters = new HashMap<>();

            // The user uuid is sent only when the token has a non-empty one.
            if (!TextUtils.isEmpty(token.getUserUuid())) {
                parameters.put(RequestGetGoods.useruuid, token.getUserUuid());
            }

            // The first page has an empty cursor and sends none; later pages pass the base class's
            // cursor through unchanged.
            if (!TextUtils.isEmpty(cursor)) {
                parameters.put(RequestGetGoods.cursor, cursor);
            }

            // The brand uuid is always set, which limits the query to this shop's goods.
            parameters.put(RequestGetGoods.branduuid, brandShop.getUuid());

            GetResult<Goods> result = GoodsManager.getInstance().list(token, parameters);

            if (result == null) {
                UserLog.d(TAG, "get result is empty!!");
                return null;
            }

            return result;
        } catch (NetworkErrorException err) {
            UserLog.e(TAG, "get goods network error", err);
        } catch (ValidateTokenException err) {
            UserLog.e(TAG, "get goods validate token error", err);
        } catch (BadRequestException err) {
            UserLog.e(TAG, "get goods bad request error", err);
        } catch (UnauthorizedException err) {
            UserLog.e(TAG, "get goods unauthorized error", err);
        } catch (Exception err) {
            UserLog.e(TAG, "get goods error", err);
        }
        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Goods> rawResultData) {
        try {
            // The index resets even if rawResultData turns out to be null, so a reload always
            // numbers its items from 0.
            if (isFirst) {
                loadedGoodsIndex = 0;
            }

            if (rawResultData == null) {
                return null;
            }

            List<AbstractGoods> goodsList = new ArrayList<>();

            for (Goods goods : rawResultData) {
                goodsList.add(goods);
            }

            // The impression event is logged with the page's starting index. Null entries are
            // still included at this point.
            UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.LIST_NAME_BRAND_SHOP_DETAIL, loadedGoodsIndex, goodsList);

            ArrayList<IBaseHomeData> resultList = new ArrayList<>();

            for (int i = 0; i < goodsList.size(); i++) {
                AbstractGoods goods = goodsList.get(i);
                if (goods != null) {
                    LikableSmallDealData item = new LikableSmallDealData();
                    // Each item's list position is the page offset plus its index in the page. For
                    // example, with 20 goods already loaded, the third item on the next page gets
                    // position 22.
                    item.setListInfo(GoogleAnalyticsDef.ListName.LIST_NAME_BRAND_SHOP_DETAIL, loadedGoodsIndex + i);
                    item.setGoods(goods);
                    
                    resultList.add(item);
                }
            }

            // The index advances by the whole page size, null entries included, so positions stay
            // in step with the impression log.
            loadedGoodsIndex += goodsList.size();

            return resultList;
        } catch (Exception err) {
            UserLog.e(TAG, "on update error !!", err);
        }

        return null;
    }

    @Override
    public void onScrollPositionChanged(boolean isUpWhenTask) {

    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        try {
            // Registers the only row view type, matching the LikableSmallDealData items built
            // above.
            addListViewItemClass(LikableSmallDealView.class);
        } catch (Exception err) {
            UserLog.e(TAG, "on update error !!", err);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.goods_brand_shop_fragment;
    }
}
