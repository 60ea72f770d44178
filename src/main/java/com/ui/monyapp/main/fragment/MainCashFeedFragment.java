/*
 * Shows advertisements of the plus-review type as review rows followed by a footer, built on
 * DataScrollFragment. requestData fetches up to 20 ads for the plus-review page, then
 * getSeparatedDataList wraps each PowerReview in a PowerReviewData and appends one ListFooterData,
 * and setHeterogeneousUsingListViewItem registers the row view classes. The first load runs in
 * onCreateView when setFirstLoadTab was called earlier, and otherwise on the first onTabSelected;
 * isFirstLoaded limits it to one run. A notice header is added once a Newest value is available,
 * either from cache or after a request.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.data.PowerReviewData;
import com.ui.monyapp.main.view.TabNoticeListItemView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.utils.DLog;

public class MainCashFeedFragment extends DataScrollFragment<IAdvertisement> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {

    private static final String TAG = "MainCashFeedFragment";

    private OnScrollActionListener scrollActionListener = null;
    /**
     * Set by setFirstLoadTab before the view is created. It marks this as the tab shown first, so
     * loading starts in onCreateView.
     */
    private boolean isFirstLoadTab = false;
    /**
     * Keeps onCreateView and onTabSelected from both starting the initial load.
     */
    private boolean isFirstLoaded = false;
    private DefaultTextEmptyView emptyView = null;
    /**
     * Set by requestData on NetworkErrorException and reset at each request. getSeparatedDataList
     * reads it to choose the empty message.
     */
    private boolean isNetworkError = false;
    /**
     * Created and added as a header at most once per fragment instance.
     */
    private TabNoticeListItemView noticeView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If any step throws, the error is logged and null is returned as the view.
            View rootView = super.onCreateView(inflater, container, savedInstanceState);
            emptyView = new DefaultTextEmptyView(getContext());
            emptyView.setMessageText(R.string.main_tab_list_empty_msg);
            setEmptyView(emptyView);

            // Works only if setFirstLoadTab was called before the view was created.
            if (isFirstLoadTab) {
                isFirstLoaded = true;
                update();
            }

            requestNewestData();

            return rootView;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    /**
     * Only a successful response adds the notice header. Failures and onBeforeRequest do nothing.
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {
        @Override
        public void onBeforeRequest() {

        }

        @Override
        public void onNewestReceived(boolean success, Newest newest) {
            if (success) {
                try {
                    setTabNoticeData(newest);
                } catch (Exception e) {
                    DLog.e(TAG, "on newest received error", e);
                }
            }
        }
    };

    /**
     * Uses the cached Newest when there is one. Otherwise it registers the listener and starts a
     * request, so the header appears once the response arrives.
     */
    private void requestNewestData() {
        try {
            Newest newest = NewestRequestManager.getInstance().getNewest();
            if (newest != null) {
                setTabNoticeData(newest);
            } else {
                NewestRequestManager.getInstance().addEventListener(newestEventListener);
                NewestRequestManager.getInstance().requestNewest(null);
            }
        } catch (Exception e) {
            DLog.e(TAG, "request newest data error", e);
        }
    }

    /**
     * The header text always comes from a string resource; the Newest value only triggers the
     * header.
     */
    private void setTabNoticeData(Newest newest) {
        try {
            // Skipped when the fragment has no context. getString throws IllegalStateException if
            // the fragment is no longer attached, and that case is logged as a warning below.
            if (noticeView == null && getContext() != null) {
                noticeView = new TabNoticeListItemView(getContext());
                addHeaderView(noticeView);
            }

            if (noticeView != null) {
                noticeView.setNoticeMessageText(getString(R.string.plus_feed_notice_message));
            }
        } catch (IllegalStateException i) {
            DLog.w(TAG, "already close activity..", i);
        } catch (Exception e) {
            DLog.e(TAG, "set tab notice data error", e);
        }
    }

    @Override
    public void onTabSelected() {
        // For a tab that was not set as the first tab, the first selection loads the data and
        // later selections do nothing.
        if (!isFirstLoadTab && !isFirstLoaded) {
            isFirstLoaded = true;
            update();
        }
    }

    @Override
    public void setFirstLoadTab() {
        isFirstLoadTab = true;
    }

    public void setScrollActionListener(OnScrollActionListener pScrollActionListener) {
        scrollActionListener = pScrollActionListener;
    }

    @Override
    protected GetResult<IAdvertisement> requestData(boolean isFirst, String pPreviousCursor) {
        try {
            isNetworkError = false;
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestGetAdvertisements, Object> map = new HashMap<>();
            map.put(RequestGetAdvertisements.adType, AdType.plusReview);
            map.put(RequestGetAdvertisements.adAreaType, AdAreaType.plusReviewPage);
            map.put(RequestGetAdvertisements.limit, 20);

            GetResult<IAdvertisement> plusReviewResult = AdvertisementManager.getInstance().list(token, map);
            if (plusReviewResult != null) {
                DLog.d(TAG, "[PLUS_REVIEW] get plus review list success!!");
                plusReviewResult.setPreviousCursor(null);
            }
            return plusReviewResult;
        } catch (BadRequestException e) {
            DLog.e(TAG, "request data bad request error", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "request data validate token error", e);
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "request data network error", e);
            isNetworkError = true;
        } catch (Exception e) {
            DLog.e(TAG, "request data error", e);
        }
        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<IAdvertisement> contentsList) {
        // For a null or empty result, the message is chosen from isNetworkError and no rows are
        // returned.
        if (contentsList == null || contentsList.isEmpty()) {
            DLog.d(TAG, "[HOME] data list is empty!!");
            if (isNetworkError) {
                emptyView.setMessageText(R.string.network_error_exception_message);
            } else {
                emptyView.setMessageText(R.string.empty_plus_review_message);
            }
            return null;
        }
        ArrayList<IBaseHomeData> insertList = new ArrayList<>();

        for (IAdvertisement data : contentsList) {
            // Ads that are not PowerReview are skipped. A page made only of other ad kinds
            // therefore yields just the footer row.
            if (data == null || !(data instanceof PowerReview)) {
                continue;
            }

            PowerReviewData reviewData = new PowerReviewData();
            reviewData.setPowerReview((PowerReview) data);
            insertList.add(reviewData);
        }

        // 리스트 footer 삽입
        ListFooterData footerData = new ListFooterData();
        insertList.add(footerData);

        return insertList;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Registers the view classes for the two kinds of rows that getSeparatedDataList produces.
        addListViewItemClass(PowerReviewView.class);
        addListViewItemClass(ListFooterView.class);
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        // The flag is inverted: scrolling down reports false and scrolling up reports true.
        if (scrollActionListener != null) {
            if (isGoingDown) {
                scrollActionListener.onScrollAction(false);
            } else {
                scrollActionListener.onScrollAction(true);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.main_plus_review_list_fragment_layout;
    }

    @Override
    public void onScrollingToTop(int pCurrentPagePosition) {
        try {
            // Same two-step scroll as in the beauty tip list: smooth scroll first, then an exact
            // setSelection(0) 200 ms later, checked again in case the list is gone by then.
            if (getListView() == null) {
                DLog.d(TAG, "list view is null");
                return;
            }

            getListView().smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getListView() != null) {
                            getListView().setSelection(0);
                        }
                    } catch (Exception e) {
                        DLog.w(TAG, "on scrolling to top error !!", e);
                    }
                }
            }, 200);
        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error !!", e);
        }
    }

}
