/*
 * Fetches up to ten native ads for the start-home banner area on a background task and takes the
 * first native ad from the result. Unless the user earlier force-closed that ad, it opens the
 * first-screen ad activity with it. A single shared instance holds a one-shot flag, so the fetch
 * runs at most once until init clears it. The network call runs in doInBackground. The filtering
 * and the activity launch run in onPostExecute, which uses the context passed in.
 */
package me.velmevex.unpalibrary.implement.advertisement;

import android.content.Context;
import android.os.AsyncTask;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.command.openactivity.CommandOpenFirstScreenAdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class InterstitialAdManager {

    private static final String TAG = InterstitialAdManager.class.getSimpleName();

    private static InterstitialAdManager instance = null;

    /**
     * Set on the first call to showFirstLaunchAd and cleared only by init; while it is true, later
     * calls return at once.
     */
    private boolean isShowFirstLaunchAd = false;

    private InterstitialAdManager() {}

    /**
     * Creates the instance on the first call; every later call returns the same object, so all
     * callers share one flag.
     */
    public static InterstitialAdManager getInstance() {
        if(instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Clears the one-shot flag so the next showFirstLaunchAd call fetches again.
     */
    public void init() {
        isShowFirstLaunchAd = false;
    }

    public void showFirstLaunchAd(final Context context) {
        if(isShowFirstLaunchAd) return;
        // The flag is set before the fetch starts, so a failed or empty fetch still blocks further
        // attempts until init is called.
        isShowFirstLaunchAd = true;

        try {
            new AsyncTask<Void, Void, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... params) {
                    // Stays null when any exception is caught below, and onPostExecute treats that
                    // the same as an empty list.
                    List<IAdvertisement> advertisementList = null;

                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetAdvertisements, Object> parameters = new HashMap<RequestGetAdvertisements, Object>();
                        parameters.put(RequestGetAdvertisements.adAreaType, AdAreaType.startHomeBanner);
                        parameters.put(RequestGetAdvertisements.adType, AdType.nativeAd);
                        // Requests at most ten ads of the native type for the start-home banner
                        // area.
                        parameters.put(RequestGetAdvertisements.limit, 10);

                        advertisementList = AdvertisementManager.getInstance().list(token, parameters).getEntities();

                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get ad list NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get ad list ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "get ad list UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get ad list BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get ad list error", e);
                    }
                    return advertisementList;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> adsList) {
                    super.onPostExecute(adsList);

                    // A null result from a failed request and an empty list both end here with no
                    // activity shown.
                    if (adsList == null || adsList.size() <= 0) {
                        DLog.d(TAG, "[ADS] ad data list is empty..");
                        return;
                    }

                    try {
                        List<NativeAd> nativeAdList = new ArrayList<NativeAd>();
                        // Entries that are not NativeAd are skipped; for example, entries [other,
                        // nativeA, nativeB] give a list of [nativeA, nativeB], and nativeA is the
                        // one shown.
                        for (IAdvertisement advertisement : adsList) {
                            if (advertisement instanceof NativeAd) {
                                nativeAdList.add((NativeAd) advertisement);
                            }
                        }

                        NativeAd interstitialAd = null;
                        if (nativeAdList.size() > 0) {
                            interstitialAd = nativeAdList.get(0);
                        }

                        //조건확인
                        showInterstitialAd(context, interstitialAd);
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute();

        }catch(Exception e) {
            DLog.e(TAG, "show first launch ad error", e);
        }
    }

    /**
     * Passes the ad to the activity command unless the ad is null or its UUID is in the stored
     * force-close list; a null stored list counts as empty.
     */
    private void showInterstitialAd(Context context, NativeAd interstitialAd) {
        if(interstitialAd == null) return;

        //강제종료 리스트체크
        List<String> forceCloseAdKeyList = QoopicPreferences.getForceCloseAdKeyList(context);

        // FirstScreenAdActivity saves this same UUID through QoopicPreferences.saveForceCloseAdKey
        // when its force-close button is pressed.
        String adUuid = interstitialAd.getAdInfo().getAdUuid();

        //목록에 포함되어있다면 리턴
        if(forceCloseAdKeyList != null && forceCloseAdKeyList.contains(adUuid)) return;

        // Launch failures are logged and not rethrown.
        try {
            //액티비티 띄워주기
            CommandOpenFirstScreenAdActivity command = new CommandOpenFirstScreenAdActivity(context);
            command.setInterstitialAd(interstitialAd);
            command.execute();
        }catch(Exception e) {
            DLog.e(TAG, "show interstitial ad error", e);
        }
    }
}
