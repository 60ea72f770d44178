/*
 * Shows the goods the user has liked as a paged, scrolling list built on DataScrollFragment.
 * requestData asks LikeManager for one page of goods likes, adding the paging cursor when there is
 * one. getSeparatedDataList turns each page into rows: a placeholder when a reload comes back
 * empty, otherwise a divider followed by a deal row for each goods item. The field
 * loadedGoodsIndex carries across pages so that analytics positions keep counting after the first
 * page, and a reload resets it.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.LikableSmallDealData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.CommerceNoItemView;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.maincommerce.view.LikableSmallDealView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetLikes;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

/**
 * 좋아요한 상품들의 목록이 보여지는 Fragment입니다.
 */
public class LikedGoodsListFragment extends DataScrollFragment<ILikable> {

    /**
     * Log tag passed to every UserLog call in this class.
     */
    private static String TAG = "LikedGoodsListFragment";
    /**
     * Count of goods handled since the last reload, used as the analytics position of the next
     * page's first item. If the first page has 10 goods they get positions 0 to 9, and the next
     * page starts at 10.
     */
    private int loadedGoodsIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while building the view is logged, and null is returned in place of a
        // view.
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Called only after super.onCreateView has returned, so the list view exists before
            // the first load.
            update();
            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);
            return null;
        }
    }

    @Override
    protected GetResult<ILikable> requestData(boolean reload, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestGetLikes, Object> queryMap = new HashMap<RequestGetLikes, Object>();
            queryMap.put(RequestGetLikes.likeType, LikeType.goods);
            // A null or empty cursor leaves the cursor key out of the query, which asks for the
            // first page.
            if (!TextUtils.isEmpty(cursor)) {
                queryMap.put(RequestGetLikes.cursor, cursor);
            }
            String uuid = token.getUserUuid();
            // Without a user uuid no request is made and null is returned.
            if(TextUtils.isEmpty(uuid)) {
                UserLog.d(TAG, "user uuid is empty!!");
                return null;
            }

            GetResult<ILikable> result =LikeManager.getInstance().getLikes(token, uuid, queryMap);
            if(result == null) {
                UserLog.d(TAG, "getLikes result is empty!!");
                return null;
            }

            return result;
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "get likes validate token error", e);
        } catch (NetworkErrorException e) {
            UserLog.e(TAG, "get likes network error", e);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean reload, List<ILikable> likedList) {

        // A reload starts the position count again from 0.
        if(reload) loadedGoodsIndex = 0;

        ArrayList<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();

        // The placeholder row appears only on a reload. An empty later page just adds no rows.
        if (reload && (likedList == null || likedList.isEmpty())) {
            CommerceNoItemData data = new CommerceNoItemData();
            data.setMessage(getString(R.string.do_not_have_like_goods));
            data.setResId(R.drawable.no_heart);
            dataList.add(data);
            return dataList;
        }

        // Only likes that are AbstractGoods are kept. Other ILikable types are dropped and do not
        // count toward loadedGoodsIndex.
        List<AbstractGoods> goodsList = new ArrayList<AbstractGoods>();
        for(ILikable likable : likedList) {
            if(likable instanceof AbstractGoods) {
                goodsList.add((AbstractGoods) likable);
            }
        }

        // The impression is logged before loadedGoodsIndex is advanced, so the logged starting
        // position matches the positions given to the rows below.
        UserLog.logCommerceEventGoodsImpression(null,
                GoogleAnalyticsDef.ListName.LIST_NAME_LIKE_GOODS_LIST,
                loadedGoodsIndex,
                goodsList);

        // Each goods item adds two rows, a divider and then its data row. A null entry adds no
        // rows but still uses its index i, so positions 10, 11, 12 with a null at 11 give rows at
        // 10 and 12.
        for (int i = 0; i < goodsList.size(); i++) {
            AbstractGoods goods = goodsList.get(i);

            if(goods != null) {
                LikableSmallDealData data = new LikableSmallDealData();
                data.setListInfo(GoogleAnalyticsDef.ListName.LIST_NAME_LIKE_GOODS_LIST,
                        loadedGoodsIndex  + i);
                data.setGoods(goods);
                dataList.add(new SectionDividerData());
                dataList.add(data);
            }
        }

        // Advances by the whole filtered list size, null entries included, so the next page
        // carries on after this one.
        loadedGoodsIndex += goodsList.size();

        return dataList;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Registers the view classes for the three kinds of data getSeparatedDataList produces.
        addListViewItemClass(SectionDividerView.class);
        addListViewItemClass(LikableSmallDealView.class);
        addListViewItemClass(CommerceNoItemView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_list_fragmentlayout;
    }

    /**
     * No action on scroll direction changes.
     */
    @Override
    public void onScrollPositionChanged(boolean uppedPosition) {
    }

    /**
     * No extra work after an update.
     */
    @Override
    protected void onUpdated(boolean loaded, boolean needUpdateAdapter) {
    }
}
