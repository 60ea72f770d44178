/*
 * Shows a paged list of plus sale infos laid out two per row, loading its first page only once:
 * either when the view is created, if the tab was marked as the first one, or on the first tab
 * selection. Each page is fetched by cursor, and its items are paired into twin rows. An odd item
 * left over is held back and placed at the front of the next page, so rows stay paired across
 * pages. On the first page, ad banners are fetched in the background, and a divider plus a banner
 * row are inserted near the top. Scroll direction is forwarded to a listener, and scroll-to-top
 * requests are handled.
 */
package com.ui.monyapp.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.homeview.data.HomeBackFillBannerData;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;
import com.ui.monyapp.homeview.view.HomeBackFillBannerView;
import com.ui.monyapp.homeview.view.SectionHomeModuleDividerView;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.pluszone.data.PlusSaleInfoTwinData;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.pluszone.view.PlusSaleInfoTwinView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.manager.PlusSaleInfoManager;
import me.velmevex.library.sns.plussaleinfo.request.type.RequestQuerySaleInfos;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.utils.DLog;

public class MainPlusSaleInfoFragment extends DataScrollFragment<PlusSaleInfo> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {

    private static final String TAG = "MainPlusSaleInfoFragment";

    /**
     * List position used for both the divider and the banner row once ads arrive; the divider is
     * inserted first and the banner row second, at the same index.
     */
    private static final int BANNER_INDEX = 2;
    private OnScrollActionListener scrollActionListener = null;

    /**
     * Set by requestData to mark that the page just fetched was the first one;
     * getSeparatedDataList reads it to decide whether to request banners.
     */
    private boolean isFirstItem = false;
    /**
     * True when the latest result had an empty previous cursor, which is treated as the final
     * page.
     */
    private boolean isLastItem = false;
    /**
     * Set through setFirstLoadTab; together with isFirstLoaded it makes update() run at most once,
     * from either onCreateView or onTabSelected.
     */
    private boolean isFirstLoadTab = false;
    private boolean isFirstLoaded = false;

    private DefaultTextEmptyView emptyView = null;
    /**
     * Reset at the start of every request and set only on NetworkErrorException, so the empty view
     * can tell a failed load apart from an empty one.
     */
    private boolean isNetworkError = false;

    /**
     * Odd item kept back from the previous page so that every emitted row holds two items; it is
     * either prepended to the next page or emitted alone once the last page arrives.
     */
    private PlusSaleInfo remainItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure while building the view is logged, and null is returned instead of a view.
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            emptyView = new DefaultTextEmptyView(getContext());
            emptyView.setMessageText(R.string.main_tab_list_empty_msg);
            setEmptyView(emptyView);

            // The first tab is visible without being selected, so it loads here; other tabs wait
            // for onTabSelected.
            if(isFirstLoadTab) {
                isFirstLoaded = true;
                update();
            }

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    @Override
    public void onTabSelected() {
        // Tabs marked as first already loaded in onCreateView, so only the others load here, and
        // only once. If setFirstLoadTab is called after onCreateView, neither path loads.
        if(!isFirstLoadTab) {
            if (!isFirstLoaded) {
                isFirstLoaded = true;
                update();
            }
        }
    }

    @Override
    public void setFirstLoadTab() {
        isFirstLoadTab = true;
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isLoadMore) {

    }

    public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
        this.scrollActionListener = scrollActionListener;
    }

    @Override
    protected GetResult<PlusSaleInfo> requestData(boolean isFirst, String previousCursor) {

        try {
            // Cleared before the query so that an earlier network failure does not leave the
            // network error message on a later empty result.
            isNetworkError = false;

            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestQuerySaleInfos, Object> keys = new HashMap<>();
            // Pages hold up to 10 items; the cursor is sent only for follow-up pages, so a first
            // request always starts from the beginning.
            keys.put(RequestQuerySaleInfos.limit, 10);

            if(!isFirst) {
                keys.put(RequestQuerySaleInfos.cursor, previousCursor);
            }

            GetResult<PlusSaleInfo> result = PlusSaleInfoManager.getInstance().query(token, keys);

            // These flags are set only after a query that did not throw. When an exception is
            // caught, they keep their earlier values and null is returned.
            isFirstItem = isFirst;
            isLastItem = false;

            if(result != null) {
                DLog.d(TAG, "[PLUS] get plus sale info list success!!");
                // An empty previous cursor on the result is treated as the end of the list, which
                // later flushes remainItem and adds the footer.
                if (TextUtils.isEmpty(result.getPreviousCursor())) {
                    isLastItem = true;
                }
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
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<PlusSaleInfo> contentList) {

        // On a null or empty page no rows are built; only the empty view's message is switched,
        // and null is returned.
        if(contentList == null || contentList.isEmpty()) {
            DLog.d(TAG, "[HOME] data list is empty!!");
            if(isNetworkError) {
                emptyView.setMessageText(R.string.network_error_exception_message);
            } else {
                emptyView.setMessageText(R.string.main_tab_list_empty_msg);
            }
            return null;
        }

        List<IBaseHomeData> dataList = new ArrayList<>();

        // Puts the held-back item first and mutates contentList in place, so the caller must pass
        // a modifiable list.
        if(remainItem != null) {
            contentList.add(0, remainItem);
            remainItem = null;
        }

        // Example: a leftover item plus 10 new items gives 11, which is odd, so the eleventh is
        // held back; 10 remain, forming 5 twin rows at i = 0, 2, 4, 6, 8.
        int size = contentList.size();
        if(size % 2 == 1) {
            remainItem = contentList.remove(size - 1);
            size = contentList.size();
        }

        for(int i = 0; i < size; i += 2) {

            PlusSaleInfo data1;
            PlusSaleInfo data2;

            data1 = contentList.get(i);
            if(i + 1 < size) {
                data2 = contentList.get(i + 1);
            } else {
                data2 = null;
            }

            PlusSaleInfoTwinData twinData = new PlusSaleInfoTwinData(data1, data2);
            dataList.add(twinData);
        }

        // Banners are requested only for the first page. They arrive asynchronously and are
        // inserted after these rows have been returned.
        if(isFirstItem) {
            requestAdsBanner();
        }

        // On the final page the held-back item becomes a half-filled row, with null as the second
        // item, and the footer row is appended last.
        if(isLastItem) {
            if(remainItem != null) {
                PlusSaleInfoTwinData twinData = new PlusSaleInfoTwinData(remainItem, null);
                dataList.add(twinData);
                remainItem = null;
            }
            dataList.add(new ListFooterData());
        }
        return dataList;
    }

    /**
     * Loads up to 10 banner ads for the plus sale info list area in the background. Back on the UI
     * thread, it always inserts a transparent divider at BANNER_INDEX, then either a banner list
     * row or a backfill row at that same index. Every failure is logged and never reaches the
     * caller.
     */
    private void requestAdsBanner() {

        try {
            new AsyncTask<Void, Void, List<IAdvertisement>>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... voids) {

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetAdvertisements, Object> keys = new HashMap<>();
                        keys.put(RequestGetAdvertisements.adAreaType, AdAreaType.plusSaleInfoList);
                        keys.put(RequestGetAdvertisements.adType, AdType.banner);
                        keys.put(RequestGetAdvertisements.limit, 10);

                        GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, keys);

                        // A null result and every caught exception both come back as null, and
                        // onPostExecute handles null the same way as a list with no banners.
                        if (result == null) {
                            DLog.d(TAG, "[ADS] get plus sale info list banner fail..");
                            return null;
                        }

                        return result.getEntities();
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get sale info banner NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get sale info banner ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "get sale info banner UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get sale info banner BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get sale info banner error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> advertisementList) {
                    super.onPostExecute(advertisementList);

                    try {
                        List<Banner> bannerList = new ArrayList<>();

                        // Only entries that are Banner instances are kept; other advertisement
                        // kinds in the result are dropped.
                        if (advertisementList != null) {
                            for (IAdvertisement ad : advertisementList) {
                                if (ad instanceof Banner) {
                                    bannerList.add((Banner) ad);
                                }
                            }
                        } else {
                            DLog.d(TAG, "[ADS] sale info list banner is empty..");
                        }


                        // The divider is added even when no banners came back, so the backfill row
                        // below has the same spacing.
                        SectionHomeModuleDividerData divider = new SectionHomeModuleDividerData();
                        divider.setBackgroundResource(R.color.transparent);
                        insertData(divider, BANNER_INDEX);

                        // With no usable banners, a backfill banner row fills the slot instead of
                        // leaving it empty.
                        if(bannerList.size() > 0) {

                            BannerListData listData = new BannerListData(BrowserBannerView.BannerLocation.SALE_INFO_LIST);
                            listData.setBannerList(bannerList);

                            insertData(listData, BANNER_INDEX);
                        } else {
                            HomeBackFillBannerData backFillBannerData = new HomeBackFillBannerData();
                            insertData(backFillBannerData, BANNER_INDEX);
                        }

                        DLog.d(TAG, "[ADS] sale info banner add success, banner size : " + bannerList.size());
                    } catch (Exception e) {
                        DLog.e(TAG, "on newest received error", e);
                    }
                }
            }.execute();

        } catch (Exception e) {
            DLog.e(TAG, "insert banner error", e);
        }

    }

    /**
     * Registers the view classes for every row kind this fragment adds: twin rows, footer, banner
     * list, backfill banner and divider.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(PlusSaleInfoTwinView.class);
        addListViewItemClass(ListFooterView.class);
        addListViewItemClass(BrowserBannerView.class);
        addListViewItemClass(HomeBackFillBannerView.class);
        addListViewItemClass(SectionHomeModuleDividerView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.main_plus_sale_info_list_fragment_layout;
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        if(scrollActionListener != null) {
            if(isGoingDown) {
                scrollActionListener.onScrollAction(false);
            } else {
                scrollActionListener.onScrollAction(true);
            }
        }
    }

    @Override
    public void onScrollingToTop(int position) {
        try {
            if(getListView() == null) {
                DLog.d(TAG, "list view is null");
                return;
            }

            // The smooth scroll gives the animation. The delayed setSelection(0) then jumps
            // straight to the top after 200 ms in case the animation stopped short; the list view
            // is checked again because it can be gone by then.
            getListView().smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        if(getListView() != null) {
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
