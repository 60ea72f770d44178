/*
 * Builds the home tab as a scrolling list of mixed rows. requestData fetches the home contents
 * through HomeManager, and getSeparatedDataList turns each content into row data objects for the
 * views registered in setHeterogeneousUsingListViewItem. Contents are routed by type: a HomeMain
 * becomes one main-issue row, a HomePackage is split by its IssueType, and an IHasHomeModule by
 * the runtime class of its module, with most sections preceded by a transparent divider row. The
 * first update runs in onCreateView when setFirstLoadTab was called before it, and otherwise on
 * the first onTabSelected. isNetworkError carries the last request's network failure over to the
 * empty-list message.
 */
package com.ui.monyapp.homeview;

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
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.command.openactivity.CommandOpenAppCoachActivity;
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.homeview.data.HomeAttendanceData;
import com.ui.monyapp.homeview.data.HomeAwardData;
import com.ui.monyapp.homeview.data.HomeBackFillBannerData;
import com.ui.monyapp.homeview.data.HomeBeautyTalkData;
import com.ui.monyapp.homeview.data.HomeMainIssueData;
import com.ui.monyapp.homeview.data.HomeModulePlusReviewTitleData;
import com.ui.monyapp.homeview.data.HomeModuleSimpleTitleData;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.data.HomeNewestData;
import com.ui.monyapp.homeview.data.HomeNoticeData;
import com.ui.monyapp.homeview.data.HomeOfferwallData;
import com.ui.monyapp.homeview.data.HomePlusEventListData;
import com.ui.monyapp.homeview.data.HomePopularProductListData;
import com.ui.monyapp.homeview.data.HomeSpecialDealListData;
import com.ui.monyapp.homeview.data.HomeTodayQuestionData;
import com.ui.monyapp.homeview.data.HomeUnpaEventListData;
import com.ui.monyapp.homeview.data.HomeUnpaPostListData;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;
import com.ui.monyapp.homeview.data.ShortcutData;
import com.ui.monyapp.homeview.data.TwinIssueData;
import com.ui.monyapp.homeview.view.HomeAttendanceView;
import com.ui.monyapp.homeview.view.HomeAwardView;
import com.ui.monyapp.homeview.view.HomeBackFillBannerView;
import com.ui.monyapp.homeview.view.HomeBeautyTalkView;
import com.ui.monyapp.homeview.view.HomeMainIssueListView;
import com.ui.monyapp.homeview.view.HomeModulePlusReviewTitleView;
import com.ui.monyapp.homeview.view.HomeModuleSimpleTitleView;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;
import com.ui.monyapp.homeview.view.HomeNewestView;
import com.ui.monyapp.homeview.view.HomeNoticeView;
import com.ui.monyapp.homeview.view.HomeOfferwallView;
import com.ui.monyapp.homeview.view.HomePlusEventListView;
import com.ui.monyapp.homeview.view.HomePopularProductListView;
import com.ui.monyapp.homeview.view.HomeShortcutView;
import com.ui.monyapp.homeview.view.HomeSpecialDealListView;
import com.ui.monyapp.homeview.view.HomeTodayQuestionView;
import com.ui.monyapp.homeview.view.HomeUnpaEventListView;
import com.ui.monyapp.homeview.view.HomeUnpaPostListView;
import com.ui.monyapp.homeview.view.QuestionHomeNoticeView;
import com.ui.monyapp.homeview.view.SectionHomeModuleDividerView;
import com.ui.monyapp.homeview.view.TwinIssueView;
import com.ui.monyapp.main.MainTabViewChangeManager;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.utils.appcoach.AppCoachConfig;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.HomeMain;
import me.velmevex.library.entity.home.HomePackage;
import me.velmevex.library.entity.home.IHomeContent;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.home.module.HomeBannerModule;
import me.velmevex.library.entity.home.module.HomeHotIssueModule;
import me.velmevex.library.entity.home.module.HomePlusEventModule;
import me.velmevex.library.entity.home.module.HomePopularProductModule;
import me.velmevex.library.entity.home.module.IHasHomeModule;
import me.velmevex.library.entity.home.module.IhomeModule;
import me.velmevex.library.entity.home.module.version2.HomeAttendanceModule;
import me.velmevex.library.entity.home.module.version2.HomeAwardModule;
import me.velmevex.library.entity.home.module.version2.HomeDaAdModule;
import me.velmevex.library.entity.home.module.version2.HomeNewestModule;
import me.velmevex.library.entity.home.module.version2.HomeNoticeModule;
import me.velmevex.library.entity.home.module.version2.HomeOfferwallModule;
import me.velmevex.library.entity.home.module.version2.HomeProductListModule;
import me.velmevex.library.entity.home.module.version2.HomeShortcutModule;
import me.velmevex.library.entity.home.module.version2.HomeSpecialDealModule;
import me.velmevex.library.entity.request.type.RequestGetInfinteHomes;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.HomeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.InterstitialAdManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements ISubTab so the host can mark it as the first tab and report tab selection, and
 * OnScrollingToTopListener so the tab strip can scroll this list back to the top.
 */
public class MainHomeFragment extends DataScrollFragment<IHomeContent> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {

    private final static String TAG = "MainHomeFragment";

    /**
     * Created in onCreateView, so it is null before the view exists; getSeparatedDataList switches
     * its message between the empty-list and network-error strings.
     */
    private DefaultTextEmptyView emptyView = null;

    /**
     * Receives scroll direction from onScrollPositionChanged; while it is null, direction changes
     * are dropped.
     */
    private OnScrollActionListener scrollActionListener = null;

    /**
     * Set by setFirstLoadTab; when true, onCreateView starts the first load itself instead of
     * waiting for onTabSelected.
     */
    private boolean isFirstLoadTab = false;
    /**
     * Guards the first update so that only one of onCreateView and onTabSelected starts it; once
     * true, later tab selections do not reload.
     */
    private boolean isFirstLoaded = false;
    /**
     * Cleared at the start of each requestData and set only when a NetworkErrorException is
     * caught, so it describes the most recent request only.
     */
    private boolean isNetworkError = false;

    /**
     * Looked up from the layout in onCreateView and asked to check its notice on each first-page
     * build; stays null if that lookup did not run.
     */
    private QuestionHomeNoticeView questionHomeNoticeView = null;
    /**
     * Told whether a first-page load succeeded, through onUpdated.
     */
    private EventListener eventListener = null;

    /**
     * Reset to zero on each first-page request in requestData.
     */
    private int loadedGoodsIndex = 0;

    /**
     * Replaces any previous listener; passing null stops onHomeDataLoaded notifications.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Layout that the base class inflates and that holds the question_home_notice_view looked up
     * in onCreateView.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.main_home_fragment_layout;
    }

    /**
     * Lets the base class inflate the layout, then installs the empty view and looks up the notice
     * view before any load can start, because getSeparatedDataList uses both. If setFirstLoadTab
     * ran earlier, the first update starts here, and setting isFirstLoaded keeps onTabSelected
     * from starting a second one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // empty view 추가 하기
        emptyView = new DefaultTextEmptyView(getContext());
        emptyView.setMessageText(R.string.main_tab_list_empty_msg);
        setEmptyView(emptyView);

        // When the base class returns no view, the lookup is skipped and questionHomeNoticeView
        // stays null, which getSeparatedDataList tolerates.
        if (view != null) {
            questionHomeNoticeView = (QuestionHomeNoticeView) view.findViewById(R.id.question_home_notice_view);
        }

        if (isFirstLoadTab) {
            isFirstLoaded = true;
            update();
        }
        return view;
    }

    /**
     * Lazy first load for tabs that were not marked first: the first selection triggers update(),
     * and later selections do nothing here.
     */
    @Override
    public void onTabSelected() {
        if (!isFirstLoaded) {
            isFirstLoaded = true;
            update();
        }
    }

    /**
     * Only onCreateView reads this flag, so calling it after the view was created has no effect
     * and the load then waits for onTabSelected.
     */
    @Override
    public void setFirstLoadTab() {
        isFirstLoadTab = true;
    }

    /**
     * Turns one page of IHomeContent into list rows. On the first page it also shows the pending
     * notice and the launch interstitial ad before looking at the data. A null or empty page
     * returns null after choosing the empty message, and any exception while building rows is
     * logged and also yields null.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<IHomeContent> list) {
        try {
            // 첫 로딩 시 공지와 전면 광고를 노출 한다.
            if (isFirst) {
                // Null when onCreateView did not find the notice view, in which case no notice is
                // checked.
                if (questionHomeNoticeView != null) {
                    questionHomeNoticeView.checkAndShowNotice();
                }
                // 앱 시작 전면 광고 보여주기
                if (getContext() != null) {
                    // getContext() is null once the fragment is detached, so the ad is skipped
                    // then rather than given a null context.
                    InterstitialAdManager.getInstance().showFirstLaunchAd(getContext());
                }
            }

            // 데이터 검사하기
            if (list == null || list.isEmpty()) {
                DLog.d(TAG, "[HOME] data list is empty!!");

                // isNetworkError comes from the latest requestData call, so a fetch that failed on
                // the network shows the network error text instead of the normal empty-list text.
                if (isNetworkError) {
                    emptyView.setMessageText(R.string.network_error_exception_message);
                } else {
                    emptyView.setMessageText(R.string.main_tab_list_empty_msg);
                }

                return null;
            }

            // 데이터 만들기
            List<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();
            // The three instanceof checks are independent, not else-if, so a content that is, say,
            // both a HomeMain and an IHasHomeModule adds rows from both builders in that order.
            // Null items are skipped.
            for (IHomeContent content : list) {
                if (content == null) continue;

                // 1. home main issue content 추가 하기
                if (content instanceof HomeMain) {
                    HomeMain main = (HomeMain) content;
                    List<IBaseHomeData> groupList = getHomeMain(main);
                    // The builders return null for unknown types or caught errors and an empty
                    // list when a section has no data; both cases add nothing here.
                    if (groupList != null && groupList.size() > 0) {
                        dataList.addAll(groupList);
                    }
                }

                // 2. home package 추가 하기
                if (content instanceof HomePackage) {
                    HomePackage packageContent = (HomePackage) content;
                    // A package whose IssueType is null or not one of the four handled types comes
                    // back as null and is dropped.
                    List<IBaseHomeData> moduleList = getHomePackage(packageContent);
                    if (moduleList != null && moduleList.size() > 0) {
                        dataList.addAll(moduleList);
                    }
                }

                // 3. home module 추가 하기
                if (content instanceof IHasHomeModule) {
                    IHasHomeModule hasHomeModule = (IHasHomeModule) content;
                    // A module class with no matching builder comes back as null and is dropped.
                    List<IBaseHomeData> moduleList = getHomeModule(hasHomeModule);
                    if (moduleList != null && moduleList.size() > 0) {
                        dataList.addAll(moduleList);
                    }
                }
            }

            // 리스트 아래 쪽에 한칸 추가 하기
            SectionHomeModuleDividerData dividerData;
            // A transparent divider after the last section leaves a blank gap at the bottom of
            // every non-empty page.
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            dataList.add(dividerData);

            return dataList;
        } catch (Exception e) {
            DLog.e(TAG, "[HOME] get separated data list error", e);
        }
        return null;
    }

    /**
     * Fetches the home contents for one load. It returns the HomeManager result only when it is
     * non-null; a null result and each caught failure return null instead: a network failure sets
     * isNetworkError, an invalid token logs the user out, and unauthorized or bad-request errors
     * are only logged. The finally block reports analytics on every path, reading status after the
     * return value is decided.
     */
    @Override
    protected GetResult<IHomeContent> requestData(boolean isFirst, String previousCursor) {
        // Stays "fail" unless a non-null result arrives, so the analytics in the finally block
        // record "success" only for a returned result.
        String status = "fail";
        try {

            // 네트워크 에러 상태 초기화
            isNetworkError = false;

            // 홈 데이터 요청 파라미터 만들기
            Map<Object, Object> data = new HashMap<Object, Object>();
            data.put(RequestGetInfinteHomes.platform, DeviceType.android);

            if (!isFirst) {
                data.put(RequestGetInfinteHomes.cursor, previousCursor);
            }

            Token token = BasicDataManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token.getUserUuid())) {
                data.put(RequestGetInfinteHomes.useruuid, token.getUserUuid());
            }

            // request home data
            GetResult<IHomeContent> result = HomeManager.getInstance().getFixedHomeData(token);
            // A null result falls through to the final return null with status still "fail".
            if (result != null) {
                List<IHomeContent> entities = result.getEntities();
                UserLog.d(TAG, "[HOME] get home data success!! size : " + (entities != null ? entities.size() : "empty"));
                status = "success";
                return result;
            }
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "[HOME] network error error", e);
            // Read later by getSeparatedDataList to show the network-error message on the empty
            // list.
            isNetworkError = true;
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "[HOME] validate token error", e);
            // An invalid token ends the session here; the method still returns null afterwards.
            AccountDialog.logout(getContext(), null);
        } catch (UnauthorizedException e) {
            DLog.e(TAG, "[HOME] unauthorized error", e);
        } catch (BadRequestException e) {
            DLog.e(TAG, "[HOME] bad request error", e);
        } finally {
            // ga 리포팅 하기
            try {
                // A first page resets the GA action counter and loadedGoodsIndex, so counts start
                // over on each refresh; later pages add one event labelled with status. Reporting
                // errors are caught here because an exception thrown from a finally block would
                // replace the request's return value or exception.
                if (isFirst) {
                    UserLog.resetActionCount("InfiniteHome", "LoadHomeData");
                    loadedGoodsIndex = 0;
                } else {
                    UserLog.logEventIncreaseValueForGA("InfiniteHome", "LoadHomeData", status, false);
                }
            } catch (Exception e) {
                DLog.w(TAG, "[HOME] ga report error", e);
            }
        }
        return null;
    }

    /**
     * Registers the row view classes for the divider, the main issue list and each module kind
     * built by the helpers below, so the list can hold several row types at once.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(SectionHomeModuleDividerView.class);
        addListViewItemClass(HomeMainIssueListView.class);

        // add Module
        addListViewItemClass(HomeModuleTitleView.class);
        addListViewItemClass(HomeModulePlusReviewTitleView.class);
        addListViewItemClass(TwinIssueView.class);
        addListViewItemClass(BrowserBannerView.class);
        addListViewItemClass(HomeShortcutView.class);
        addListViewItemClass(HomeAwardView.class);
        addListViewItemClass(HomeNewestView.class);
        addListViewItemClass(HomeAttendanceView.class);
        addListViewItemClass(HomeNoticeView.class);
        addListViewItemClass(HomeBeautyTalkView.class);
        addListViewItemClass(HomeUnpaPostListView.class);
        addListViewItemClass(HomeSpecialDealListView.class);
        addListViewItemClass(HomePlusEventListView.class);
        addListViewItemClass(HomeUnpaEventListView.class);
        addListViewItemClass(HomePopularProductListView.class);
        addListViewItemClass(HomeTodayQuestionView.class);
        addListViewItemClass(HomeModuleSimpleTitleView.class);
        addListViewItemClass(HomeOfferwallView.class);
        addListViewItemClass(HomeBackFillBannerView.class);
    }

    /**
     * Only first-page loads reach the listener, so loading further pages never fires
     * onHomeDataLoaded; exceptions from the listener are logged, not rethrown.
     */
    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {
        try {
            if (isFirst) {
                if (eventListener != null) {
                    eventListener.onHomeDataLoaded(isSuccess);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on updated error", e);
        }
    }

    /**
     * Opens the home coach-mark activity when the preferences do not yet record the HOME mode as
     * coached and the fragment still has an activity.
     */
    private void checkCoachMark() {
        try {
            // 코치마크를 본 적이 없는 경우 코치마크를 보여준다.
            if (!QoopicPreferences.isCoached(getActivity(), AppCoachConfig.CoachMode.HOME.name())) {
                if (getActivity() != null) {
                    new CommandOpenAppCoachActivity(getActivity(), AppCoachConfig.CoachMode.HOME).execute();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "check app coach error", e);
        }
    }

    /**********************************************************************************************/
    /********************************************** util **********************************************/
    /**********************************************************************************************/

    // 홈 모듈을 만듭니다.
    private ArrayList<IBaseHomeData> getHomeModule(IHasHomeModule hasHomeModule) {
        // Dispatches on the module's runtime class and returns the first matching builder's list;
        // a module of any other class, or a null module, returns null. IllegalStateException is
        // caught on its own because the builders call getString, which throws it when the fragment
        // is no longer attached to an activity.
        try {

            IhomeModule<?> homeModule = hasHomeModule.getHomeModule();

            // module home notice
            if (homeModule instanceof HomeNoticeModule) {
                HomeNoticeModule noticeModule = (HomeNoticeModule) homeModule;
                return getHomeNoticeModule(noticeModule);
            }

            // module shortcuts
            if (homeModule instanceof HomeShortcutModule) {
                HomeShortcutModule shortcutModule = (HomeShortcutModule) homeModule;
                return getHomeShortcutModule(shortcutModule);
            }

            // module offerwall award module
            if (homeModule instanceof HomeAwardModule) {
                HomeAwardModule awardModule = (HomeAwardModule) homeModule;
                return getHomeAwardModule(awardModule);
            }

            // module offerwall newest module
            if (homeModule instanceof HomeNewestModule) {
                HomeNewestModule newestModule = (HomeNewestModule) homeModule;
                return getHomeNewestModule(newestModule);
            }

            // module offerwall attendance module
            if (homeModule instanceof HomeAttendanceModule) {
                HomeAttendanceModule attendanceModule = (HomeAttendanceModule) homeModule;
                return getHomeAttendanceModule(attendanceModule);
            }

            if (homeModule instanceof HomeBannerModule) {
                HomeBannerModule bannerModule = (HomeBannerModule) homeModule;
                return getHomeBannerModule(bannerModule);
            }

            // module special deal
            if (homeModule instanceof HomeSpecialDealModule) {
                HomeSpecialDealModule dealModule = (HomeSpecialDealModule) homeModule;
                return getHomeSpecialDealModule(dealModule);
            }

            // popular product list module
            if (homeModule instanceof HomeProductListModule) {
                HomeProductListModule productListModule = (HomeProductListModule) homeModule;
                return getHomeProductListModule(productListModule);
            }

            // plus event module
            if (homeModule instanceof HomePlusEventModule) {
                HomePlusEventModule plusEventModule = (HomePlusEventModule) homeModule;
                return getPlusEventModule(plusEventModule);
            }

            // hot issue module (unpa event module)
            if (homeModule instanceof HomeHotIssueModule) {
                HomeHotIssueModule hotIssueModule = (HomeHotIssueModule) homeModule;
                return getHomeHotIssueModule(hotIssueModule);
            }

            // offerwall ad module
            if (homeModule instanceof HomeOfferwallModule) {
                HomeOfferwallModule offerwallModule = (HomeOfferwallModule) homeModule;
                return getHomeOfferwallModule(offerwallModule);
            }

            if (homeModule instanceof HomeDaAdModule) {
                HomeDaAdModule daAdModule = (HomeDaAdModule) homeModule;
                return getHomeDaAdModule(daAdModule);
            }
        } catch (IllegalStateException e) {
            DLog.w(TAG, "already close activity..", e);
        } catch (Exception e) {
            DLog.e(TAG, "get home module error", e);
        }
        return null;
    }

    // home plus event 모듈
    private ArrayList<IBaseHomeData> getPlusEventModule(HomePlusEventModule plusEventModule) {
        // Gives an empty list when the module has no events; otherwise a divider, a title row
        // whose more button switches to the plus event tab, and one row holding the whole event
        // list.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // plus event module data 가져오기
        String title = plusEventModule.getTitle();
        // A null or empty server title falls back to the default string resource; this runs even
        // when the module turns out to have no events.
        if (TextUtils.isEmpty(title)) title = getString(R.string.home_plus_event_module_default_title);

        List<PlusEvent> plusEvents = plusEventModule.getData();
        if (plusEvents != null && plusEvents.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            // module title data 추가 하기
            HomeModuleTitleData moduleTitleData = new HomeModuleTitleData(title);
            // Errors while switching tabs are caught inside the click handler, so a tap on the
            // more button cannot crash the list.
            moduleTitleData.setMoreButtonData(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MainTabViewChangeManager.moveToPlusEventTab(getContext());
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
            list.add(moduleTitleData);

            // plus event list data 추가 하기
            HomePlusEventListData listData = new HomePlusEventListData();
            listData.setPlusEventList(plusEvents);
            list.add(listData);
        }
        return list;
    }

    // home notice 모듈
    private ArrayList<IBaseHomeData> getHomeNoticeModule(HomeNoticeModule noticeModule) {
        // Uses only the first notice and adds no divider, so the notice row sits directly under
        // the previous section; a null or empty notice list gives an empty list.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // notice module data 가져오기
        List<Notice> notices = noticeModule.getData();
        if (notices != null && notices.size() > 0) {
            // 첫번째 notice 만 사용 한다.
            Notice notice = notices.get(0);

            // home notice data 를 만든다.
            HomeNoticeData data = new HomeNoticeData();
            data.setNotice(notice);
            list.add(data);
        }
        return list;
    }

    // da ad 모듈 (채우기 베너)
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeDaAdModule(HomeDaAdModule daAdModule) {
        // The module's fields are not read: every such module becomes a divider plus an empty
        // HomeBackFillBannerData row.
        ArrayList<IBaseHomeData> list = new ArrayList<>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new HomeBackFillBannerData());
        return list;
    }

    // offerwall 모듈
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeOfferwallModule(HomeOfferwallModule offerwallModule) {
        // Same shape as the fill banner builder: a divider plus a HomeOfferwallData row, whatever
        // the module holds.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new HomeOfferwallData());
        return list;
    }

    /**
     * A divider plus an empty HomeAttendanceData row, added for every attendance module regardless
     * of its contents.
     */
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeAttendanceModule(HomeAttendanceModule attendanceModule) {
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new HomeAttendanceData());
        return list;
    }

    /**
     * A divider plus an empty HomeNewestData row, added for every newest module regardless of its
     * contents.
     */
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeNewestModule(HomeNewestModule newestModule) {
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new HomeNewestData());
        return list;
    }

    /**
     * A divider plus an empty HomeAwardData row, added for every award module regardless of its
     * contents.
     */
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeAwardModule(HomeAwardModule awardModule) {
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new HomeAwardData());
        return list;
    }

    // 홈 바로 가기 모듈
    @SuppressWarnings("UnusedParameters")
    private ArrayList<IBaseHomeData> getHomeShortcutModule(HomeShortcutModule shortcutModule) {
        // A divider plus an empty ShortcutData row, added for every shortcut module regardless of
        // its contents.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);
        list.add(new ShortcutData());
        return list;
    }

    // home special deal 모듈
    private ArrayList<IBaseHomeData> getHomeSpecialDealModule(HomeSpecialDealModule dealModule) {
        // Empty or null deals give an empty list; otherwise a divider, a title row whose more
        // button opens the special deal tab, and one row for the whole deal list. The title
        // default is resolved before the data check, so getString runs even for an empty module.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // special deal module data 가져오기
        List<SpecialDeal> specialDeals = dealModule.getData();

        // special deal module title 가져오기
        String title = dealModule.getTitle();
        if (TextUtils.isEmpty(title)) title = getString(R.string.special_deal_module_default_title);

        if (specialDeals != null && specialDeals.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            // module title data 추가 하기
            HomeModuleTitleData moduleTitleData = new HomeModuleTitleData(title);
            moduleTitleData.setMoreButtonData(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MainTabViewChangeManager.moveToSpecialDealTab(getContext());
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
            list.add(moduleTitleData);

            // special deal list data 추가 하기
            HomeSpecialDealListData listData = new HomeSpecialDealListData();
            listData.setSpecialDealList(specialDeals);
            list.add(listData);
        }

        return list;
    }

    // home popoular product list 모듈
    private ArrayList<IBaseHomeData> getHomeProductListModule(HomeProductListModule productListModule) {
        // Popular products get a divider and a single list row holding every product module, with
        // no title row; no data gives an empty list.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // popular product module data 가져오기
        List<HomePopularProductModule> productModules = productListModule.getData();

        if (productModules != null && productModules.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            // home product list data 추가 하기
            HomePopularProductListData listData = new HomePopularProductListData();
            listData.setPopularProductList(productModules);
            list.add(listData);
        }
        return list;
    }

    // hot issue (unpa event) module
    private ArrayList<IBaseHomeData> getHomeHotIssueModule(HomeHotIssueModule hotIssueModule) {
        // Hot issues render as the unpa event list: divider, title with a resource default, and
        // one list row. The more button switches to the unpa event tab and also counts a
        // "hotIssue" ClickMoreButton event for GA.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // hot issue module data 가져오기
        List<Issue> issues = hotIssueModule.getData();

        // hot issue module title 가져오기
        String title = hotIssueModule.getTitle();
        if (TextUtils.isEmpty(title)) title = getString(R.string.home_hot_issue_module_default_title);

        if (issues != null && issues.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            // module title data 추가 하기
            HomeModuleTitleData moduleTitleData = new HomeModuleTitleData(title);
            moduleTitleData.setMoreButtonData(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MainTabViewChangeManager.moveToUnpaEventTab(getContext());
                        // Logged only after the tab switch returns, so a switch that throws skips
                        // this event.
                        UserLog.logEventIncreaseValueForGA("InfiniteHome", "ClickMoreButton", "hotIssue", false);
                    } catch (Exception e) {
                        DLog.e(TAG, "[HOME] start activity in click!!", e);
                    }
                }
            });
            list.add(moduleTitleData);

            // hot issue(unpa event) list data 추가 하기
            HomeUnpaEventListData listData = new HomeUnpaEventListData();
            listData.setUnpaEventList(issues);
            list.add(listData);
        }
        return list;
    }

    // home banner 모듈
    private ArrayList<IBaseHomeData> getHomeBannerModule(HomeBannerModule bannerModule) {
        // The BannerListData is created before the check but is added, together with its divider,
        // only when the banner list is non-empty.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // home banner module data 가져오기
        List<Banner> banners = bannerModule.getData();

        // banner 형태 만들기
        BannerListData bannerListData = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_HOME);
        if (banners != null && banners.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            bannerListData.setBannerList(banners);
            list.add(bannerListData);
        }
        return list;
    }

    // Home package 관련 data 만들기
    private ArrayList<IBaseHomeData> getHomePackage(HomePackage packageContent) {
        // Routes a package by its IssueType: review, beautytip, talk and plusreview each have
        // their own builder, and a null or other type returns null. Exceptions are handled the
        // same way as in getHomeModule.
        try {

            IssueType issueType = packageContent.getIssueType();
            if (issueType == null) return null;

            if (IssueType.review.equals(issueType)) {
                return getHomeUserReviewModule(packageContent);
            }

            if (IssueType.beautytip.equals(issueType)) {
                return getHomeUnpaPostModule(packageContent);
            }

            if (IssueType.talk.equals(issueType)) {
                return getHomeBeautyTalkModule(packageContent);
            }

            if (IssueType.plusreview.equals(issueType)) {
                return getHomePlusReviewModule(packageContent);
            }
        } catch (IllegalStateException e) {
            DLog.w(TAG, "already close activity..", e);
        } catch (Exception e) {
            DLog.e(TAG, "get home package error", e);
        }
        return null;
    }

    // Home plus review 만들기
    private ArrayList<IBaseHomeData> getHomePlusReviewModule(HomePackage packageContent) {
        // Rows are a divider, a plus review title row and the issues paired two per TwinIssueData.
        // An empty title becomes "" rather than a resource default, so the title row can have no
        // text.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        String title = packageContent.getTitle();

        if (TextUtils.isEmpty(title)) title = "";

        List<Issue> issueList = packageContent.getContents();

        if (issueList != null && issueList.size() > 0) {
            SectionHomeModuleDividerData dividerData;

            // home divider 추가 하기
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            HomeModulePlusReviewTitleData titleData = new HomeModulePlusReviewTitleData(title);
            list.add(titleData);

            final int count = issueList.size();
            // Steps by two: with 5 issues, i takes 0, 2 and 4, giving three rows, and the last has
            // only a first issue because 4 + 1 is not below 5.
            for (int i = 0; i < count; i += 2) {
                // twin issue data 형태 만들기
                TwinIssueData twinIssueData = new TwinIssueData();
                // Uses the package title as returned, not the "" fallback above, so this value can
                // still be null.
                twinIssueData.setContentTitle(packageContent.getTitle());
                twinIssueData.setFirstIssue(issueList.get(i));

                if (i + 1 < count) {
                    twinIssueData.setSecondIssue(issueList.get(i + 1));
                }
                list.add(twinIssueData);
            }
        }

        return list;
    }

    // Home beauty talk 만들기
    private ArrayList<IBaseHomeData> getHomeBeautyTalkModule(HomePackage packageContent) {
        // The divider is added unconditionally, so a talk package with no main issue and no
        // contents still yields one divider row.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        HomeTodayQuestionData questionData;
        HomeModuleSimpleTitleData titleData;
        HomeBeautyTalkData talkData;
        SectionHomeModuleDividerData dividerData;

        // home divider 추가 하기
        dividerData = new SectionHomeModuleDividerData();
        dividerData.setBackgroundResource(R.color.transparent);
        list.add(dividerData);

        // 질문 하기 추가
        Issue issue = packageContent.getMainIssue();
        // The main issue becomes the today-question row, placed above the title and talk rows.
        if (issue != null) {
            questionData = new HomeTodayQuestionData(issue);
            list.add(questionData);
        }

        // 제목 추가
        List<Issue> issueList = packageContent.getContents();

        // The title row and the talk rows appear only when there are contents, one
        // HomeBeautyTalkData per issue; 3 issues give a title row plus 3 talk rows.
        if (issueList != null && issueList.size() > 0) {
            String title = packageContent.getTitle();
            title = TextUtils.isEmpty(title) ? getString(R.string.beauty_talk_module_default_title) : title;
            titleData = new HomeModuleSimpleTitleData(title);
            list.add(titleData);
            for (Issue data : issueList) {
                talkData = new HomeBeautyTalkData();
                talkData.setIssue(data);
                list.add(talkData);
            }
        }

        return list;
    }

    // Home Unpa Tip 만들기
    private ArrayList<IBaseHomeData> getHomeUnpaPostModule(HomePackage packageContent) {
        // Same shape as the special deal builder: resource default title, then, when contents
        // exist, a divider, a title whose more button opens the unpa post tab, and one row for the
        // whole issue list.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        String title = packageContent.getTitle();

        if (TextUtils.isEmpty(title)) title = getString(R.string.unpa_post_module_default_title);

        List<Issue> issueList = packageContent.getContents();

        if (issueList != null && issueList.size() > 0) {

            // home divider 추가 하기
            SectionHomeModuleDividerData dividerData;
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            // module title data 추가 하기
            HomeModuleTitleData moduleTitleData = new HomeModuleTitleData(title);
            moduleTitleData.setMoreButtonData(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MainTabViewChangeManager.moveToUnpaPostTab(getContext());
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
            list.add(moduleTitleData);

            // unpa post list data 만들기
            HomeUnpaPostListData unpaPostListData = new HomeUnpaPostListData();
            unpaPostListData.setIssueList(issueList);
            list.add(unpaPostListData);
        }
        return list;
    }

    // Home user review 만들기
    private ArrayList<IBaseHomeData> getHomeUserReviewModule(HomePackage packageContent) {
        // Same pairing as getHomePlusReviewModule, but the header is a HomeModuleTitleData with no
        // more button set; an empty title becomes "".
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
        SectionHomeModuleDividerData dividerData;

        String title = packageContent.getTitle();

        if (TextUtils.isEmpty(title)) title = "";

        List<Issue> issueList = packageContent.getContents();

        if (issueList != null && issueList.size() > 0) {

            // home divider 추가 하기
            dividerData = new SectionHomeModuleDividerData();
            dividerData.setBackgroundResource(R.color.transparent);
            list.add(dividerData);

            HomeModuleTitleData titleData = new HomeModuleTitleData(title);
            list.add(titleData);

            final int count = issueList.size();
            // Pairs issues two per row as in the plus review builder; an odd count leaves the last
            // row with only a first issue.
            for (int i = 0; i < count; i += 2) {
                // twin issue data 형태 만들기
                TwinIssueData twinIssueData = new TwinIssueData();
                twinIssueData.setContentTitle(packageContent.getTitle());
                twinIssueData.setFirstIssue(issueList.get(i));

                if (i + 1 < count) {
                    twinIssueData.setSecondIssue(issueList.get(i + 1));
                }
                list.add(twinIssueData);
            }
        }

        return list;
    }

    // Home Main issue data 만들기
    private ArrayList<IBaseHomeData> getHomeMain(HomeMain homeContent) {

        // All main issues go into a single HomeMainIssueData row, with no divider; a null or empty
        // contents list gives an empty list.
        ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

        // 메인 이슈 추가
        List<Issue> mainIssues = homeContent.getContents();
        if (mainIssues != null && mainIssues.size() > 0) {
            HomeMainIssueData mainIssueData = new HomeMainIssueData();
            mainIssueData.add(mainIssues);
            list.add(mainIssueData);
        }

        return list;
    }

    // home data load event listener
    public interface EventListener {
        /**
         * Receives the isSuccess value that the base class passes to onUpdated for a first-page
         * load.
         */
        void onHomeDataLoaded(boolean isSuccess);
    }

    // 맨위로 스크롤 되었을 때
    @Override
    public void onScrollingToTop(int currentPagePosition) {
        // Starts a smooth scroll to the top and, 200 ms later, jumps there with setSelection(0),
        // which lands on row 0 even if the smooth scroll has not finished. The Handler is bound to
        // the calling thread's looper, so the delayed jump runs on that same thread. A null list
        // view ends the method without scrolling.
        try {
            final ListView listView = getListView();
            if (listView == null) return;

            listView.smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listView.setSelection(0);
                    } catch (Exception e) {
                        DLog.e(TAG, "set selection error", e);
                    }
                }
            }, 200);

        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error", e);
        }
    }

    /**
     * Replaces any previous listener; with null, direction changes are ignored.
     */
    public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
        this.scrollActionListener = scrollActionListener;
    }

    /**
     * Inverts the direction for the listener: scrolling down reports false and scrolling up
     * reports true.
     */
    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        if (scrollActionListener != null) {
            if (isGoingDown) {
                scrollActionListener.onScrollAction(false);
            } else {
                scrollActionListener.onScrollAction(true);
            }
        }
    }
}
