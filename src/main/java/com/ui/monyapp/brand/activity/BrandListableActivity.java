/*
 * Shows one brand as a list screen. onCreate takes the brand, or only its uuid, from the launch
 * command parcelable. If the brand was not supplied, it is fetched in the background; once it is
 * known, it goes to a BrandListableFragment passed to startList. refreshData fetches the brand
 * with fixed request sizes and stores it in the brand field, which getData returns. A local
 * broadcast receiver, registered in onCreate under this class's simple name and removed in
 * onDestroy, asks the fragment to update. The options menu shares the brand or opens a Kakao
 * channel chat with its name.
 */
package com.ui.monyapp.brand.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.fragment.BrandListableFragment;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.request.type.RequestGetBrand;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandListableActivity extends ListableActivity {
    private static final String TAG = "BrandListableActivity";

    /**
     * Set from the launch command or by refreshData, and read by getData and by the share and
     * report actions; null until a brand is known.
     */
    private Brand brand = null;
    /**
     * Uuid that refreshData requests; taken from the brand when the command carries one, otherwise
     * from the command's own uuid.
     */
    private String brandUuid = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only logged, so the activity then stays open without a
        // list.
        try {
            //set broadcast receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter(BrandListableActivity.class.getSimpleName()));

            Intent getIntent = getIntent();
            if (getIntent != null) {
                CommandOpenBrandListableActivity commandOpenBrandListableActivity = getIntent.getParcelableExtra(CommandOpenBrandListableActivity.class.getSimpleName());

                // A brand carried in the command takes precedence over the command's uuid.
                brand = commandOpenBrandListableActivity.getBrand();
                if (brand != null) {
                    brandUuid = brand.getUuid();
                } else {
                    brandUuid = commandOpenBrandListableActivity.getUuid();
                }

                // When the brand was already supplied, doInBackground returns it without a network
                // call; otherwise refreshData fetches it by brandUuid.
                new AsyncTask<Void, Void, Brand>() {
                    @Override
                    protected Brand doInBackground(Void... urls) {
                        if (BrandListableActivity.this.brand != null) {
                            return BrandListableActivity.this.brand;
                        }

                        return (Brand) refreshData();
                    }

                    protected void onPostExecute(Brand data) {
                        try {
                            // A null result means refreshData caught a network, token or not-found
                            // error, or the server returned nothing; the activity then finishes.
                            if (data != null) {
                                brand = data;
                                // Stores the loaded brand in this activity's intent under the key
                                // named by User's simple class name.
                                BrandListableActivity.this.getIntent().putExtra(User.class.getSimpleName(), brand);

                                togglePrgressBar(false);

                                // The fragment is created only once and kept in the field, so the
                                // broadcast receiver later updates the same instance that was
                                // started.
                                if (fragment == null) {
                                    fragment = new BrandListableFragment();
                                }
                                // The toolbar title comes from the fragment for the loaded brand
                                // and is set before the list starts.
                                BrandListableActivity.this.toolbar.setToolbarTitle(fragment.getTitle(brand));
                                startList(fragment);
                                UserLog.logEventIncreaseValueForGA("Brand", "Read", data.getBrandName(), false);

                            } else {
                                // TODO : brand 가 없거나, 실패하면 액티비티를 닫아버림.. 어떻게 할까?
                                BrandListableActivity.this.finish();
                            }
                        } catch (Exception e) {
                            DLog.w(TAG, "brand list activity error", e);
                        }

                        super.onPostExecute(data);
                    }


                }.execute();

            }
        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Log 전달
        UserLog.sendCurrentScreenName(this, "BrandDetailScreen");
    }

    /**
     * Runs on the background thread started in onCreate. The field is only overwritten when the
     * request returns, so a caught exception leaves the previous value, null on first load, as the
     * result.
     */
    @Override
    public Object refreshData() {
        try {
            Map<RequestGetBrand, Object> params = new HashMap<>();
            // Request sizes: 5 brand tips, 5 products and 50 sale infos.
            params.put(RequestGetBrand.brandtipcount, 5);
            params.put(RequestGetBrand.productcount, 5);
            params.put(RequestGetBrand.saleinfos, 50);

            // The user uuid is added only when the current token holds a non-empty one.
            if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                params.put(RequestGetBrand.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
            }

            brand = BrandManager.getInstance().get(BasicDataManager.getInstance().getToken(), brandUuid, params);

        } catch (NetworkErrorException e) {
            DLog.w(TAG, "refresh data network error", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "refresh data ValidateTokenException error", e);
        } catch (NotFoundException e) {
            DLog.e(TAG, "refresh data NotFoundException error", e);
        }

        return brand;
    }

    @Override
    public Object getData() {
        // Null until onCreate's background load or refreshData has set it.
        return brand;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_brand, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            int id = item.getItemId();


            // Share opens a ShareDialog filled with the current brand.
            if (id == R.id.action_share) {
                // 현재 브랜드 공유하기
                AbstractSlidingUpPanelDialog dialogFragment = (AbstractSlidingUpPanelDialog<LinkData.ISharable>) new ShareDialog(this);
                ((ShareDialog)dialogFragment).updateData(this.brand);
                dialogFragment.show();
            } else if (id == R.id.action_edit_report) {
                // 카카오톡 자동 채팅방.
                // 신고하기
                if (brand != null){
                    KakaoChannelManager.openKakaoChannelEditChatWithBrand(this, brand.getBrandName());
                }
            }

        } catch (Exception e){
            DLog.e(TAG, " onOptionsItemSelected()", e);
        }

        // The base class is called for every item, handled or not, and its answer is returned.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    /**
     * Assigned when the brand has loaded and reused after that.
     */
    private ListableActivityListFragment fragment = null;


    /**
     * Listens for local broadcasts whose action is this class's simple name and, if the fragment
     * is attached, calls its update; exceptions are only logged.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null || intent.getParcelableExtra(Feed.class.getSimpleName()) == null) {
                    if (fragment.isAdded() && fragment instanceof ListableActivityListFragment) {
                        fragment.update();
                    }
                }
            } catch (Exception e){
                DLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };



}
