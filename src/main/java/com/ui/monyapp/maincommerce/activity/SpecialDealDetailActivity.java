/*
 * Shows one special deal. onCreate reads the deal uuid from the launching command parcelable,
 * shows a progress bar and a toolbar with a cart button, then calls getData to fetch the deal on a
 * background thread. When the fetch returns a SpecialDeal, the deal is handed to
 * SpecialDealDetailFragment inside frame_layout; otherwise a network-error dialog or a
 * removed-content dialog is shown. The uuid field is written in onCreate before getData starts,
 * and the background task then reads it. Back navigation opens MainActivity with tab positions in
 * a bundle instead of popping to the previous screen.
 */
package com.ui.monyapp.maincommerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.maincommerce.fragment.SpecialDealDetailFragment;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.Deal;
import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeal;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class SpecialDealDetailActivity extends BaseActivity {
    /** log tag */
    private final String TAG = SpecialDealDetailActivity.class.getSimpleName();
    /** progress bar */
    private ProgressBar progressBar = null;
    /** special deal uuid */
    private String uuid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_deal_detail_activity);

        try {
            //
            // get intent parcelable object (CommandOpenSpecialDealDetailActivity)
            //
            if(getIntent() == null || getIntent().getParcelableExtra(CommandOpenSpecialDealDetailActivity.class.getSimpleName()) == null) {
                finish();
            }

            // The extra is looked up under the command class's simple name, the same key the null
            // check above tests.
            final CommandOpenSpecialDealDetailActivity commandOpenSpecialDealDetailActivity = getIntent().getParcelableExtra(CommandOpenSpecialDealDetailActivity.class.getSimpleName());
            uuid = commandOpenSpecialDealDetailActivity.getUuid();

            // A null or empty uuid leaves nothing to request, so the activity is asked to finish.
            if(TextUtils.isEmpty(uuid) == true) {
                finish();
            }

            //
            // load progress bar
            //
            if(progressBar == null) {
                // The bar is created only once and attached to main_layout. It stays visible until
                // onPostExecute hides it.
                progressBar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            }
            progressBar.setVisibility(View.VISIBLE);

            //
            // setup toolbar
            //
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setToolbarTitle(getResources().getString(R.string.commerce_tab_special_deal_title));

            //
            // setup cart icon
            //
            toolbar.setMoreActionImage(R.drawable.toolbar_main_cart_button_selector, toolbarCartListener);

            // The toolbar is registered as the action bar after its title, insets and cart action
            // are set.
            setSupportActionBar(toolbar);

            //
            // get special deal data
            //
            getData();
        } catch(Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            // Back hands MainActivity a bundle selecting main tab position 3 and sub tab position
            // 4, then closes this activity.
            bundle.putInt("INT_MAIN_TAB_POSITION", 3);
            bundle.putInt("INT_SUB_TAB_POSITION", 4);

            startActivityIfNotExist(MainActivity.class, bundle);

            finish();
        } catch(Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The analytics screen name is sent on every resume, not only on first creation.
        UserLog.sendCurrentScreenName(this, "SpecialDealDetailScreen");
    }

    /**
     * toolbar cart listener
     */
    private View.OnClickListener toolbarCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Logged-in users open the cart list. Anyone else is sent to the start screen with
                // a dialog, from the clicked view's context.
                if(LoginProcessHelper.isLogin() == true) {
                    new CommandOpenCartGoodsListableActivity(SpecialDealDetailActivity.this, null).execute();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "toolbar cart listener error !!", e);
            }
        }
    };

    private void getData() {
        new AsyncTask<Void, Void, Deal>() {
            // The flag belongs to each task instance, so every getData call starts at false. Only
            // NetworkErrorException sets it, and onPostExecute uses it to choose between the two
            // failure dialogs.
            private boolean isNetworkError = false;

            @Override
            protected Deal doInBackground(Void... params) {
                try {
                    Map<RequestReadDeal, Object> map = new HashMap<RequestReadDeal, Object>();

                    // useruuid goes into the request map only when the token carries a non-empty
                    // user uuid; otherwise the read is sent without that entry.
                    if(TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()) == false) {
                        map.put(RequestReadDeal.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                    }

                    return DealManager.getInstance().read(BasicDataManager.getInstance().getToken(), uuid, map);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get special deal ValidateTokenException error !!", e);
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "get special deal NetworkErrorException error !!", e);
                    isNetworkError = true;
                } catch (NotFoundException e) {
                    DLog.e(TAG, "get special deal NotFoundException error !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get special deal error !!", e);
                }

                // Every caught failure falls through to null. ValidateTokenException,
                // NotFoundException and other errors leave isNetworkError false, so they end in
                // the removed-content dialog.
                return null;
            }

            @Override
            protected void onPostExecute(Deal deal) {
                super.onPostExecute(deal);

                try {
                    if(progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // A result that is a Deal but not a SpecialDeal is handled the same as no
                    // result. For example, a non-special deal with a valid title still gets the
                    // removed-content dialog when no network error occurred.
                    if(deal == null || deal instanceof SpecialDeal == false) {
                        if (isNetworkError == true) {
                            //
                            // show network error dialog
                            //
                            getUtilityClass().showNetworkErrorDialog(SpecialDealDetailActivity.this, null, null);
                        } else {
                            //
                            // show removed contents dialog
                            //
                            getUtilityClass().showAlertDialog(SpecialDealDetailActivity.this.getResources().getString(R.string.alerady_removed_contents),
                                    new UtilityClass.IAlertSingleFunction() {
                                        @Override
                                        public void onOk() {
                                            // Both buttons close the activity, so the user is
                                            // never left on a screen with no deal loaded.
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    }, SpecialDealDetailActivity.this);
                        }
                        return;
                    }

                    // The read is logged to analytics with the deal title before the fragment is
                    // shown.
                    UserLog.logEventIncreaseValueForGA("SpecialDeal", "Read", deal.getTitle(), false);

                    //
                    // load special deal detail fragment
                    //
                    Fragment specialDealParsingFragment = new SpecialDealDetailFragment();
                    Bundle bundle = new Bundle();
                    // The fragment receives the deal under SpecialDeal's simple name. The check
                    // above guarantees the object is a SpecialDeal.
                    bundle.putParcelable(SpecialDeal.class.getSimpleName(), deal);
                    specialDealParsingFragment.setArguments(bundle);
                    // commitAllowingStateLoss is used because the network result can arrive after
                    // the activity has saved its state. The IllegalStateException catch below
                    // treats that failure as an already closed activity.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_layout, specialDealParsingFragment, SpecialDealDetailFragment.class.getSimpleName())
                            .commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    DLog.w(TAG, "already closed activity", e);
                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();
    }
}
