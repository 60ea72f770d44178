/*
 * Loads one beauty tip from the server on a background task and turns it into a pager of
 * fragments. onCreate reads the tip uuid from the launching command, registers a local broadcast
 * receiver and starts the first load. Each result reaches showBeautyTip on the main thread, which
 * rebuilds every page. The receiver repeats the load with the same uuid, so the pager is rebuilt
 * in place while the screen stays open; the uuid and the last shown tip are the state these steps
 * share.
 */
package com.ui.monyapp.beautytip.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.request.type.RequestGetArticle;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows one beauty tip page by page: the represent page (title, description, writer), one page
 * per resource (image, gif, video, text, url), and last the listable page (writer, likes,
 * comments, other tips). The tip is loaded by the uuid of CommandOpenArticleListableActivity;
 * without it the screen closes.
 */
public class BeautyTipPagerActivity extends RecycledImageActivity {
    private static final String TAG = "BeautyTipPagerActivity";

    /**
     * Set once in onCreate and reused by every reload; while it is null the receiver ignores
     * broadcasts.
     */
    private String feedUuid = null;
    /**
     * Null until a load succeeds; a failed load closes the screen only while this is still null.
     */
    private BeautyTip beautyTip = null;
    private ViewPager viewPager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.beauty_tip_pager_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            viewPager = (ViewPager) findViewById(R.id.pager);

            // Only intents whose action is this class's simple name reach the receiver; the
            // registration is undone in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter(BeautyTipPagerActivity.class.getSimpleName()));

            Intent intent = getIntent();
            if (intent != null) {
                CommandOpenArticleListableActivity command = intent.getParcelableExtra(
                        CommandOpenArticleListableActivity.class.getSimpleName());
                feedUuid = command.getFeedUuid();
            }

            loadBeautyTip();
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "BeautyTipDetailScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    private void loadBeautyTip() {
        // The network call runs in doInBackground, off the main thread; onPostExecute then handles
        // the result on the main thread, where views may be touched.
        new AsyncTask<String, Void, Feed>() {
            @Override
            protected Feed doInBackground(String... params) {
                try {
                    Map<RequestGetArticle, Object> paramMap = new HashMap<>();
                    String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
                    // The user uuid is sent only when the token holds a non-empty one; otherwise
                    // the request goes without it.
                    if (!TextUtils.isEmpty(userUuid)) {
                        paramMap.put(RequestGetArticle.useruuid, userUuid);
                    }
                    // Asks for three other articles along with the tip.
                    paramMap.put(RequestGetArticle.otherarticlecount, 3);
                    return FeedManager.getInstance().getFeed(BasicDataManager.getInstance().getToken(), params[0], paramMap);
                } catch (Exception e) {
                    DLog.w(TAG, "get beauty tip error", e);
                }
                // Every failure ends here as null, which onPostExecute treats like a missing tip.
                return null;
            }

            @Override
            protected void onPostExecute(Feed feed) {
                super.onPostExecute(feed);
                // A null result or a feed of another type shows nothing: on the first load the
                // screen closes, and on a reload the pages already shown stay.
                if (feed instanceof BeautyTip) {
                    showBeautyTip((BeautyTip) feed);
                } else if (beautyTip == null) {
                    finish();
                }
            }
        }.execute(feedUuid);
    }

    /**
     * Rebuilds the whole pager for tip: the represent page first, then the resource pages in
     * resource order, and the listable page last.
     */
    private void showBeautyTip(BeautyTip tip) {
        try {
            beautyTip = tip;
            toolbar.setToolbarTitle(tip.getTitle());

            List<Fragment> fragments = new ArrayList<>();

            BeautyTipRepresentFragment representFragment = new BeautyTipRepresentFragment();
            Bundle representArgs = new Bundle();
            representArgs.putParcelable(BeautyTipRepresentFragment.KEY_PARCELABLE_BEAUTY_TIP, tip);
            representArgs.putString(BeautyTipRepresentFragment.KEY_STRING_DESCRIPTION, tip.getContent());
            representFragment.setArguments(representArgs);
            fragments.add(representFragment);

            // Resource pages: the factory takes 1-based positions.
            List<ResourceObject> resources = tip.getResources();
            if (resources != null) {
                // With three resources the factory is asked for positions 1, 2 and 3; a null from
                // it skips that page, so the pager can hold fewer resource pages than there are
                // resources.
                for (int position = 1; position <= resources.size(); position++) {
                    BeautyTipFragment fragment = BeautyTipFragment.BeautyTipFragmentFactory.getInstance()
                            .createFragment(resources, position, getSupportFragmentManager());
                    if (fragment == null) {
                        continue;
                    }
                    fragments.add(fragment);
                }
            }

            BeautyTipListableFragment listableFragment = new BeautyTipListableFragment();
            Bundle listableArgs = new Bundle();
            // The listable page reads the tip under BeautyTip's simple name, not under the
            // represent page's key.
            listableArgs.putParcelable(BeautyTip.class.getSimpleName(), tip);
            listableFragment.setArguments(listableArgs);
            fragments.add(listableFragment);

            // A reload drops the pages of the tip shown before, or the pager would find and reuse them.
            if (viewPager.getAdapter() != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Every fragment held by the activity's fragment manager is removed, not only the
                // pager's.
                for (Fragment old : getSupportFragmentManager().getFragments()) {
                    transaction.remove(old);
                }
                // Committed synchronously so the removals are done before the new adapter adds
                // pages, and allowing state loss so a reload that arrives after the state was
                // saved does not throw.
                transaction.commitNowAllowingStateLoss();
                // Drops the old adapter's listener; without this the replaced adapter would keep
                // receiving page changes.
                viewPager.clearOnPageChangeListeners();
            }

            DefaultFragmentPagerAdapter adapter = new DefaultFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
            viewPager.setAdapter(adapter);
            // The adapter doubles as the page change listener, so it hears of every page switch.
            viewPager.addOnPageChangeListener(adapter);

            // Logged on every display, reloads included.
            UserLog.logEventIncreaseValueForGA("BeautyTip", "Read", tip.getTitle(), false);
        } catch (Exception e) {
            DLog.e(TAG, "show beauty tip error", e);
        }
    }

    /**
     * A modified tip is announced with this class's simple name as the action; the tip is then
     * loaded again.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts that arrive before a uuid was read are ignored.
                if (feedUuid != null) {
                    loadBeautyTip();
                }
            } catch (Exception e) {
                DLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };
}
