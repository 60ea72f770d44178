/*
 * Runs the app's main screen: a bottom tab bar over one content area, where each tab's fragment is
 * created once, tagged by its position, and afterwards only shown or hidden. onCreate sends a
 * logged-out user to the walkthrough screen and finishes. Otherwise it picks the first tab from
 * the launch intent extras, hooks tab clicks to setMainFragment, starts the tab change manager and
 * fetches Newest data, whose counts are stored in preferences for the tab badges. The activity
 * registers itself with MonyApplication on create and clears that on destroy.
 */
package com.ui.monyapp.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.main.maintab.EventMainHomeFragment;
import com.ui.monyapp.main.maintab.IHasSubTab;
import com.ui.monyapp.main.maintab.ISubTabChangeListener;
import com.ui.monyapp.main.maintab.MainHomeTabFragment;
import com.ui.monyapp.main.maintab.MainMyunpaFragment;
import com.ui.monyapp.main.maintab.ReviewMainHomeFragment;
import com.ui.monyapp.main.maintab.UnpaPostMainHomeFragment;
import com.ui.monyapp.main.view.ImportantNoticeView;
import com.ui.monyapp.maincommerce.fragment.CommerceMainHomeFragment;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.List;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Notice;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.implement.tnk.TNKOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements the provider install callbacks requested in onCreate, plus the scroll and sub-tab
 * listener interfaces, whose methods are empty here, so that tab fragments can be given this
 * activity as their listener.
 */
public class MainActivity extends RecycledImageActivity implements OnScrollActionListener, ISubTabChangeListener, ProviderInstaller.ProviderInstallListener {

    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    private static final String TAG = "MainActivity";

    private MainTabView mainTabView = null;
    private MainTabViewChangeManager mainTabViewChangeManager = null;

    private Animation animShow = null;
    private Animation animHide = null;

    /**
     * Fragment of the tab last chosen in setMainFragment; onResume sends its screen name and the
     * next tab switch pauses it. It is null before the first switch, or after a position that no
     * branch creates.
     */
    private Fragment currentFragment = null;

    private ImportantNoticeView noticeView = null;

    /**
     * Used only when no cached Newest exists at startup; requestNewestData registers it before
     * asking NewestRequestManager to fetch.
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {
        @Override
        public void onBeforeRequest() {

        }

        @Override
        public void onNewestReceived(boolean isSuccess, Newest newest) {
            // A failed or empty response leaves the stored badge counts untouched, and the notice
            // is passed on only when present.
            if(isSuccess && newest != null) {
                setNumberOfAlertPreferences(newest.getNewNoticeCount(), newest.getNewMessageCount(), newest.getNumOfGoodsInCart());
                if(newest.getNotice() != null) {
                    showNoticeData(newest.getNotice());
                }
            }
        }
    };

    private ImportantNoticeView.EventListener noticeEventListener = new ImportantNoticeView.EventListener() {
        @Override
        public void onCheckedNotice(Notice checkedNotice) {
            try {
                // Plays the hide animation only if the banner is showing, then records the
                // acknowledged notice's uuid in preferences; any exception is only logged.
                if(noticeView != null && noticeView.getVisibility() == View.VISIBLE) {
                    noticeView.startAnimation(animHide);
                    noticeView.setVisibility(View.GONE);
                }
                QoopicPreferences.saveUserCheckedNoticeUuid(MainActivity.this, checkedNotice.getUuid());
            } catch (Exception e) {
                DLog.e(TAG, "on checked notice error", e);
            }
        }
    };

    @Override
    public void onProviderInstalled() {
        /**
         * provider installation completed
         */
        DLog.d(TAG, "*****on provider installed*****");
    }

    /**
     * Called when the asynchronous provider update started in onCreate fails. A resolvable error
     * shows the Play services dialog with ERROR_DIALOG_REQUEST_CODE; a refusal or a non-resolvable
     * error is only logged and the activity keeps running.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        try {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

            if (availability.isUserResolvableError(errorCode)) {
                availability.showErrorDialogFragment(this, errorCode, ERROR_DIALOG_REQUEST_CODE, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DLog.e(TAG, "*****The user chose not to take the recovery action*****", new Exception("GOOGLE_PROVIDER"));
                    }
                });
            } else {
                DLog.e(TAG, "*****Google Play services is not available.*****", new Exception("GOOGLE_PROVIDER"));
            }
        } catch (Exception e) {
            DLog.e(TAG, "on provider install failed error", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider update is requested only on API level 19; every other version skips it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            try {
                /**
                 * Google Play Servicesで非同期にSecurity Providerを更新する
                 */
                ProviderInstaller.installIfNeededAsync(this, this);
            } catch (Exception e) {
                DLog.e(TAG, "install if needed async error", e);
            }
        }

        setContentView(R.layout.unpa_main_layout);

        // The layout was already set above. A logged-out user goes to the walkthrough and nothing
        // below runs, so onDestroy later finds mainTabViewChangeManager still null.
        if (!LoginProcessHelper.isLogin()) {
            openRegistrationActivity();
            return;
        }

        try {
            if (isFinishing()) {
                return;
            }

            if(animShow == null) {
                animShow = AnimationUtils.loadAnimation(this, R.anim.anim_show);
            }

            if(animHide == null) {
                animHide = AnimationUtils.loadAnimation(this, R.anim.anim_hide);
            }

            MonyApplication.setMainActivity(this);

            QoopicPreferences.setStartMainActivity(this, true);

            mainTabView = (MainTabView)findViewById(R.id.unpa_main_tab_view);
            noticeView = (ImportantNoticeView)findViewById(R.id.notice_view);

            Intent startInetnt = getIntent();
            if(startInetnt != null) {
                String feedType = startInetnt.getStringExtra(ParseDef.FEED_TYPE);
                String gcmTarget = startInetnt.getStringExtra(ParseDef.GCM_TARGET);
                // A launch carrying both push extras forwards them to FakeActivity, started on top
                // of this one; if either is missing nothing is forwarded. Tab selection below runs
                // in both cases.
                if(feedType != null && gcmTarget != null) {
                    Intent fakeIntent = new Intent(this, FakeActivity.class);
                    fakeIntent.putExtra(ParseDef.GCM_TARGET, gcmTarget);
                    fakeIntent.putExtra(ParseDef.FEED_TYPE, feedType);
                    startActivity(fakeIntent);
                }

                Bundle bundle = startInetnt.getExtras();
                if(bundle != null) {
                    // The parser reads the main and sub tab positions from the extras; the sub
                    // position is rewrapped under INT_SUB_TAB_POSITION because that is the key
                    // setMainFragment reads.
                    MainTabViewChangeManager.TabDatBundleParser bundleParser = new MainTabViewChangeManager.TabDatBundleParser(bundle);

                    int tabPosition = bundleParser.getMainTabPosition();
                    int subTabPosition = bundleParser.getSubTabPosition();

                    Bundle subTabBundle = new Bundle();
                    subTabBundle.putInt(MainTabView.INT_SUB_TAB_POSITION, subTabPosition);

                    setMainFragment(tabPosition, subTabBundle);
                    // The fragment is already shown. The tab listener is not attached until later,
                    // so selecting the tab here only updates the bar and does not run
                    // setMainFragment a second time.
                    mainTabView.setDefaultPosition(tabPosition);
                } else {
                    setMainFragment(0, null);
                }
            } else {
                setMainFragment(0, null);
            }

            // From here on, every newly selected tab runs setMainFragment with the Bundle the tab
            // carried, if any.
            mainTabView.setOnMainTabClickListener(mainTabClickListener);

            mainTabViewChangeManager = new MainTabViewChangeManager(this, mainTabView);
            mainTabViewChangeManager.init();

            // Uses cached Newest data if present; otherwise a request is started and its result
            // arrives through newestEventListener.
            requestNewestData();

            AdisonOfferwallManager.getInstance().initUserInfo();

            TNKOfferwallManager.getInstance().initUserInfo();

        } catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    private MainTabView.OnMainTabClickListener mainTabClickListener = new MainTabView.OnMainTabClickListener() {
        @Override
        public void onClick(int position, Bundle subTabData) {
            try {
                setMainFragment(position, subTabData);
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private void openRegistrationActivity() {
        try {
            Intent intent = new Intent(this, WalkThroughPagerActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "open registration activity error", e);
        }
    }

    /**
     * A cached Newest is applied at once. Otherwise the listener is registered before
     * requestNewest, so it is in place when the result arrives.
     */
    private void requestNewestData() {
        try {
            Newest newest = NewestRequestManager.getInstance().getNewest();
            if(newest != null) {
                setNumberOfAlertPreferences(newest.getNewNoticeCount(), newest.getNewMessageCount(), newest.getNumOfGoodsInCart());
                showNoticeData(newest.getNotice());
            } else {
                NewestRequestManager.getInstance().addEventListener(newestEventListener);
                NewestRequestManager.getInstance().requestNewest(null);
            }
        } catch (Exception e) {
            DLog.e(TAG, "request newest data error", e);
        }
    }

    /**
     * Normalises the three counts before storing them: null becomes 0 and negatives are clamped to
     * 0, so (null, -2, 5) stores alert 0, message 0 and cart 5. MainTabView reads the alert and
     * message counts to decide whether its last tab shows a dot.
     */
    private void setNumberOfAlertPreferences(Integer numOfNotice, Integer numOfMessage, Integer numOfGIC) {
        try {
            int numNot = ( numOfNotice != null ? numOfNotice : 0 );
            int numMsg = ( numOfMessage != null ? numOfMessage : 0 );
            int numGIC = ( numOfGIC != null ? numOfGIC : 0 );

            if(numMsg <= 0) {
                numMsg = 0;
            }

            if(numGIC <= 0) {
                numGIC = 0;
            }

            if(numNot <= 0) {
                numNot = 0;
            }

            QoopicPreferences.setNumOfAlert(this, numNot);
            QoopicPreferences.setNumOfMessage(this, numMsg);
            QoopicPreferences.setNumOfGoodsInCart(numGIC);
        } catch (Exception e) {
            DLog.e(TAG, "set number of alert preferences error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Resends the current tab's screen name through IGAScreenNameSender every time the
            // activity returns, then lets the tab bar run its own resume step.
            if(currentFragment != null && currentFragment instanceof IGAScreenNameSender) {
                ((IGAScreenNameSender)currentFragment).sendScreenName();
            }

            if(mainTabView != null) {
                mainTabView.onResume();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The change manager is null when onCreate returned before creating it. The start flag and
        // the application reference are reset in either case.
        super.onDestroy();
        if(mainTabViewChangeManager != null) {
            mainTabViewChangeManager.destroy();
        }
        QoopicPreferences.setStartMainActivity(this, false);
        MonyApplication.setMainActivity(null);
        BaseActivity.removeActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every tab fragment tag starts with this fixed prefix; hideAllMainFragments uses it to tell
     * tab fragments apart from any others.
     */
    private String getPreTag() {
        return "mainTabFragmentTag" + ":" + "2131297237" + ":";
    }

    /**
     * Gives one tag per tab position; for example, position 3 yields the prefix followed by
     * "contents:3". findFragmentByTag with this tag finds the fragment added on an earlier visit.
     */
    private String getFragmentTag(int pos) {
        return getPreTag() + "contents" + ":" + pos;
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onScrollAction(boolean isVisible) {

    }

    /**
     * Switches the content area to the tab at position, reusing the fragment an earlier call added
     * under that position's tag or creating it on the first visit. The previous fragment's onPause
     * and the new one's onResume are called directly, as plain method calls around the
     * transactions. subTabBundle may be null; its INT_SUB_TAB_POSITION entry, default 0, picks the
     * sub tab for fragments implementing IHasSubTab.
     */
    private void setMainFragment(int position, Bundle subTabBundle) {
        try {
            String fragmentTag = getFragmentTag(position);

            FragmentManager fm = getSupportFragmentManager();

            if(currentFragment != null) {
                currentFragment.onPause();
            }

            // Replaces currentFragment with the lookup result, which is null the first time a
            // position is visited.
            currentFragment = fm.findFragmentByTag(fragmentTag);

            if(currentFragment != null) {

                if(currentFragment instanceof MainHomeTabFragment) {
                    ( (MainHomeTabFragment)currentFragment ).setScrollActionListener(this);
                    ( (MainHomeTabFragment)currentFragment ).setSubTabChangeListener(this);
                }

                hideAllMainFragments(fm, currentFragment);

                if(currentFragment instanceof IHasSubTab && subTabBundle != null) {
                    int subPosition = subTabBundle.getInt(MainTabView.INT_SUB_TAB_POSITION, 0);
                    ( (IHasSubTab)currentFragment ).selectSubTabPosition(subPosition);
                }

                fm.beginTransaction().show(currentFragment).commit();

                if(currentFragment instanceof IGAScreenNameSender) {
                    ((IGAScreenNameSender)currentFragment).sendScreenName();
                }

                // A reused fragment implementing IRefreshHandler reloads each time its tab is
                // chosen again; a newly created one is not refreshed here.
                if(currentFragment instanceof IRefreshHandler) {
                    ( (IRefreshHandler)currentFragment ).refresh();
                }

            } else {

                // On a first visit, each of the four home tabs gets this activity as its scroll
                // and sub-tab listener. A position matching no branch leaves currentFragment null,
                // so nothing is added or resumed.
                if(position == MainTabView.MAIN_TAB_POSITION_REVIEW_HOME) {
                    ReviewMainHomeFragment reviewFragment = new ReviewMainHomeFragment();
                    reviewFragment.setScrollActionListener(this);
                    reviewFragment.setSubTabChangeListener(this);
                    currentFragment = reviewFragment;
                } else if(position == MainTabView.MAIN_TAB_POSITION_EVENT) {
                    EventMainHomeFragment eventFragment = new EventMainHomeFragment();
                    eventFragment.setScrollActionListener(this);
                    eventFragment.setSubTabChangeListener(this);
                    currentFragment = eventFragment;
                } else if(position == MainTabView.MAIN_TAB_POSITION_POST) {
                    UnpaPostMainHomeFragment postFragment = new UnpaPostMainHomeFragment();
                    postFragment.setScrollActionListener(this);
                    postFragment.setSubTabChangeListener(this);
                    currentFragment = postFragment;
                } else if(position == MainTabView.MAIN_TAB_POSITION_STORE_HOME) {
                    CommerceMainHomeFragment storeFragment = new CommerceMainHomeFragment();
                    storeFragment.setScrollActionListener(this);
                    storeFragment.setSubTabChangeListener(this);
                    currentFragment = storeFragment;
                } else if(position == MainTabView.MAIN_TAB_POSITION_MY_UNPA) {
                    // MAIN_TAB_POSITION_MY_UNPA sets no listeners. Instead its arguments gain a
                    // from-main-tab flag and the current user's uuid, and a Bundle is created if
                    // the caller passed none.
                    MainMyunpaFragment myUnpaFragment = new MainMyunpaFragment();
                    if(subTabBundle == null) {
                        subTabBundle = new Bundle();
                    }
                    subTabBundle.putBoolean("KEY_BOOL_FROM_MAIN_TAB", true);
                    subTabBundle.putString("KEY_STRING_USER_UUID", BasicDataManager.getInstance().getCurrentUser().getUuid());
                    currentFragment = myUnpaFragment;
                }

                if(currentFragment != null) {
                    if(currentFragment instanceof IHasSubTab && subTabBundle != null) {
                        int subPosition = subTabBundle.getInt(MainTabView.INT_SUB_TAB_POSITION, 0);
                        ( (IHasSubTab)currentFragment ).selectSubTabPosition(subPosition);
                    }
                    hideAllMainFragments(fm, currentFragment);
                    currentFragment.setArguments(subTabBundle);
                    // Added under the position tag, so the next visit to this position finds it
                    // instead of creating another.
                    fm.beginTransaction().add(R.id.fragment_layout, currentFragment, fragmentTag).commit();
                }
            }

            if(currentFragment != null) {
                currentFragment.onResume();
            }
        } catch (IllegalStateException e) {
            // commit throws IllegalStateException once the activity has saved its state; that case
            // is logged as a warning rather than as an error.
            DLog.w(TAG, "activity already close..", e);
        } catch (Exception e) {
            DLog.e(TAG, "set main fragment error", e);
        }
    }

    private void showNoticeData(Notice notice) {
    }

    /**
     * Hides every fragment whose tag contains the tab prefix, each in its own transaction, except
     * the one passed in. Untagged fragments and fragments with other tags are left alone, and a
     * null manager or fragment list does nothing.
     */
    private void hideAllMainFragments(FragmentManager fm, Fragment except) {
        if(fm == null) {
            return;
        }

        List<Fragment> fragments = fm.getFragments();

        if(fragments == null) {
            return;
        }

        for(Fragment fragment : fragments) {
            if(fragment != null) {
                if(except != null) {
                    if(fragment.equals(except)) {
                        continue;
                    }
                }
                String tag = fragment.getTag();
                if(!TextUtils.isEmpty(tag)) {
                    if(tag.contains(getPreTag())) {
                        fm.beginTransaction().hide(fragment).commit();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // Only an OK result for REQUEST_CODE_ANONYMOUS_LOGIN is handled. A successful anonymous login
            // switches to the post tab.
            if(requestCode == UnpaDef.REQUEST_CODE_ANONYMOUS_LOGIN) {
                try {
                    // A missing extra counts as false, so only an explicit true switches the
                    // content.
                    boolean isAnonymousLoginSuccess = data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_ANONYMOUS_LOGIN_SUCCESS", false);
                    DLog.d(TAG, "anonymous login value : " + isAnonymousLoginSuccess);

                    if(isAnonymousLoginSuccess) {
                        // setMainFragment is called directly here, so the tab bar's own selection
                        // is not changed by this call.
                        setMainFragment(MainTabView.MAIN_TAB_POSITION_POST, null);
                    }

                } catch (Exception e) {
                    DLog.e(TAG, "on activity result error", e);
                }
            }
        }
    }

    private Toast toast = null;
    private long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        try {
            // Acts only when the fragment back stack is empty. Because super is not called, a
            // press while back stack entries exist does nothing here.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {

                // The first press, or any press more than DELAY_EXIT milliseconds after the last
                // toast, shows the toast and restarts the window; a press inside the window
                // cancels the toast and finishes. For example, with a window of D ms, presses at t
                // and t+D/2 exit, while presses at t and t+2D show the toast twice.
                if (lastBackPressTime < System.currentTimeMillis() - UnpaDef.DELAY_EXIT) {
                    toast = Toast.makeText(this, getString(R.string.mony_finish_back_click), Toast.LENGTH_SHORT);
                    toast.show();
                    lastBackPressTime = System.currentTimeMillis();

                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }
}
