/*
 * Shows the commerce home tab as a scrolling list of deal rows, loading pages of home deals ten at
 * a time through DealManager with the user's token and a paging cursor. requestData fetches a page
 * and records whether it was a network failure and whether it was the last page.
 * getSeparatedDataList reads those flags and turns each content item into row data: banners, a hot
 * deal with top and bottom rows, or a titled deal list. A running goods position is shared across
 * pages and feeds both the row data and the impression logging. Loading starts either at view
 * creation, for the first tab, or on the first selection of the tab.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAppCoachActivity;
import com.ui.monyapp.homeview.data.SectionHomePackageDividerData;
import com.ui.monyapp.homeview.view.SectionHomePackageDividerView;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.maincommerce.data.BigDealViewData;
import com.ui.monyapp.maincommerce.data.CCDealBottomHomeData;
import com.ui.monyapp.maincommerce.data.CCDealHomeData;
import com.ui.monyapp.maincommerce.data.CommerceBannerListData;
import com.ui.monyapp.maincommerce.data.CommerceHomeCompanyData;
import com.ui.monyapp.maincommerce.data.CommerceHomeTitleData;
import com.ui.monyapp.maincommerce.view.BigDealView;
import com.ui.monyapp.maincommerce.view.CCDealBottomHomeView;
import com.ui.monyapp.maincommerce.view.CCDealHomeView;
import com.ui.monyapp.maincommerce.view.CommerceBannerView;
import com.ui.monyapp.maincommerce.view.CommerceHomeCompanyView;
import com.ui.monyapp.maincommerce.view.CommerceHomeTitleView;
import com.ui.monyapp.utils.appcoach.AppCoachConfig;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.DealList;
import me.velmevex.library.commerce.deal.entity.MainTopBannerList;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.utils.DLog;

public class CommerceHomeFragment extends DataScrollFragment<IDealContent> implements PagerSlidingTabStrip.OnScrollingToTopListener, ISubTab {
    private final static String TAG = "CommerceHomeFragment";

    /**
     * Receives scroll-direction changes from onScrollPositionChanged; while it is null, those
     * changes are dropped.
     */
    private OnScrollActionListener scrollActionListener = null;

    /**
     * The pinned title view at the top of the list; it mirrors whichever CommerceHomeTitleData row
     * the sticky-header listener reports.
     */
    private CommerceHomeTitleView stickyHeaderView = null;

    /**
     * Position of the next goods across all loaded pages, reset to 0 when the first page is
     * requested; for example, a hot deal takes 0, and a following list of three goods takes 1 to
     * 3, leaving it at 4.
     */
    private int loadedGoodsIndex = 0;

    /**
     * isFirstLoadTab asks for loading at view creation; isFirstLoaded makes sure onCreateView and
     * onTabSelected together call update only once.
     */
    private boolean isFirstLoadTab = false;
    private boolean isFirstLoaded = false;

    private DefaultTextEmptyView emptyView = null;

    /**
     * Reset at the start of each request and set only on NetworkErrorException, so the empty view
     * can tell a failed load from an empty one.
     */
    private boolean isNetworkError = false;

    /** Set by requestData when the page came without a cursor, i.e. it is the last one. */
    private boolean isLastPage = false;

    /**
     * Clears the pinned header whenever the current sticky item is null or not a title row, so it
     * never shows a stale title.
     */
    private DataScrollFragment.StickyHeaderEventListener stickyHeaderEventListener = new StickyHeaderEventListener() {
        @Override
        public void onStickyHeaderItemChanged(IStickyItemHeader currentStickyItemHeader) {
            try {
                if (stickyHeaderView == null) {
                    return;
                }

                if (currentStickyItemHeader != null && (currentStickyItemHeader instanceof CommerceHomeTitleData)) {
                    stickyHeaderView.updateBaseData((CommerceHomeTitleData) currentStickyItemHeader);
                } else {
                    stickyHeaderView.updateBaseData(null);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on sticky header item changed error", e);
            }
        }
    };




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // The sticky header can only be bound when the base layout was inflated; a null root
            // skips it but still sets up the empty view.
            View root = super.onCreateView(inflater, container, savedInstanceState);

            if (root != null) {
                this.stickyHeaderView = (CommerceHomeTitleView) root.findViewById(R.id.commerce_home_title_view);
                this.initStickyHeaderView(CommerceHomeTitleData.class, this.stickyHeaderView, this.stickyHeaderEventListener);
            }

            // 빈 화면 설정.
            this.emptyView = new DefaultTextEmptyView(getContext());
            this.emptyView.setMessageText(R.string.main_tab_list_empty_msg);
            setEmptyView(this.emptyView);

            // setFirstLoadTab must have been called before this point for the tab to load without
            // being selected; marking it loaded here stops onTabSelected from loading it a second
            // time.
            if (this.isFirstLoadTab) {
                this.isFirstLoaded = true;
                this.update();
            }

            return root;
        }catch (Exception e){
            UserLog.e(TAG,"commerce home fragment on create view error",e);
            return null;
        }
    }

    @Override
    public void onTabSelected() {
        // Only the first selection loads data; later selections keep what is already shown.
        if (!this.isFirstLoaded) {
            this.isFirstLoaded = true;
            this.update();
        }
    }

    @Override
    public void setFirstLoadTab() {
        this.isFirstLoadTab = true;
    }


    public void setOnScrollActionListener(OnScrollActionListener listener){
        this.scrollActionListener = listener;
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        // Scrolling down passes false and scrolling up passes true, so the listener gets the
        // opposite of isGoingDown.
        if(this.scrollActionListener != null) {
            if(isGoingDown)
                this.scrollActionListener.onScrollAction(false);
            else
                this.scrollActionListener.onScrollAction(true);
        }
    }

    @Override
    public void onScrollingToTop(int currentPagePosition) {

        try{
            final ListView listView = getListView();
            if (listView == null) {
                return;
            }
            // The smooth scroll animates, and the delayed setSelection(0) below then jumps
            // straight to the first row 200 ms later, so the list ends at the top even if the
            // animation stops short.
            listView.smoothScrollToPosition(0);

            // 잠시 후 맨 위로 한 번 더 이동한다.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            }, 200);


        }catch (Exception e){
            UserLog.e(TAG,"on scrolling to top error !!",e);
        }
    }

    @Override
    protected void onUpdated(boolean success, boolean isFirst) {

    }

    /**
     * Returns one page of deals, or null on any failure; before returning, it stores whether this
     * page is the last one, which getSeparatedDataList reads when it builds the rows.
     */
    @Override
    protected GetResult<IDealContent> requestData(boolean isFirst, String cursor) {
        try {
            this.isNetworkError = false;

            // A first request starts the list over, so goods positions count again from 0.
            if (isFirst) {
                this.loadedGoodsIndex = 0;
            }

            Map<RequestReadDeals, Object> param = new HashMap<>();
            param.put(RequestReadDeals.dealType, DealType.home_deal);
            param.put(RequestReadDeals.limit, 10);

            // The cursor is sent only for later pages; a first request, or an empty cursor, asks
            // for the start of the list.
            if (!isFirst && !TextUtils.isEmpty(cursor)) {
                param.put(RequestReadDeals.cursor, cursor);
            }

            GetResult<IDealContent> result = DealManager.getInstance().query(BasicDataManager.getInstance().getToken(), param);
            // An empty previous cursor, or no result at all, marks this page as the last one,
            // which makes the company footer appear.
            this.isLastPage = result == null || TextUtils.isEmpty(result.getPreviousCursor());
            return result;
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "request data ValidateTokenException error !!", e);
        } catch (BadRequestException e) {
            UserLog.e(TAG, "request data BadRequestException error !!", e);
        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "request data NetworkErrorException error !!", e);
            // Only this failure sets the flag; token, bad-request and other errors fall through to
            // null with the flag still false, so they show the plain empty message.
            this.isNetworkError = true;
        } catch (Exception e) {
            UserLog.e(TAG, "request data error !!", e);
        }
        return null;
    }



    private void checkAppCoach(){
        try {
            if (!QoopicPreferences.isCoached(getActivity(), AppCoachConfig.CoachMode.REVIEW_CHANGE_BUTTON.name()) && getActivity() != null ) {
                CommandOpenAppCoachActivity command = new CommandOpenAppCoachActivity(getActivity(),AppCoachConfig.CoachMode.REVIEW_CHANGE_BUTTON);
                command.execute();
            }

        } catch (Exception e) {
            UserLog.e(TAG, "check app coach error", e);
        }

    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<IDealContent> dataList) {
        try {
            if (dataList == null || dataList.isEmpty()) {
                UserLog.d(TAG, "[HOME] data list is empty!!");

                // The message is picked from the flag left by the latest requestData call.
                if (this.isNetworkError) {
                    this.emptyView.setMessageText(R.string.network_error_exception_message);
                } else {
                    this.emptyView.setMessageText(R.string.main_tab_list_empty_msg);
                }
                return null;
            }

            ArrayList<IBaseHomeData> separatedDataList = new ArrayList<>();

            // 데이터가 들어오는 순서대로 세팅이 되니 주의!!
            for (IDealContent content : dataList) {
                // Each content item is checked against all three types; an item of none of them
                // still adds a divider, so it appears as a bare separator.
                if (content instanceof MainTopBannerList) {
                    // If a helper returns null after its own error, addAll throws, and the outer
                    // catch drops the whole page by returning null.
                    separatedDataList.addAll(this.getCommerceHomeBanner((MainTopBannerList) content));
                }

                if (content instanceof CCDeal) {
                    separatedDataList.addAll(this.getHomeCCDeal((CCDeal) content));
                }

                if (content instanceof DealList) {
                    separatedDataList.addAll(this.getDealList((DealList) content));
                }

                // Every content item, whatever its type, is followed by one divider row.
                separatedDataList.add(new SectionHomePackageDividerData());
            }

            // The company footer and final divider are appended once, after the last page.
            if (this.isLastPage) {
                CommerceHomeCompanyData companyData = new CommerceHomeCompanyData();
                separatedDataList.add(companyData);


                SectionHomePackageDividerData bottomDivider = new SectionHomePackageDividerData();
                separatedDataList.add(bottomDivider);
            }

            return separatedDataList;
        }catch (Exception e){
            UserLog.e(TAG, "[HOME] get separated data list error", e);
            return null;
        }
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        this.addListViewItemClass(CommerceBannerView.class);
        this.addListViewItemClass(CCDealHomeView.class);
        this.addListViewItemClass(CCDealBottomHomeView.class);
        this.addListViewItemClass(CommerceHomeTitleView.class);
        this.addListViewItemClass(BigDealView.class);
        this.addListViewItemClass(CommerceHomeCompanyView.class);

        this.addListViewItemClass(SectionHomePackageDividerView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.commerce_home_list_fragment_layout;
    }

    // 배너 데이터 생성
    private ArrayList<IBaseHomeData> getCommerceHomeBanner(MainTopBannerList mainTopBannerList) {
        try{
            ArrayList<IBaseHomeData> bannerDataList = new ArrayList<>();

            // Created before the checks, but it is only added when there is at least one banner;
            // null or empty input gives an empty list, not null.
            CommerceBannerListData bannerListData = new CommerceBannerListData();
            if (mainTopBannerList == null) {
                return bannerDataList;
            }

            List<Banner> bannerList = mainTopBannerList.getContents();
            if (bannerList == null || bannerList.isEmpty()) {
                return bannerDataList;
            }

            // All banners go into a single row, so one banner list always produces at most one
            // list item.
            bannerListData.setBannerList(bannerList);
            bannerDataList.add(bannerListData);
            return bannerDataList;

        }catch (Exception e){
            UserLog.e(TAG,"get commerce home banner error !!",e);
        }
        return null;

    }

    // 핫딜 하나 데이터 생성
    private ArrayList<IBaseHomeData> getHomeCCDeal(CCDeal ccDeal) {
        try{
            ArrayList<IBaseHomeData> ccDealDataList = new ArrayList<>();
            if (ccDeal == null) {
                return ccDealDataList;
            }

            CCDealHomeData ccDealHomeData = new CCDealHomeData();
            ccDealHomeData.setListInfo(GoogleAnalyticsDef.ListName.COMMERCE_MAIN_HOME_TAB_LIST, this.loadedGoodsIndex);
            ccDealHomeData.setCcDeal(ccDeal);

            ccDealDataList.add(ccDealHomeData);

            // The bottom row holds the same deal and list position as the top row, so it needs its
            // own view type but no separate goods position.
            CCDealBottomHomeData ccDealBottomHomeData = new CCDealBottomHomeData();
            ccDealBottomHomeData.setListInfo(GoogleAnalyticsDef.ListName.COMMERCE_MAIN_HOME_TAB_LIST, this.loadedGoodsIndex);
            ccDealBottomHomeData.setCcDeal(ccDeal);
            ccDealDataList.add(ccDealBottomHomeData);


            // Logs the single deal's goods at the current position before the counter moves on.
            UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.COMMERCE_MAIN_HOME_TAB_LIST, this.loadedGoodsIndex, false, ccDeal.getGoods());
            this.loadedGoodsIndex += 1;


            return ccDealDataList;
        }catch (Exception e){
            UserLog.e(TAG,"get commerce home cc deal error !!",e);
        }
        return null;
    }

    // 딜 목록 데이터 생성
    private ArrayList<IBaseHomeData> getDealList(DealList dealList) {
        try{
            ArrayList<IBaseHomeData> resultList = new ArrayList<>();
            if (dealList == null) {
                return resultList;
            }

            // 딜의 타이틀
            CommerceHomeTitleData commerceHomeTitleData = new CommerceHomeTitleData();
            // The title text is the enum name of the list's deal type, and since
            // CommerceHomeTitleData is the sticky-header class, this row can become the pinned
            // header.
            commerceHomeTitleData.setTitle(dealList.getDealType().name());
            resultList.add(commerceHomeTitleData);

            List<IDealContent> deals = dealList.getDeals();
            List<AbstractGoods> loggingGoodsList = new ArrayList<>();

            if (deals != null) {
                for (int i = 0; i < deals.size(); i++) {
                    IDealContent viewData = deals.get(i);

                    // Only Goods entries become rows, each a big-deal row followed by its own
                    // divider; other entries are skipped and are not logged.
                    if (viewData instanceof Goods) {
                        BigDealViewData bigDealViewData = new BigDealViewData();
                        // Each goods position is the running index plus its place in this list:
                        // with loadedGoodsIndex 4 and three goods, the rows get 4, 5 and 6.
                        bigDealViewData.setListInfo(GoogleAnalyticsDef.ListName.COMMERCE_MAIN_HOME_TAB_LIST, this.loadedGoodsIndex + i);
                        bigDealViewData.setGoods((Goods) viewData);
                        resultList.add(bigDealViewData);

                        SectionHomePackageDividerData upperDividerAccessoryData = new SectionHomePackageDividerData();
                        resultList.add(upperDividerAccessoryData);

                        loggingGoodsList.add((Goods) viewData);
                    }
                }
            }

            // All goods of the list are logged in one call that starts at the current index, and
            // then the index moves forward by the number logged, 3 in the example above, giving 7.
            UserLog.logCommerceEventGoodsImpression(null, GoogleAnalyticsDef.ListName.COMMERCE_MAIN_HOME_TAB_LIST, this.loadedGoodsIndex, true, loggingGoodsList);
            this.loadedGoodsIndex += loggingGoodsList.size();

            return resultList;
        }catch (Exception e){
            UserLog.e(TAG,"get commerce home deal list error !!",e);
        }
        return null;
    }
}
