/*
 * Builds the rows of the description tab for a goods item. requestData asks GoodsManager for up to
 * five goods in the same categories as the root goods, ordered by purchase count.
 * getSeparatedDataList turns the fetched objects into list rows: on a cache pass it first adds the
 * root goods' image and web content, then a titled block of related deals with dividers.
 * loadedGoodsIndex is the one piece of state shared between passes; it is the position offset
 * given to impression logging. The root goods and its uuid come from GoodsTabManager.
 */
package com.ui.monyapp.commerce.manager;

import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.GoodsFeedWebViewData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.maincommerce.data.SmallDealViewData;
import com.ui.monyapp.pluszone.data.NoPaddingImageTypeData;
import com.ui.monyapp.pluszone.data.SimpleTitleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.entity.request.type.RequestGoodsOrder;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

public class GoodsDescriptionManager extends GoodsTabManager {
    private static final String TAG = "GoodsDescriptionManager";
    /**
     * Sent as the server's page limit, and also used as the cutoff index in the row-building loop.
     */
    private final int MAX_RELATED_GOODS = 5;

    /**
     * Reset to 0 on each cache pass and advanced by the number of related goods when a pass
     * finishes its loop.
     */
    private int loadedGoodsIndex = 0;

    public GoodsDescriptionManager(String rootGoodsUuid)
    {
        super(rootGoodsUuid);
    }

    @Override
    public GetResult<Object> requestData(boolean requestCache, String cursor)
    {
        try
        {
            Goods rootGoods = getRootGoods();
            if(rootGoods == null)
            {
                return null;
            }

            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestGetGoods, Object> params = new HashMap<RequestGetGoods, Object>();
            params.put(RequestGetGoods.limit, MAX_RELATED_GOODS);
            params.put(RequestGetGoods.order, RequestGoodsOrder.purchaseCount);

            // Optional filters are added only when they are non-empty; a null token throws here,
            // and the final catch turns that into null.
            if(!TextUtils.isEmpty(token.getUserUuid()))
            {
                params.put(RequestGetGoods.useruuid, token.getUserUuid());
            }

            // Each category level is added on its own. For example, with first and second set and
            // third empty, the query filters on two levels only.
            if(!TextUtils.isEmpty(rootGoods.getFirstCategory()))
            {
                params.put(RequestGetGoods.firstcategory, rootGoods.getFirstCategory());
            }

            if(!TextUtils.isEmpty(rootGoods.getSecondCategory()))
            {
                params.put(RequestGetGoods.secondcategory, rootGoods.getSecondCategory());
            }

            if(!TextUtils.isEmpty(rootGoods.getThirdCategory()))
            {
                params.put(RequestGetGoods.thirdcategory, rootGoods.getThirdCategory());
            }

            GetResult<Goods> goodsGetResult = GoodsManager.getInstance().list(token, params);
            if(goodsGetResult == null)
            {
                return null;
            }

            GetResult<Object> result = new GetResult<Object>();

            List<Object> objectList = new ArrayList<Object>();
            List<Goods> goodsList = goodsGetResult.getEntities();
            // Null or empty entities give an empty list, not null, so callers still get a result
            // with no goods.
            if(goodsList != null && !goodsList.isEmpty())
            {
                for(Goods goods : goodsList)
                {
                    objectList.add((Object) goods);
                }
            }

            result.setEntities(objectList);
            // Only the previous cursor is set, to null; no next cursor is set, so the result does
            // not describe another page.
            result.setPreviousCursor(null);

            return result;
        }
        catch (NetworkErrorException e)
        {
            UserLog.w(TAG, "list by brand network error", e);
        }
        catch (ValidateTokenException e)
        {
            UserLog.e(TAG, "list by brand validate token error", e);
        }
        catch (BadRequestException e)
        {
            UserLog.e(TAG, "list by brand BadRequestException error", e);
        }
        catch (UnauthorizedException e)
        {
            UserLog.e(TAG, "list by brand UnauthorizedException error", e);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "list by brand error", e);
        }
        return null;

    }

    @Override
    public List<IBaseHomeData> getSeparatedDataList(boolean requestCache, List<Object> objectList)
    {
        try
        {
            if(objectList == null)
            {
                return null;
            }

            List<IBaseHomeData> separatedDataList = new ArrayList<IBaseHomeData>();
            // The cache pass is the first fill of the tab, so it restarts the impression offset
            // and puts the root goods' header rows at the top.
            if(requestCache)
            {
                loadedGoodsIndex = 0;
                List<IBaseHomeData> defaultView = getDefaultView(this.getRootGoods());
                if(defaultView != null)
                {
                    separatedDataList.addAll(defaultView);
                }
            }

            List<AbstractGoods> goodsDetailList = new ArrayList<AbstractGoods>();
            for(Object object : objectList)
            {
                if(object instanceof AbstractGoods)
                {
                    // The same-category query can return the root goods itself, so it is left out
                    // of the related list.
                    if(getRootGoodsUuid().equals(((AbstractGoods) object).getUuid()))
                    {
                        UserLog.d(TAG, "[CMC] ignore main goods! uuid : " + ((AbstractGoods) object).getUuid());
                        continue;
                    }
                    goodsDetailList.add((AbstractGoods) object);
                }
            }

            // Logs what is about to be shown, using loadedGoodsIndex as the starting position.
            UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.LIST_NAME_GOODS_DETAIL, loadedGoodsIndex, goodsDetailList);

            // Layout: a title and a divider go before the first goods, and every goods is followed
            // by a divider. For example, three goods give title, divider, then goods and divider
            // three times: eight rows.
            for(int i = 0; i < goodsDetailList.size(); i++)
            {
                if (i == 0)
                {
                    separatedDataList.add(new SimpleTitleData(MonyApplication.getThis().getResources().getString(R.string.unpa_recommended_relationship_goods_title)));
                    SectionDividerHalfLineData topDivider = new SectionDividerHalfLineData();
                    topDivider.setBackgroundColor(MonyApplication.getThis().getResources().getColor(R.color.gray_ededed));
                    separatedDataList.add(topDivider);
                }
                SmallDealViewData smallDealViewData = new SmallDealViewData();
                smallDealViewData.setGoods(goodsDetailList.get(i));
                separatedDataList.add(smallDealViewData);
                SectionDividerHalfLineData bottomDivider = new SectionDividerHalfLineData();
                bottomDivider.setBackgroundColor(MonyApplication.getThis().getResources().getColor(R.color.gray_ededed));
                separatedDataList.add(bottomDivider);

                // When i reaches 5, the list is returned right after that sixth goods and its
                // divider, and loadedGoodsIndex is left as it was.
                if(MAX_RELATED_GOODS <= i)
                {
                    return separatedDataList;
                }
            }

            loadedGoodsIndex += goodsDetailList.size();

            return separatedDataList;
        }
        catch(Exception exception)
        {
            UserLog.e(TAG, "get separated data list error !!", exception);
            return null;
        }
    }

    /**
     * Root goods media rows followed by a single SectionDividerData; null when the root goods is
     * missing or building fails.
     */
    protected List<IBaseHomeData> getDefaultView(Goods rootGoods)
    {
        if (rootGoods == null)
        {
            return null;
        }

        try
        {
            List<IBaseHomeData> defaultViewList = new ArrayList<IBaseHomeData>();
            ArrayList<IBaseHomeData> feedDataList = addFeedData(rootGoods);
            if(feedDataList != null)
            {
                defaultViewList.addAll(feedDataList);
            }

            SectionDividerData sectionDividerData = new SectionDividerData();
            defaultViewList.add(sectionDividerData);

            return defaultViewList;
        }
        catch (Exception exception)
        {
            UserLog.e(TAG, "get default view error !!", exception);
            return null;
        }
    }

    private ArrayList<IBaseHomeData> addFeedData(Goods goods)
    {
        ArrayList<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();

        ResourceObject topImageObject = goods.getAuthenticityBanner();
        // A non-empty top image uuid replaces the authenticity banner; when neither is present, no
        // image row is added.
        if(!TextUtils.isEmpty(goods.getTopImageUuid()))
        {
            topImageObject = new ImageObject(goods.getTopImageUuid());
        }

        if(topImageObject != null)
        {
            dataList.add(new NoPaddingImageTypeData(topImageObject));
        }

        String url = goods.getContentUrl();
        // A web row is added only for a non-empty content URL. The returned list is never null,
        // but may be empty.
        if(!TextUtils.isEmpty(url))
        {
            GoodsFeedWebViewData data = new GoodsFeedWebViewData();
            data.setContentUrl(url);
            dataList.add(data);
        }

        return dataList;
    }
}
