/*
 * Lists special deals ten per query, optionally narrowed to the UUIDs passed under
 * KEY_STRING_UUIDS. onCreateView reads that argument into connectedUuid before inflating and
 * calling update(), so requestData can add it to each query along with the page cursor.
 * getSeparatedDataList wraps each returned deal in a row followed by a divider.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.maincommerce.data.SpecialDealData;
import com.ui.monyapp.maincommerce.view.SpecialDealView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 特別セール一覧画面
 */
public class SpecialDealListFragment extends DataScrollFragment<IDealContent> {
    /**
     * Argument key whose string value becomes connectedUuid. It is sent as the uuids filter when
     * non-empty.
     */
    public static final String KEY_STRING_UUIDS = "KEY_STRING_UUIDS";
    private static final String TAG = "SpecialDealListFragment";

    /**
     * 特別セール　Uuids
     */
    private String connectedUuid = null;

    /**
     * Registers the two row types that getSeparatedDataList produces.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(SectionDividerView.class);
        addListViewItemClass(SpecialDealView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_list_fragmentlayout;
    }

    @Override
    public void onScrollPositionChanged(final boolean isNearBottom) {
        // Do Nothing
    }

    @Override
    protected void onUpdated(boolean isOnlineUpdated, boolean isFirstTime) {
    }

    /**
     * Missing arguments are allowed: connectedUuid stays null and the query is not filtered by
     * UUID. Any exception is logged and null is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Bundleから取得
            Bundle bundle = getArguments();
            if(bundle != null) {
                connectedUuid = bundle.getString(KEY_STRING_UUIDS);
            }

            View view = super.onCreateView(inflater, container, savedInstanceState);
            // データ更新
            update();
            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    /**
     * Every query asks for the special_deal type with a limit of 10; the uuids filter and the
     * cursor are added only when non-empty. The addMore flag does not change the request.
     */
    @Override
    protected GetResult<IDealContent> requestData(boolean addMore, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestReadDeals, Object> request = new HashMap<>();
            request.put(RequestReadDeals.dealType, DealType.special_deal);
            request.put(RequestReadDeals.limit, 10);
            // 特別セールUUID
            if(!TextUtils.isEmpty(connectedUuid)) {
                request.put(RequestReadDeals.uuids, connectedUuid);
            }
            if(!TextUtils.isEmpty(cursor)) {
                // 次のデータ
                request.put(RequestReadDeals.cursor, cursor);
            }
            GetResult<IDealContent> dealList = DealManager.getInstance().query(token, request);

            if(dealList == null) {
                DLog.d(TAG, "list result is empty!!");
                return null;
            }
            return dealList;
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "network error exception", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "validate token exception", e);
        } catch (BadRequestException e) {
            DLog.e(TAG, "bad request exception", e);
        } catch (Exception e) {
            DLog.e(TAG, "request data error !!", e);
        }
        // Network, token, bad-request and other exceptions are logged at different levels, but all
        // of them end in a null result.
        return null;
    }

    /**
     * A null or empty page returns an empty list; only an exception returns null.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFromItemCache, List<IDealContent> result) {
        try {
            ArrayList<IBaseHomeData> dataList = new ArrayList<>();
            if(result == null || result.isEmpty()) {
                return dataList;
            }
            // 先頭にDividerを追加
            if(isFromItemCache) {
                // The leading divider is added only for isFromItemCache lists, so other pages
                // start with a deal row.
                dataList.add(new SectionDividerData());
            }

            for (IDealContent overlay : result) {
                // 特別セールビューデータ
                SpecialDealData data = new SpecialDealData();
                // Each entry is cast to SpecialDeal. An entry of another type throws, and the
                // catch below turns the whole page into null.
                data.setSpecialDeal((SpecialDeal) overlay);
                dataList.add(data);
                // Divider
                dataList.add(new SectionDividerData());
            }
            return dataList;
        } catch (Exception e) {
            DLog.e(TAG, "get separated data list error", e);
        }
        return null;
    }
}
