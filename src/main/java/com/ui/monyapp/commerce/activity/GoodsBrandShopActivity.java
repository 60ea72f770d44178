/*
 * Shows the detail screen for one brand shop. onCreate reads a parcelable command from the intent.
 * If the command carries a BrandShop, setView builds the screen at once. Otherwise only the brand
 * uuid is known, so requestGetBrandShow fetches the shop in the background and calls setView when
 * it arrives. The brandShop field is shared by both paths and by the share and report menu
 * actions. Back never returns to the caller; it makes sure MainActivity exists and then finishes.
 */
package com.ui.monyapp.commerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsBrandShopActivity;
import com.ui.monyapp.commerce.fragment.GoodsBrandShopFragment;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <pre>
 *      제조사 상점 상세 보기 화면
 * </pre>
 */
public class GoodsBrandShopActivity extends RecycledImageActivity {

    private static final String TAG = "GoodsBrandShopActivity";
    /**
     * Set either from the intent or from the network result. If neither succeeds it stays null, so
     * no fragment is shown and the report action does nothing.
     */
    private BrandShop brandShop = null;
    private ProgressBar progressbar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.goods_brand_shop_main);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The field starts null, so the progress bar is created once for this instance and
            // reused by the background request.
            if (progressbar == null) {
                progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            }
            String targetBrandUuid = null;
            // The extra key is the command class's simple name; the shop object and the uuid both
            // come from this one command.
            if (getIntent() != null && getIntent().hasExtra(CommandOpenGoodsBrandShopActivity.class.getSimpleName())) {
                CommandOpenGoodsBrandShopActivity data = getIntent().getParcelableExtra(CommandOpenGoodsBrandShopActivity.class.getSimpleName());
                brandShop = data.getBrandShop();
                targetBrandUuid = data.getBrandUuid();
            }
            // A shop passed in directly takes priority over the uuid. The request runs only when
            // no shop was given and the uuid is non-empty. If both are missing, the screen stays
            // empty with just the toolbar.
            if (brandShop != null) {
                setView();
            } else {
                if (!TextUtils.isEmpty(targetBrandUuid)) {
                    requestGetBrandShow(targetBrandUuid);
                }
            }
        } catch (Exception e) {
            // Any setup failure is only logged, and the activity stays open.
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "BrandShopDetailScreen");
    }

    private void setView() {
        if (brandShop == null) {
            return;
        }
        try {
            toolbar.setToolbarTitle(brandShop.getName());
            GoodsBrandShopFragment fragment = new GoodsBrandShopFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BrandShop.class.getSimpleName(), brandShop);
            fragment.setArguments(bundle);
            // replace() swaps whatever is in the container, so a later call after a fetch does not
            // stack a second fragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
            /** 브랜드 상점 상세 페이지 접속 GA */
            UserLog.logEventIncreaseValueForGA("BrandShop", "Read", brandShop.getName(), false);

        } catch (IllegalStateException e) {
            // commit() throws IllegalStateException once the activity's state is saved, for
            // example when a fetch finishes after the screen has gone away; that case is logged
            // only as a warning.
            DLog.w(TAG, "activity already closed..", e);
        } catch (Exception e) {
            DLog.e(TAG, "set view error", e);
        }
    }

    private void requestGetBrandShow(String targetBrandUuid) {
        // onPreExecute and onPostExecute run on the UI thread around the network call in
        // doInBackground. The shop uuid is passed as the single execute argument.
        new AsyncTask<String, Void, BrandShop>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (progressbar != null) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected BrandShop doInBackground(String... params) {
                BrandShop brandShop = null;
                if (params == null || params.length < 1) {
                    return null;
                }
                try {
                    String brandUuid = params[0];
                    Token token = BasicDataManager.getInstance().getToken();
                    Map<RequestGetDefault, Object> parameterMap = new HashMap<>();
                    // The user uuid is sent only when the token has a non-empty one.
                    if (!TextUtils.isEmpty(token.getUserUuid())) {
                        parameterMap.put(RequestGetDefault.useruuid, token.getUserUuid());
                    }
                    brandShop = BrandManager.getInstance().getBrandShop(token, brandUuid, parameterMap);
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get brand shop NetworkErrorException error", e);
                    brandShop = null;
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get brand shop ValidateTokenException error", e);
                    brandShop = null;
                } catch (NotFoundException e) {
                    DLog.e(TAG, "get brand shop NotFoundException error", e);
                    brandShop = null;
                }
                return brandShop;
            }

            @Override
            protected void onPostExecute(BrandShop brandShopData) {
                super.onPostExecute(brandShopData);
                // A null result keeps the previous brandShop, and setView is skipped.
                if (brandShopData != null) {
                    brandShop = brandShopData;
                    setView();
                }
                // The progress bar is hidden whether or not data came back. INVISIBLE keeps its
                // layout space.
                if (progressbar != null) {
                    progressbar.setVisibility(View.INVISIBLE);
                }
            }
        }.execute(targetBrandUuid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_brand_shop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.action_share) {
                AbstractSlidingUpPanelDialog<LinkData.ISharable> dialog = new ShareDialog(this);
                dialog.updateData(brandShop);
                dialog.show();
            } else if (id == R.id.action_edit_report) {
                /** 제조사 제보하기 연결 */
                if (brandShop != null) {
                    KakaoChannelManager.openKakaoChannelEditChatWithBrandShop(this, brandShop.getName());
                }
            }
            // The parent handler still runs after a share or report, so any handling in the base
            // class also applies.
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            DLog.e(TAG, "option item select error !!", e);
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started only if not already present, so back always lands on the main
        // screen even when this was opened from outside.
        startActivityIfNotExist(MainActivity.class, null);
        finish();
    }
}
