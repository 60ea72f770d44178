/*
 * Detail-info tab that shows one web view row for the root goods' detailed-info URL; it requests
 * nothing from the server and builds rows only on the cache pass.
 */
package com.ui.monyapp.commerce.manager;

import com.ui.monyapp.commerce.data.GoodsDetailInfoWebViewData;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsDetailInfoManager extends GoodsTabManager
{
    private static final String TAG = "GoodsDetailInfoManager";

    public GoodsDetailInfoManager(String rootGoodsUuid)
    {
        super(rootGoodsUuid);
    }

    @Override
    public GetResult<Object> requestData(boolean requestCache, String cursor)
    {
        return null;
    }

    @Override
    public List<IBaseHomeData> getSeparatedDataList(boolean requestCache, List<Object> appDataList)
    {
        // Only the requestCache pass gives rows; other calls return null, as does a missing root
        // goods.
        if(requestCache)
        {
            return setDefaultWebView(this.getRootGoods());
        }
        return null;
    }

    private List<IBaseHomeData> setDefaultWebView(Goods rootGoods)
    {
        if (rootGoods == null)
        {
            return null;
        }

        List<IBaseHomeData> defaultViewList = new ArrayList<IBaseHomeData>();
        GoodsDetailInfoWebViewData webViewData = new GoodsDetailInfoWebViewData();
        // The URL is passed through unchecked, even when it is null or empty.
        webViewData.setGoodsDetailedInfoUrl(rootGoods.getDetailedInfoUrl());
        defaultViewList.add(webViewData);

        return defaultViewList;
    }
}
