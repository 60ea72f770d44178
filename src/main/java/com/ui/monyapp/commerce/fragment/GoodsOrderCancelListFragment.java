/*
 * Shows the cancelled orders as a paged list. requestData fetches one page of Cancel records with
 * the stored token, and it passes the previous cursor on every page after the first.
 * getSeparatedDataList flattens each Cancel into a run of rows: a section divider, a date header
 * and a half line, then goods rows and status footers. setHeterogeneousUsingListViewItem registers
 * the three item view classes the list uses. onCreateView attaches a CancelListHeaderView carrying
 * the pager listener and then starts the first update, so setPagerChangeListener must run before
 * the view is created for the header to get the listener.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelListActivity;
import com.ui.monyapp.commerce.data.CancelWithExtraData;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.GoodsOrderCancelBottomStatusData;
import com.ui.monyapp.commerce.data.GoodsOrderCancelDateData;
import com.ui.monyapp.commerce.data.GoodsOrderContentData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.commerce.data.SectionDividerPaddingHalfLineData;
import com.ui.monyapp.commerce.view.CancelListHeaderView;
import com.ui.monyapp.commerce.view.GoodsOrderCancelBottomStatusView;
import com.ui.monyapp.commerce.view.GoodsOrderCancelDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelListFragment extends DataScrollFragment<Cancel> {
    private static final String TAG = "GoodsOrderCancelListFragment";

    //list header view
    private CancelListHeaderView cancelListHeaderView = null;
    private GoodsOrderCancelListActivity.PagerChangeListener pagerChangeListener = null;

    /**
     * The listener is copied into the header only inside onCreateView, so a call made after the
     * view exists does not reach the header.
     */
    public void setPagerChangeListener(GoodsOrderCancelListActivity.PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            view = super.onCreateView(inflater, container, savedInstanceState);

            cancelListHeaderView = new CancelListHeaderView(getActivity());
            cancelListHeaderView.setPagerChangeListener(pagerChangeListener);
            cancelListHeaderView.setPosition(0);

            this.addHeaderView(cancelListHeaderView);

            // Starts the first load once the header is attached.
            this.update();
        } catch (Exception e) {
            // Any exception from the base view or the header makes onCreateView return null
            // instead of a partly built view.
            UserLog.e(TAG, "on create error !!", e);
            return null;
        }

        return view;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.goods_order_shipment_fragment;
    }

    @Override
    protected GetResult<Cancel> requestData(boolean isFirst, String previous) {
        GetResult<Cancel> cancels = null;

        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestGetDefault, Object> requestGetParam = new HashMap<>();

            // The first request, or any request without a cursor, sends no cursor and so asks for
            // the first page. Later requests send the previous cursor unchanged.
            if (!isFirst && !TextUtils.isEmpty(previous)) { //다음페이지가 있다면
                requestGetParam.put(RequestGetDefault.cursor, previous);
            }

            cancels = OrderManager.getInstance().getCancels(token, requestGetParam);

            if (cancels == null) {
                UserLog.d(TAG, "get result is empty!!");
                return null;
            }

        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "get goods network error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "get goods validate token error", e);
        } catch (NotFoundException e) {
            UserLog.e(TAG, "get goods not found error", e);
        }

        return cancels;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isRefresh, List<Cancel> dataList) {
        List<IBaseHomeData> targetList = null;

        try {
            targetList = new ArrayList<>();

            if (isRefresh && (dataList == null || dataList.isEmpty())) {
                CommerceNoItemData viewData = new CommerceNoItemData();
                viewData.setMessage(getString(R.string.do_not_have_cancel_list));
                targetList.add(viewData);
                return targetList;
            }

            // Resources are read only while the fragment is attached. A detached fragment gets an
            // empty list back, not null.
            if (isAdded()) {
                for (int i = 0; i < dataList.size(); i++) {
                    Cancel cancel = dataList.get(i);

                    // A cancel with no payment request is skipped and adds no rows at all.
                    if (cancel != null && cancel.getRequestPayment() != null) {
                        List<AbstractGoods> goodsList = cancel.getRequestPayment().getGoods();

                        OrderStatus orderStatus = cancel.getOrderStatus();

                        // One half-line instance is made for each cancel and is added to the list
                        // several times.
                        SectionDividerHalfLineData halfLineDivider = new SectionDividerHalfLineData();
                        halfLineDivider.setBackgroundColor(getResources().getColor(R.color.gray_d5d5d5));

                        SectionDividerData sectionDivider = new SectionDividerData();
                        sectionDivider.setBackgroundResource(getResources().getColor(R.color.gray_ededed));

                        // Every cancel that is kept starts with these three rows, before any
                        // goods.
                        targetList.add(sectionDivider);
                        targetList.add(addGoodsHeaderView(cancel));
                        targetList.add(halfLineDivider);

                        // With no order status, each goods item gets its own footer that carries
                        // that goods item. For example, two goods give content, padding, footer,
                        // half line, content, padding, footer: seven rows after the header trio.
                        if (orderStatus == null) {
                            for (int j = 0; j < goodsList.size(); j++) {
                                targetList.add(addGoodsContentView((OrderGoods) goodsList.get(j), OrderGoodsWithTypeData.OrderType.cancel));
                                targetList.add(new SectionDividerPaddingHalfLineData());
                                targetList.add(addGoodsCancelFooterView(cancel, (OrderGoods) goodsList.get(j)));

                                // The last goods item gets no half line, so the next cancel's
                                // section divider follows straight after its footer.
                                if (j != goodsList.size() - 1) {
                                    targetList.add(halfLineDivider);
                                }
                            }
                        } else { // one footer for the whole cancel, without a specific cancelOrderGoods
                            // Each goods item adds a content row and a padding line, and one
                            // footer follows all of them. For example, two goods give content,
                            // padding, content, padding, footer.
                            for (AbstractGoods g : goodsList) {
                                targetList.add(addGoodsContentView((OrderGoods) g, OrderGoodsWithTypeData.OrderType.cancel));
                                targetList.add(new SectionDividerPaddingHalfLineData());
                            }

                            targetList.add(addGoodsCancelFooterView(cancel, null));
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            UserLog.w(TAG, "already closed..", e);
            return null;
        } catch (Exception e) {
            UserLog.e(TAG, "on update error !!", e);
            return null;
        }

        return targetList;

    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        try {
            this.addListViewItemClass(GoodsOrderCancelDateView.class);
            this.addListViewItemClass(GoodsOrderDetailContentView.class);
            this.addListViewItemClass(GoodsOrderCancelBottomStatusView.class);
        } catch (Exception e) {
            UserLog.e(TAG, "on update error !!", e);
        }
    }

    @Override
    protected void onUpdated(boolean success, boolean isRefresh) {

    }

    @Override
    public void onScrollPositionChanged(boolean isTop) {

    }

    /**
     * Wraps the whole Cancel as date-header row data. Returns null if building it throws.
     */
    private GoodsOrderCancelDateData addGoodsHeaderView(Cancel cancel) {
        GoodsOrderCancelDateData dateData = null;

        try {
            dateData = new GoodsOrderCancelDateData();
            dateData.setCancel(cancel);
        } catch (Exception e) {
            UserLog.e(TAG, "add goods header view error !!", e);
            return null;
        }

        return dateData;
    }

    /**
     * Pairs the goods with an order type and wraps the pair as content row data. Both callers here
     * pass the cancel type. Returns null if building it throws.
     */
    private GoodsOrderContentData addGoodsContentView(OrderGoods orderGoods, OrderGoodsWithTypeData.OrderType orderType) {
        GoodsOrderContentData contentData = null;

        try {
            OrderGoodsWithTypeData orderGoodsWithTypeData = new OrderGoodsWithTypeData();
            orderGoodsWithTypeData.setOrderGoods(orderGoods);
            orderGoodsWithTypeData.setOrderType(orderType);

            contentData = new GoodsOrderContentData();
            contentData.setOrderGoodsWithTypeData(orderGoodsWithTypeData);
        } catch (Exception e) {
            UserLog.e(TAG, "add goods content view error !!", e);
            return null;
        }

        return contentData;
    }

    /**
     * A null cancelOrderGoods gives a footer for the whole cancel. A non-null value ties the
     * footer to that one goods item.
     */
    private GoodsOrderCancelBottomStatusData addGoodsCancelFooterView(Cancel cancel, OrderGoods cancelOrderGoods) {
        GoodsOrderCancelBottomStatusData cancelBottomStatusData = null;

        try {
            cancelBottomStatusData = new GoodsOrderCancelBottomStatusData();
            CancelWithExtraData cancelWithExtraData = new CancelWithExtraData();
            cancelWithExtraData.setCancel(cancel);
            cancelWithExtraData.setCancelOrderGoods(cancelOrderGoods);
            cancelBottomStatusData.setCancelWithExtraData(cancelWithExtraData);
        } catch (Exception e) {
            UserLog.e(TAG, "add goods cancel footer view error !!", e);
            return null;
        }

        return cancelBottomStatusData;
    }
}
