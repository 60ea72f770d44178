/*
 * Shows the outcome of a purchase as a header message above a paged list of hot deals.
 * onCreateView reads the order number, payment request and anonymous flag from the fragment
 * arguments, builds the message header and starts loading. requestData fetches hot deals 10 at a
 * time from DealManager. getSeparatedDataList turns each page into divider and deal rows, putting
 * a hot deal title row only on a reload. loadedGoodsIndex carries the analytics position from page
 * to page.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.PaymentResultMessageView;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.maincommerce.data.CommerceHomeTitleData;
import com.ui.monyapp.maincommerce.data.SmallDealViewData;
import com.ui.monyapp.maincommerce.view.CommerceHomeTitleView;
import com.ui.monyapp.maincommerce.view.SmallDealView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

/**
 * 구매가 완료된 후 결과가 보여지는 Fragement 입니다.
 */
public class PaymentResultListableFragment extends DataScrollFragment<IDealContent> {

    private static final String TAG = "PaymentResultListableFragment";

    /**
     * Keys for the fragment's arguments Bundle. Whoever opens this fragment puts the order data
     * under these names.
     */
    public static final String STRING_ORDER_NUMBER = "STRING_ORDER_NUMBER";
    public static final String PARCELABLE_REQUEST_PAYMENT = "PARCELABLE_REQUEST_PAYMENT";
    public static final String BOOLEAN_IS_SUCCESS = "BOOLEAN_IS_SUCCESS";
    public static final String BOOLEAN_IS_ANONYMOUS_PAYMENT = "BOOLEAN_IS_ANONYMOUS_PAYMENT";

    // 결과 메시지를 hot deal 상품보다 위에 위치 시키기 위해서 헤더로 붙인다.
    ArrayList<View> mHeaderViewList = new ArrayList<View>();

    /**
     * Analytics position of the next page's first goods item. It is reset on reload and advanced
     * after each page.
     */
    private int loadedGoodsIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or any other failure here is logged and null is returned instead of a
        // view.
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);


            Bundle bundle = getArguments();
            String orderNumber = bundle.getString(STRING_ORDER_NUMBER);
            RequestPayment requestPayment = bundle.getParcelable(PARCELABLE_REQUEST_PAYMENT);
            // A missing flag reads as false, which is passed on as a non-anonymous payment.
            boolean isAnonymous = bundle.getBoolean(BOOLEAN_IS_ANONYMOUS_PAYMENT);

            // add header view.
            PaymentResultMessageView messageView = new PaymentResultMessageView(getActivity());
            messageView.setOrderNumber(orderNumber);
            messageView.setPaymentData(isAnonymous, requestPayment);

            // The list is a field that outlives the view, so it is cleared first. Otherwise a
            // second onCreateView would hand over two message headers.
            mHeaderViewList.clear();
            mHeaderViewList.add(messageView);
            addHeaderViewList(mHeaderViewList);

            // Loading starts only after the header is attached.
            update();

            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);
            return null;
        }
    }

    @Override
    protected GetResult<IDealContent> requestData(boolean reload, String cursor) {
        try {

            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestReadDeals, Object> queryMap = new HashMap<RequestReadDeals, Object>();

            // Asks for hot deals only, 10 per page. A cursor is added only when one was given.
            queryMap.put(RequestReadDeals.dealType, DealType.hot_deal);
            queryMap.put(RequestReadDeals.limit, 10);
            if (!TextUtils.isEmpty(cursor)) {
                queryMap.put(RequestReadDeals.cursor, cursor);
            }
            GetResult<IDealContent> result =DealManager.getInstance().query(token, queryMap);
            if(result == null) {
                UserLog.d(TAG, "list result is empty!!");
                return null;
            }

            return result;
        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "get hot deal NetworkErrorException error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "get hot deal ValidateTokenException error", e);
        } catch (BadRequestException e) {
            UserLog.e(TAG, "get hot deal BadRequestException error", e);
        } catch (Exception e) {
            UserLog.e(TAG, "get hot deal error", e);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean reload, List<IDealContent> contentList) {

        try {

            // A reload restarts analytics positions at 0.
            if(reload) loadedGoodsIndex = 0;

            // An empty or null page yields null, not a placeholder, so only the header stays
            // visible.
            if(contentList == null || contentList.isEmpty())
                return null;

            ArrayList<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();

            // hot deal title
            if(reload) {
                dataList.add(new SectionDividerData());
                CommerceHomeTitleData titleData = new CommerceHomeTitleData();
                // The title text is the enum constant's name.
                titleData.setTitle(DealType.hot_deal.name());
                dataList.add(titleData);
            }

            // Only AbstractGoods entries become rows. Other deal contents are skipped and not
            // counted.
            List<AbstractGoods> goodsList = new ArrayList<AbstractGoods>();
            for(IDealContent content : contentList) {
                if(content instanceof AbstractGoods) {
                    goodsList.add((AbstractGoods) content);
                }
            }

            // Logged with the position before this page advances it, matching the positions set on
            // the rows below.
            UserLog.logCommerceEventGoodsImpression(null,
                    GoogleAnalyticsDef.ListName.LIST_NAME_PURCHASE_COMPLETED_GOODS_LIST,
                    loadedGoodsIndex,
                    goodsList);

            // Each goods item adds a divider then its row, at position loadedGoodsIndex + i. A
            // null entry is skipped but keeps its number, so with a start of 10 and a null at i =
            // 1 the rows get 10 and 12.
            for (int i = 0; i < goodsList.size(); i++) {
                AbstractGoods goods = goodsList.get(i);

                if(goods != null) {
                    SmallDealViewData data = new SmallDealViewData();
                    data.setListInfo(
                            GoogleAnalyticsDef.ListName.LIST_NAME_PURCHASE_COMPLETED_GOODS_LIST,
                            loadedGoodsIndex + i);
                    data.setGoods(goods);
                    dataList.add(new SectionDividerData());
                    dataList.add(data);
                }
            }

            // Advances by the full filtered size, null entries included.
            loadedGoodsIndex += goodsList.size();

            return dataList;
        } catch (Exception e) {
            UserLog.e(TAG, "get separated data list error !!", e);
        }

        return null;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Registers the view classes for the title, divider and deal rows built above.
        addListViewItemClass(CommerceHomeTitleView.class);
        addListViewItemClass(SectionDividerView.class);
        addListViewItemClass(SmallDealView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_non_swipe_ededed_list_fragmentlayout;
    }

    @Override
    public void onScrollPositionChanged(boolean uppedPosition) {
    }

    @Override
    protected void onUpdated(boolean loaded, boolean needUpdateAdapter) {
    }
}
