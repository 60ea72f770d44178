/*
 * Lists plus events in a scrolling list, loading pages of 8 through DataScrollFragment, with a
 * notice header and an end-of-list footer. The first page loads once: in onCreateView if
 * setFirstLoadTab was called before it, otherwise on the first onTabSelected, with isFirstLoaded
 * preventing a second start. requestData fetches a page and records in isLastItem whether it is
 * the last, which getSeparatedDataList reads when it wraps the events into rows. The notice header
 * is added from cached newest data or, when none is cached, after NewestRequestManager reports a
 * successful request.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.main.view.TabNoticeListItemView;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.pluszone.data.PlusEventInfoData;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.pluszone.view.PlusEventInfoView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.type.RequestGetPlusEvents;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.utils.DLog;

public class MainPlusEventFragment extends DataScrollFragment<PlusEvent> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = "MainPlusEventFragment";
    private OnScrollActionListener scrollActionListener = null;

    /**
     * True when the latest query result had an empty previous cursor; makes getSeparatedDataList
     * append the footer row.
     */
    private boolean isLastItem = false;
    /**
     * Set by setFirstLoadTab for the tab that should load as soon as its view is created.
     */
    private boolean isFirstLoadTab = false;
    /**
     * Guards against starting the first load twice, from onCreateView and from onTabSelected.
     */
    private boolean isFirstLoaded = false;

    private DefaultTextEmptyView emptyView = null;
    /**
     * Set by a NetworkErrorException in requestData and used to choose the empty-view text.
     */
    private boolean isNetworkError = false;

    private TabNoticeListItemView noticeView = null;



    @Override
    protected int getLayoutResourceId() {
        return R.layout.main_plus_event_list_fragment_layout;
    }

    /**
     * Registered only when no newest data is cached; a failed request leaves the notice header
     * absent.
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {

        @Override
        public void onBeforeRequest() {
        }

        @Override
        public void onNewestReceived(boolean isSuccess, Newest newest) {
            if (isSuccess) {
                try {
                    setTabNoticeData(newest);
                } catch (Exception e) {
                    DLog.e(TAG, "on newest received error", e);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Created before the first update so the empty text is in place if the first page
            // comes back empty.
            emptyView = new DefaultTextEmptyView(getContext());
            emptyView.setMessageText(R.string.main_tab_list_empty_msg);

            setEmptyView(emptyView);

            if (isFirstLoadTab) {
                isFirstLoaded = true;
                update();
            }

            requestNewestData();

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    private void requestNewestData() {

        try {

            Newest newest = NewestRequestManager.getInstance().getNewest();

            if (newest != null)
                setTabNoticeData(newest);
            else {
                NewestRequestManager.getInstance().addEventListener(newestEventListener);
                NewestRequestManager.getInstance().requestNewest(null);
            }


        } catch (Exception e) {
            DLog.e(TAG, "request newest data error", e);
        }
    }

    /**
     * Adds the notice header on the first call that has a context and afterwards only sets its
     * text again. Fragment.getString throws IllegalStateException once the fragment is detached,
     * and that case is logged as a warning.
     */
    private void setTabNoticeData(Newest newest) {

            try {

                if (noticeView == null && getContext() != null) {
                    noticeView = new TabNoticeListItemView(getContext());

                    addHeaderView(noticeView);
                }

                if (noticeView != null) {
                    noticeView.setNoticeMessageText(getString(R.string.plus_event_notice_message));
                }

            } catch (IllegalStateException e) {
                DLog.w(TAG, "already close activity..", e);
            } catch (Exception e) {
                DLog.e(TAG, "set tab notice data error", e);
            }
    }


    /**
     * Starts the first load for a tab not marked by setFirstLoadTab; a marked tab has already
     * loaded in onCreateView, and later selections do nothing.
     */
    @Override
    public void onTabSelected() {
        if (!isFirstLoadTab && !isFirstLoaded) {
            isFirstLoaded = true;
            update();
        }
    }

    @Override
    public void setFirstLoadTab() {
        isFirstLoadTab = true;
    }

    public void setScrollActionListener(OnScrollActionListener listener) {
        this.scrollActionListener = listener;
    }

    /**
     * Builds the query: 8 events per page, the user uuid when the token has a non-empty one, and
     * the cursor only for pages after the first. isLastItem is cleared and then set when the
     * result's previous cursor is empty. Every exception returns null; only a network error sets
     * isNetworkError.
     */
    @Override
    protected GetResult<PlusEvent> requestData(boolean isFirst, String cursor) {
        try {
            isNetworkError = false;

            Token token = BasicDataManager.getInstance().getToken();


            Map<RequestGetPlusEvents , Object> map = new HashMap<RequestGetPlusEvents , Object>();

            map.put(RequestGetPlusEvents.limit , 8);
            if (token != null && !TextUtils.isEmpty(token.getUserUuid()))
                map.put(RequestGetPlusEvents.useruuid, token.getUserUuid());


            if (!isFirst)
                map.put(RequestGetPlusEvents.cursor, cursor);

            GetResult<PlusEvent> result = PlusEventManager.getInstance().query(token , map);

            isLastItem = false;
            if (result != null) {
                DLog.d(TAG, "[PLUS] get plus event list success!!");

                if (TextUtils.isEmpty(result.getPreviousCursor()))
                    isLastItem = true;
            }


            return result;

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
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<PlusEvent> items) {
        // Null or empty items set the empty-view text, network or empty-list, and return null.
        if (items == null || items.isEmpty()) {
            DLog.d(TAG, "[HOME] data list is empty!!");

            if (isNetworkError)
                emptyView.setMessageText(R.string.network_error_exception_message);
            else
                emptyView.setMessageText(R.string.main_tab_list_empty_msg);

            return null;
        }

        List<IBaseHomeData> clonedList = new ArrayList<IBaseHomeData>();

        // Each non-null event becomes one PlusEventInfoData row and null events are skipped; a
        // ListFooterData row follows on the last page, so 8 events there give 9 rows.
        for (PlusEvent plusEvent : items) {

            if (plusEvent == null)
                continue;
            clonedList.add(new PlusEventInfoData(plusEvent));
        }

        if (isLastItem) {
            clonedList.add(new ListFooterData());
        }

        return clonedList;
    }

    /**
     * Registers the row view classes for the two data types built by getSeparatedDataList.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(PlusEventInfoView.class);
        addListViewItemClass(ListFooterView.class);
    }

    @Override
    protected void onUpdated(boolean isAppend, boolean isReceivedBefore) {
    }

    /**
     * Scrolling down reports false and scrolling up reports true to the scroll action listener, if
     * one is set.
     */
    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        if (scrollActionListener != null) {
            if (isGoingDown)
                scrollActionListener.onScrollAction(false);
            else
                scrollActionListener.onScrollAction(true);
        }

    }


    @Override
    public void onScrollingToTop ( final int currentPagePosition ) {
        try {
            if (getListView() == null ) {
                DLog.d(TAG, "list view is null");
                return;
            }

            getListView().smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        if ( getListView() != null)
                            getListView().setSelection(0);
                    } catch ( Exception e ) {
                        DLog.w(TAG, "on scrolling to top error !!" , e );
                    }

                }
            }, 200);
        } catch ( Exception e ) {
             DLog.e(TAG, "on scrolling to top error !!" , e );
        }
    }

}
