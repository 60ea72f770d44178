/*
 * Shows one banner slot in a listable detail list and fills it with banner ads fetched in the
 * background. A getData call registers a shared BannerData holder and starts a single asynchronous
 * request for up to ten home-area banner ads. getView builds a banner view for that holder. When
 * the request finishes on the main thread, the Banner entries are stored in the holder and the
 * root list's adapter is told to redraw, so the same holder item shows the loaded banners.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.ui.monyapp.article.detailview.ArticleDetailBannerView;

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
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableBannerView extends ListableBaseView {
    private static final String TAG = "ListableBannerView";

    /**
     * The list whose adapter is refreshed once banners arrive; it must be backed by a
     * ListableAdapter for the refresh to happen.
     */
    private ListView rootListView = null;
    private BannerData bannerData = null;
    /**
     * Set on the first request and never cleared, so each instance asks for banners at most once,
     * even if that request fails.
     */
    private boolean isBannerRequested = false;

    public ListableBannerView(ListView rootListView) {
        this.rootListView = rootListView;
    }

    /**
     * Holder that serves as the single item of this view; its banner list is null until the
     * request finishes, then holds a list that may be empty.
     */
    public static class BannerData {
        private List<Banner> banners = null;
        public BannerData(List<Banner> banners) {
            this.banners = banners;
        }

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }
    }

    @Override
    protected List<?> getData(Object mainEntity) {
        // Reuses an existing holder, so banners already loaded are kept when data is asked for
        // again.
        if (bannerData == null) {
            bannerData = new BannerData(null);
        }

        // Appends the holder to the inherited list and triggers the request; later calls do not
        // start a second fetch because isBannerRequested is already set.
        list.add(bannerData);
        requestBannerData();

        return list;
    }

    @Override
    public int getSizeOfContainView() {
        return 1; //banner data 1개
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof BannerData) {
            return 0; //첫번째 banner data
        }

        return -1;
    }

    @Override
    public View getView(Object object, Context context) {
        // A new banner view is created on each call; any object other than BannerData gives null,
        // as does any exception.
        ArticleDetailBannerView bannerView = null;

        try {
            if (object instanceof BannerData) {
                bannerView = new ArticleDetailBannerView(context);
                bannerView.setRecycledImageUtils(mRecycledUtils.get());
            }
            return bannerView;
        } catch (Exception e) {
            DLog.e(TAG, "get view error", e);
            return null;
        }
    }

    private void requestBannerData() {
        try {
            if (isBannerRequested) return;
            isBannerRequested = true;

            new AsyncTask<Void, Integer, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... params) {
                    try {
                        // The query asks for at most 10 banner-type ads in the home banner area,
                        // using the current token.
                        Token token = BasicDataManager.getInstance().getToken();
                        Map<RequestGetAdvertisements, Object> query = new HashMap<>();
                        query.put(RequestGetAdvertisements.adAreaType, AdAreaType.homeBanner);
                        query.put(RequestGetAdvertisements.adType, AdType.banner);
                        query.put(RequestGetAdvertisements.limit, 10);
                        GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, query);
                        // A null result and every caught exception both fall through to return
                        // null, which onPostExecute treats as no banners.
                        if (result == null) {
                            DLog.d(TAG, "[ADS] get category ad banner fail..");
                        }
                        else {
                            return result.getEntities();
                        }
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "[ADS] get category ad banner NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "[ADS] get category ad banner ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "[ADS] get category ad banner UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "[ADS] get category ad banner BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get category ad banner error", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> adsList) {
                    super.onPostExecute(adsList);
                    try {
                        // Keeps only entries that are Banner instances; for example, 3 ads of
                        // which 2 are Banner leave 2 in the list, and the log shows size 2.
                        List<Banner> list = new ArrayList<Banner>();

                        if (adsList != null) {
                            for (IAdvertisement ads : adsList) {
                                if (ads instanceof Banner) {
                                    list.add((Banner) ads);
                                }
                            }
                        }
                        else {
                            DLog.d(TAG, "[ADS] category banner is empty..");
                        }

                        // Banners are stored before the adapter cast. If the adapter is missing or
                        // is not a ListableAdapter, the holder still has the banners, but the list
                        // is not refreshed and the error is logged.
                        bannerData.setBanners(list);
                        ((ListableActivityListFragment.ListableAdapter)rootListView.getAdapter()).notifyDataSetChanged();
                        DLog.d(TAG, "[ADS] category ad banner add success, banner size : " + list.size());
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get category ad banner on post execute error", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request banner data error", e);
        }
    }
}
