/*
 * Main toolbar that shows a rotating advertised search keyword and a cart badge, and routes taps
 * on the logo, search text, search icon and cart. setSearchKeyword picks one of two static keyword
 * holders by toolbar type. The first call for a type fetches up to ten keyword ads on an
 * AsyncTask, and later calls reuse the cached list. setKeywordData advances that holder's index,
 * shows the next keyword and reports an impression. A tap on the search icon then opens the
 * keyword last shown and reports a click. Because the holders are static, every toolbar instance
 * shares each type's list, flags and rotation position.
 */
package com.ui.monyapp.main;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.single.Keyword;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 로고, 검색 키워드, 장바구니 버튼이 있는 메인 툴바
 */
public class MainUnpaToolbar  extends Toolbar {

    private static final String TAG = "MainUnpaToolbar";

    /**
     * Per-area cache of fetched keyword ads. It holds the list, the index and keyword on display,
     * and two flags that control refetching.
     */
    private static class AdSearchKeywordData {

        private boolean isSnsKeywordData = false;

        private List<IAdvertisement> searchKeywordDataList = null;

        private Keyword currentSearchKeyword = null;

        /**
         * -1 means nothing has been shown yet. setKeywordData adds one before use, so the first
         * keyword shown is at index 0.
         */
        private int currentSearchKeywordIndex = -1;

        /**
         * Set only when a fetch returns a non-null list. Once set, setSearchKeyword rotates the
         * cached list instead of requesting again.
         */
        private boolean isAdsResultReceived = false;

        /**
         * True from onPreExecute to onPostExecute, so a second call for the same type does not
         * start another request meanwhile.
         */
        private boolean isProcessing = false;

        public AdSearchKeywordData(boolean isSnsKeywordData) {
            this.isSnsKeywordData = isSnsKeywordData;
        }

        public boolean isSnsKeywordData() {
            return isSnsKeywordData;
        }

        public List<IAdvertisement> getSearchKeywordDataList() {
            return searchKeywordDataList;
        }

        public void setSearchKeywordDataList(List<IAdvertisement> searchKeywordDataList) {
            this.searchKeywordDataList = searchKeywordDataList;
        }

        public Keyword getCurrentSearchKeyword() {
            return currentSearchKeyword;
        }

        public void setCurrentSearchKeyword(Keyword currentSearchKeyword) {
            this.currentSearchKeyword = currentSearchKeyword;
        }

        public int getCurrentSearchKeywordIndex() {
            return currentSearchKeywordIndex;
        }

        public void setCurrentSearchKeywordIndex(int currentSearchKeywordIndex) {
            this.currentSearchKeywordIndex = currentSearchKeywordIndex;
        }

        public boolean isAdsResultReceived() {
            return isAdsResultReceived;
        }

        public void setAdsResultReceived(boolean adsResultReceived) {
            isAdsResultReceived = adsResultReceived;
        }

        public boolean isProcessing() {
            return isProcessing;
        }

        public void setProcessing(boolean processing) {
            isProcessing = processing;
        }
    }

    public enum ToolbarType {
        SNS, COMMERCE
    }

    public interface EventListener {
        void onLogoClick();
    }

    private TextView searchTextView = null;
    private TextView cartAlertNumber = null;

    private EventListener eventListener = null;

    /**
     * Static, so they outlive any single toolbar and are shared by all instances. A fetch made by
     * one toolbar serves the others.
     */
    private static AdSearchKeywordData snsSearchKeywordData = new AdSearchKeywordData(true);
    private static AdSearchKeywordData commerceSearchKeywordData = new AdSearchKeywordData(false);

    /**
     * Set by setKeywordData and read by searchImageClick. While null, a tap on the search icon
     * does nothing.
     */
    private AdSearchKeywordData currentKeywordData = null;

    /**
     * Set on every setSearchKeyword call, even to null. searchTextViewClick uses it to choose
     * which search screen opens.
     */
    private ToolbarType currentToolbarType = null;

    public MainUnpaToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public MainUnpaToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainUnpaToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this toolbar as root attaches the layout to it. All four clickable views
     * share one listener, and the cart badge is computed at once. A failure is only logged, which
     * can leave the view fields null; later methods check searchTextView and cartAlertNumber for
     * that.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.main_unpa_toolbar_layout, this);

            searchTextView = rootView.findViewById(R.id.search_text_view);
            searchTextView.setSelected(true);

            cartAlertNumber = rootView.findViewById(R.id.actionbar_notifcation_cart_textview);

            rootView.findViewById(R.id.unpa_logo).setOnClickListener(buttonClickListener);
            rootView.findViewById(R.id.search_text_view_selector).setOnClickListener(buttonClickListener);
            rootView.findViewById(R.id.search_image_selector).setOnClickListener(buttonClickListener);
            rootView.findViewById(R.id.cart_notification_layout).setOnClickListener(buttonClickListener);

            refreshNumOfGoodsInCart();
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void unpaLogoClick() {
        try {
            if (eventListener != null) {
                eventListener.onLogoClick();
            }
        } catch (Exception e) {
            DLog.e(TAG, "unpa logo click error", e);
        }
    }

    private void searchTextViewClick() {
        try {
            // COMMERCE opens the commerce search. SNS or a null type opens the content search.
            if (currentToolbarType != null && currentToolbarType.equals(ToolbarType.COMMERCE)) {
                new CommandOpenCommerceSearchMainActivity(getContext()).execute();
            } else {
                new CommandOpenContentSearchMainActivity(getContext()).execute();
            }
        } catch (Exception e) {
            DLog.e(TAG, "search text view click error", e);
        }
    }

    private void searchImageClick() {
        try {
            if (currentKeywordData == null) return;

            Keyword keyword = currentKeywordData.getCurrentSearchKeyword();
            // A missing keyword, an empty refined or raw text, or a missing connected type below
            // all fall back to the content search, whatever the toolbar type.
            if (keyword == null || TextUtils.isEmpty(keyword.getRefinedKeyword()) || TextUtils.isEmpty(keyword.getRawKeyword())) {
                new CommandOpenContentSearchMainActivity(getContext()).execute();
                return;
            }

            if (keyword.getConnectedType() == null) {
                new CommandOpenContentSearchMainActivity(getContext()).execute();
                return;
            }

            // The keyword opens by its connected type name and raw text. The click is then
            // reported for the sns or commerce area, matching the holder the keyword came from.
            IssueOpenHelper.open(getContext(), keyword.getConnectedType().name(), keyword.getRawKeyword());

            AdInfo adInfo = keyword.getAdInfo();
            if (adInfo != null) {
                if (currentKeywordData.isSnsKeywordData()) {
                    AdsDataManager.getInstance().sendClickData(AdAreaType.searchTabSns, adInfo.getAdUuid(), adInfo);
                } else {
                    AdsDataManager.getInstance().sendClickData(AdAreaType.searchTabCommerce, adInfo.getAdUuid(), adInfo);
                }
            }

            // The analytics label joins type name, refined text and raw text with hyphens. For
            // example, type T, refined "a" and raw "b" gives "T-a-b".
            String labelString = keyword.getConnectedType().name() + "-";
            labelString = labelString + keyword.getRefinedKeyword();
            labelString = labelString + "-";
            labelString = labelString + keyword.getRawKeyword();
            UserLog.logEventIncreaseValueForGA("Search", "ClickSearchButton", labelString, false);

        } catch (Exception e) {
            DLog.e(TAG, "search image click error", e);
        }
    }

    private void cartClick() {
        try {
            // A logged-in user gets the badge refreshed before the cart opens. Anyone else is sent
            // to the start screen with a dialog.
            if (LoginProcessHelper.isLogin()) {
                refreshNumOfGoodsInCart();
                CommandOpenCartGoodsListableActivity command = new CommandOpenCartGoodsListableActivity(getContext(), null);
                command.execute();
            } else {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
            }
        } catch (Exception e) {
            DLog.e(TAG, "cart click error", e);
        }
    }

    /**
     * Dispatches on view id, and any other id falls through with no action.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int targetId = v.getId();
            switch (targetId) {
                case R.id.unpa_logo:
                    unpaLogoClick();
                    break;
                case R.id.search_text_view_selector:
                    searchTextViewClick();
                    break;
                case R.id.search_image_selector:
                    searchImageClick();
                    break;
                case R.id.cart_notification_layout:
                    cartClick();
                    break;
            }
        }
    };

    /**
     * A user who is not logged in counts as 0, whatever the stored cart count.
     */
    public void refreshNumOfGoodsInCart() {
        try {
            int numOfGoodsInCart = 0;
            if (LoginProcessHelper.isLogin()) {
                numOfGoodsInCart = QoopicPreferences.getNumOfGoodsInCart();
            }

            if (cartAlertNumber != null) {
                // A count of 0 or less hides the badge, though its text is still updated.
                if (numOfGoodsInCart <= 0) {
                    cartAlertNumber.setVisibility(View.GONE);
                } else {
                    cartAlertNumber.setVisibility(View.VISIBLE);
                }

                // Counts above 99 show a fixed string resource. For example, 150 shows that
                // resource, while 7 shows "7".
                if (numOfGoodsInCart > 99) {
                    cartAlertNumber.setText(getResources().getString(R.string.alert_number_ninety_nine));
                } else {
                    cartAlertNumber.setText(String.valueOf(numOfGoodsInCart));
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "refresh cart alert num error", e);
        }
    }

    /**
     * The type is stored before the null check, so a null call still resets text-click routing to
     * the content search.
     */
    public void setSearchKeyword(ToolbarType toolbarType) {
        try {
            currentToolbarType = toolbarType;
            if (toolbarType == null) {
                return;
            }

            AdSearchKeywordData data;
            if (currentToolbarType.equals(ToolbarType.SNS)) {
                data = snsSearchKeywordData;
            } else {
                data = commerceSearchKeywordData;
            }

            // With a cached list, each call shows the next keyword in rotation without any
            // request.
            if (data.isAdsResultReceived()) {
                setKeywordData(data);
                return;
            }

            // A fetch is already running for this type, and its onPostExecute will show a keyword,
            // so this call returns.
            if (data.isProcessing()) {
                return;
            }

            // onPreExecute runs on the calling thread before the background work, so the
            // processing flag is set before another main-thread call can check it.
            new AsyncTask<Void, Void, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        data.setProcessing(true);
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... params) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetAdvertisements, Object> paramsMap = new HashMap<>();
                        // Requests keyword-type ads for the area that matches the holder, capped
                        // at 10 entries.
                        paramsMap.put(RequestGetAdvertisements.adType, AdType.keyword);

                        if (data.isSnsKeywordData()) {
                            paramsMap.put(RequestGetAdvertisements.adAreaType, AdAreaType.searchTabSns);
                        } else {
                            paramsMap.put(RequestGetAdvertisements.adAreaType, AdAreaType.searchTabCommerce);
                        }

                        paramsMap.put(RequestGetAdvertisements.limit, 10);

                        GetResult<IAdvertisement> getResult = AdvertisementManager.getInstance().list(token, paramsMap);
                        // A null result is treated as a failed fetch and yields a null list.
                        if (getResult == null) {
                            DLog.d(TAG, "[ADS] search keyword list is error");
                            return null;
                        }

                        DLog.d(TAG, "[ADS] search keyword list success");
                        return getResult.getEntities();
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "[ADS] get keyword advertisement list NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "[ADS] get keyword advertisement list ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "[ADS] get keyword advertisement list UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "[ADS] get keyword advertisement list BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get keyword advertisement list error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> res) {
                    super.onPostExecute(res);

                    try {
                        // Only a non-null result marks the data as received, so after a failure
                        // the next setSearchKeyword call tries again.
                        data.setProcessing(false);
                        if (res != null) {
                            data.setAdsResultReceived(true);
                        }

                        // Resetting the index to -1 makes the freshly fetched list start at its
                        // first entry. The list is stored even when null, and setKeywordData then
                        // returns early.
                        data.setCurrentSearchKeywordIndex(-1);
                        data.setSearchKeywordDataList(res);

                        setKeywordData(data);
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] on post execute error", e);
                    }
                }
            }.execute();



        } catch (Exception e) {
            DLog.e(TAG, "set search keyword error", e);
        }
    }

    /**
     * Both the cached path and the post-fetch path end here. Each call advances the rotation by
     * one.
     */
    private void setKeywordData(AdSearchKeywordData data) {
        try {
            if (searchTextView == null) {
                return;
            }

            if (data == null) {
                return;
            }

            // This is bound before the list check, so the icon tap works from this holder even
            // when no keyword can be shown.
            currentKeywordData = data;

            List<IAdvertisement> keywordList = data.getSearchKeywordDataList();
            if (keywordList == null || keywordList.isEmpty()) {
                return;
            }

            // 호출될 때마다 다음 키워드로 순환
            int index = (data.getCurrentSearchKeywordIndex() + 1) % keywordList.size();
            data.setCurrentSearchKeywordIndex(index);

            IAdvertisement targetIAdvertisement = keywordList.get(index);
            // An entry that is not a Keyword still uses up its index but shows nothing, so the
            // next call moves past it.
            if (targetIAdvertisement == null || (targetIAdvertisement instanceof Keyword) == false) {
                return;
            }

            Keyword keyword = (Keyword) targetIAdvertisement;
            data.setCurrentSearchKeyword(keyword);

            searchTextView.setText(keyword.getRefinedKeyword());

            // An impression is reported each time a keyword is displayed, so repeated rotation
            // reports the same ad again.
            AdInfo adInfo = targetIAdvertisement.getAdInfo();
            if (adInfo != null) {
                if (data.isSnsKeywordData()) {
                    AdsDataManager.getInstance().sendImpression(AdAreaType.searchTabSns, adInfo.getAdUuid());
                } else {
                    AdsDataManager.getInstance().sendImpression(AdAreaType.searchTabCommerce, adInfo.getAdUuid());
                }
            }

            String labelString = ((Keyword)targetIAdvertisement).getConnectedType().name() + "-";
            labelString = labelString + ((Keyword)targetIAdvertisement).getRefinedKeyword();
            labelString = labelString + "-";
            labelString = labelString + ((Keyword)targetIAdvertisement).getRawKeyword();
        } catch (Exception e) {
            DLog.e(TAG, "refresh cart alert num error", e);
        }
    }
}
