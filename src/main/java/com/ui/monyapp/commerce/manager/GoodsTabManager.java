/*
 * Base for the per-tab data sources of one goods item. It holds the goods uuid given at
 * construction and an optional Goods set later. Subclasses supply two steps: requestData fetches
 * one page as raw objects, and getSeparatedDataList turns such a page into display rows.
 */
package com.ui.monyapp.commerce.manager;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public abstract class GoodsTabManager {

    private static final String TAG = "GoodsTabManager";

    private String rootGoodsUuid = null;
    private Goods rootGoods = null;

    public GoodsTabManager(String rootGoodsUuid) {
        this.rootGoodsUuid = rootGoodsUuid;
    }

    public String getRootGoodsUuid() {
        return rootGoodsUuid;
    }

    public void setRootGoods(Goods rootGoods) {
        this.rootGoods = rootGoods;
    }

    public Goods getRootGoods() {
        return rootGoods;
    }

    public abstract GetResult<Object> requestData(boolean isFirst, String previousCursor);
    public abstract List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Object> list);

}
