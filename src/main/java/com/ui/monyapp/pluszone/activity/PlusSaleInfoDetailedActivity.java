/*
 * Shows the full detail of one plus sale info item, fetched by the uuid carried in the launch
 * intent. onCreate builds the toolbar, progress bar and homepage button, then starts a background
 * read whose result is stored in saleInfoData. Once that read completes, it either shows an error
 * dialog or builds the detail fragment and the button label. The share and homepage click
 * listeners both read saleInfoData and do nothing until the read has succeeded. The homepage
 * button opens the item's link, then logs the click, posts a visit record in the background and
 * sends ad click data when the item has ad info.
 */
package com.ui.monyapp.pluszone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenPlusSaleInfoActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.pluszone.fragment.PlusSaleInfoDetailedFragment;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.admin.sns.visitinfo.manager.VisitInfoManager;
import me.velmevex.library.admin.sns.visitinfo.request.RequestPostVisitInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.manager.PlusSaleInfoManager;
import me.velmevex.library.sns.plussaleinfo.request.type.RequestQuerySaleInfo;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusSaleInfoDetailedActivity extends RecycledImageActivity {
    private static final String TAG = PlusSaleInfoDetailedActivity.class.getSimpleName();

    /**
     * Created fresh in setPlusSaleInfoDetailView each time loaded data is shown, and placed in the
     * content container by a fragment transaction.
     */
    private Fragment plusSaleInfoFragment = null;
    /**
     * Holds the last read result. It stays null until a read succeeds, and it is set back to null
     * when a read fails, so both click listeners stay inert in that state.
     */
    private PlusSaleInfo saleInfoData = null;
    private TextView homePageButtonView = null;
    private ProgressBar progressbar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String saleInfoUuid = null;
            setContentView(R.layout.plus_sale_info_detailed_layout);

            // toolbar is an inherited field. It must be assigned here before setSupportActionBar
            // and before setPlusSaleInfoDetailView sets its title.
            this.toolbar = (UnpaToolbar) this.findViewById(R.id.toolbar);
            // The share action is wired before any data exists, which is why saleInfoShareListener
            // checks saleInfoData for null first.
            this.toolbar.setMoreActionImage(R.drawable.sns, this.saleInfoShareListener);
            this.toolbar.setContentInsetsAbsolute(0,0);

            this.setSupportActionBar(this.toolbar);

            // The bar stays visible until onPostExecute of the detail read calls stopProgress,
            // whether that read succeeded or failed.
            this.progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            this.progressbar.setVisibility(View.VISIBLE);

            this.homePageButtonView = (TextView) findViewById(R.id.homepage_button_view);

            if(this.getIntent() != null) {
                // The command parcelable is stored under the simple name of its own class, so the
                // sender must use the same key.
                CommandOpenPlusSaleInfoActivity commandOpenPlusSaleInfoActivity = this.getIntent().getParcelableExtra( CommandOpenPlusSaleInfoActivity.class.getSimpleName());
                saleInfoUuid = commandOpenPlusSaleInfoActivity.getPlusSaleInfoUuid();
            }
            if(saleInfoUuid == null) {
                DLog.d(TAG, "command error, sale info uuid is empty!!");
                this.finish();
            }

            // 홈페이지 버튼 클릭 리스너
            View homepageButtonSelector = findViewById(R.id.homepage_button_selector);
            homepageButtonSelector.setOnClickListener(this.homepageButtonClickListener);

            // Runs on a background thread, so onCreate returns before any sale info data is
            // available.
            this.requestPlusSaleInfoDetail(saleInfoUuid);
        } catch ( Exception e) {
            DLog.e(TAG, "on create error", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "PlusSaleInfoDetailScreen");
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle resultBundle = new Bundle();
            // Reopening the main screen on back passes main tab 1 and sub tab 3 in the bundle.
            resultBundle.putInt("INT_MAIN_TAB_POSITION", 1);
            resultBundle.putInt("INT_SUB_TAB_POSITION", 3);
            startActivityIfNotExist(MainActivity.class, resultBundle);

            this.finish();
        } catch ( Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its space in the layout.
     */
    private void stopProgress() {
        if(this.progressbar != null) {
            this.progressbar.setVisibility(View.INVISIBLE);
        }
    }

    private void sendVisitInfo(final String visitTrackUrl) {
        // A null or empty URL returns at once, and no task is started.
        if(TextUtils.isEmpty(visitTrackUrl)) {
            return;
        } else {
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(String... strings) {
                    // The URL arrives through execute's varargs, so an empty argument array skips
                    // the post entirely.
                    if(strings != null && strings.length >= 1) {
                        String _visitTrackUrl = strings[0];

                        try {
                            Token accessToken = BasicDataManager.getInstance().getToken();

                            RequestPostVisitInfo requestPostVisitInfo = new RequestPostVisitInfo();
                            requestPostVisitInfo.setTrackingUrl(_visitTrackUrl);
                            VisitInfoManager visitInfoManager = VisitInfoManager.getInstance();

                            // Posts the tracking URL together with the current token. Any listed
                            // exception falls through to the failure log below.
                            visitInfoManager.post(accessToken, requestPostVisitInfo);
                            DLog.d(TAG, "[ADS] send visit url success!! : " + _visitTrackUrl);

                            return true;
                        } catch (NetworkErrorException e) {
                            DLog.e(TAG, "visit info manager post network error", e);
                        } catch (ValidateTokenException e) {
                            DLog.e(TAG, "visit info manager post validate token error", e);
                        } catch ( Exception e) {
                            DLog.e(TAG, "visit info manager post error", e);
                        }
                        DLog.d(TAG, "[ADS] send visit url fail.. : " + _visitTrackUrl);
                    }
                    // Reached when no URL was passed or the post threw an exception. onPostExecute
                    // only calls super, so the result is not used.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean visitInfo) {
                    super.onPostExecute(visitInfo);
                }
            }.execute(visitTrackUrl);
        }
    }

    private void requestPlusSaleInfoDetail(final String plusSaleInfoUuid) {
        AsyncTask<String, Void, PlusSaleInfo> plusSaleInfoDetailReadTask = new AsyncTask<String, Void, PlusSaleInfo>() {
            // Distinguishes a network failure from the other failures. It is set in doInBackground
            // and read in onPostExecute to pick which dialog to show.
            private boolean isNetworkError = false;
            @Override
            protected PlusSaleInfo doInBackground(String... plusSaleInfoUuid) {
                try{
                    if (plusSaleInfoUuid != null && plusSaleInfoUuid.length >= 1) {
                        String saleInfoUuid = plusSaleInfoUuid[0];

                        Token accessToken = BasicDataManager.getInstance().getToken();
                        Map<RequestQuerySaleInfo, Object> queryParam = new HashMap<RequestQuerySaleInfo, Object>();
                        // The user uuid is sent as a query parameter only when the token carries a
                        // non-empty one.
                        if(!TextUtils.isEmpty(accessToken.getUserUuid())) {
                            queryParam.put(RequestQuerySaleInfo.useruuid, accessToken.getUserUuid());
                        }

                        // A null return passes through to onPostExecute just like a caught
                        // exception does, and without a network error it is treated as removed
                        // content.
                        PlusSaleInfo plusSaleInfo = PlusSaleInfoManager.getInstance().read(accessToken, saleInfoUuid, queryParam);
                        if(plusSaleInfo != null) {
                            DLog.d(TAG, "read plus sale info success!!");
                        }
                        return plusSaleInfo;
                    }
                } catch (NotFoundException e) {
                    DLog.e(TAG, "read plus sale info NotFoundException error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "read plus sale info ValidateTokenException error", e);
                } catch (NetworkErrorException e) {
                    this.isNetworkError = true;
                    DLog.w(TAG, "read plus sale info NetworkErrorException error", e);
                } catch ( Exception e) {
                    DLog.e(TAG, "read plus sale info error", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(PlusSaleInfo plusSaleInfo) {
                super.onPostExecute(plusSaleInfo);
                try {
                    // The progress bar is hidden first, before either the success path or the
                    // error path runs.
                    stopProgress();
                    saleInfoData = plusSaleInfo;

                    if(plusSaleInfo == null) {
                        // A network failure shows the generic network dialog and leaves the screen
                        // open. Any other null result shows the removed-content alert, and either
                        // button closes the activity.
                        if(this.isNetworkError) {
                            getUtilityClass().showNetworkErrorDialog(PlusSaleInfoDetailedActivity.this, null, null);
                        } else {
                            getUtilityClass().showAlertDialog(PlusSaleInfoDetailedActivity.this.getResources().getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    PlusSaleInfoDetailedActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    PlusSaleInfoDetailedActivity.this.finish();
                                }
                            }, PlusSaleInfoDetailedActivity.this);
                        }
                        return;
                    }

                    // Runs only with a non-null result, after saleInfoData has been assigned,
                    // because the view builder reads the field rather than taking a parameter.
                    setPlusSaleInfoDetailView();
                    UserLog.logEventIncreaseValueForGA("PlusSaleInfo", "Read", saleInfoData != null ? saleInfoData.getTitle() : null, false);

                } catch ( Exception e) {
                    DLog.e(TAG, "on post execute error", e);
                }
            }
        };
        plusSaleInfoDetailReadTask.execute(plusSaleInfoUuid);
    }

    private View.OnClickListener saleInfoShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(saleInfoData == null) {
                    return;
                }

                // The dialog receives the whole loaded PlusSaleInfo object, so sharing is only
                // possible after a successful read.
                ShareDialog shareDialog = new ShareDialog(PlusSaleInfoDetailedActivity.this);
                shareDialog.updateData(saleInfoData);
                shareDialog.show();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private void setPlusSaleInfoDetailView() {
        try {

            if(saleInfoData == null) {
                return;
            }

            // The toolbar title comes from the item's brand name, not from the item title.
            toolbar.setToolbarTitle(saleInfoData.getBrand().getBrandName());

            plusSaleInfoFragment = new PlusSaleInfoDetailedFragment();
            Bundle bundle = new Bundle();
            // The fragment gets its data only through this parcelable argument, under the key the
            // fragment class itself defines.
            bundle.putParcelable(PlusSaleInfoDetailedFragment.SALE_INFO_DATA, saleInfoData);
            plusSaleInfoFragment.setArguments(bundle);
            // Using replace means a repeated call swaps out the previous fragment instead of
            // stacking a second one.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, plusSaleInfoFragment).commit();

            String saleInfoButtonText = saleInfoData.getBtnText();
            // A non-empty button text from the server overrides the default string resource. A
            // null or empty value falls back to the default.
            if(!TextUtils.isEmpty(saleInfoButtonText)) {
                if(this.homePageButtonView != null) {
                    this.homePageButtonView.setText(saleInfoButtonText);
                }
            } else {
                if(this.homePageButtonView != null) {
                    this.homePageButtonView.setText(R.string.go_homepage_button_text);
                }
            }
        } catch (IllegalStateException e) {
            DLog.w(TAG, "activity already closed..", e);
        } catch (Exception e) {

            DLog.e(TAG, "set plus sale info detail view error !!", e);
        }
    }

    /**
     * 상품 구매 사이트로 이동하기(URL 열기) 클릭 리스너
     */
    private View.OnClickListener homepageButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(saleInfoData == null) {
                    return;
                }

                String linkUrl = saleInfoData.getLinkUrl();
                if(!TextUtils.isEmpty(linkUrl)) {
                    if(!saleInfoData.getLinkUrl().startsWith("http://") && !saleInfoData.getLinkUrl().startsWith("https://")) {
                        linkUrl = "http://" + linkUrl;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(linkUrl));
                    startActivity(intent);
                }

                // The GA link event is logged even when the link is empty and no browser intent
                // was started.
                String ga_title = saleInfoData.getTitle();
                if(ga_title != null) {
                    UserLog.logEventIncreaseValueForGA("PlusSaleInfo", "Link", ga_title, false);
                }

                // Passes the raw link from the data, not the prefixed linkUrl. When that link is
                // empty, sendVisitInfo returns without starting a task.
                sendVisitInfo(saleInfoData.getLinkUrl());

                // 광고 클릭 정보 전송
                AdInfo adInfo = saleInfoData.getAdInfo();
                if(adInfo != null) {
                    // Ad click data is sent only for items that carry ad info, tagged with the
                    // plus sale info page area.
                    AdsDataManager.getInstance().sendClickData(AdAreaType.plusSaleInfoPage, adInfo.getAdUuid(), adInfo);
                }

            } catch (Exception e) {
                DLog.e(TAG, "home page button click error", e);
            }
        }
    };
}
