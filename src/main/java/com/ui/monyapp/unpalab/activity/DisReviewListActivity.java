/*
 * Shows the list of negative reviews for one UNPA LAB entry by hosting a DisReviewListFragment.
 * onCreate reads a CommandOpenUnpaLabDataListActivity from the intent, stored under that class's
 * simple name, and finishes if the command or its data is missing. Otherwise it titles the
 * toolbar, passes the data to the fragment and registers a local broadcast receiver. The receiver
 * forwards DisReview feeds from write and delete broadcasts to the fragment, which adds or removes
 * the matching item. A floating write button is shown or hidden by scroll callbacks; a click opens
 * the writer when logged in, or the start screen otherwise.
 */
package com.ui.monyapp.unpalab.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUnpaLabDataListActivity;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;
import com.ui.monyapp.unpalab.fragment.DisReviewListFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * UNPA LAB 不評列表點擊後到新畫面
 * Activity
 */
public class DisReviewListActivity extends RecycledImageActivity implements OnScrollActionListener
{
    private static final String TAG = "DisReviewListActivity";

    /**
     * Null until onCreate gets far enough to create it; the receiver checks for null before
     * forwarding.
     */
    private DisReviewListFragment fragment = null;
    private View writeIcon = null;
    /**
     * Set only after all intent checks pass; the write button ignores clicks while it is null.
     */
    private UnpaLabPreferenceData unpaLabData = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.unpa_lab_data_list_activity_layout);
            writeIcon = findViewById(R.id.write_button);
            this.toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            SizeUtilClass.getInstance().setViewSize(writeIcon, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            // The button starts VISIBLE, so the first hide request from onScrollAction takes the
            // VISIBLE branch.
            writeIcon.setVisibility(View.VISIBLE);
            writeIcon.setOnClickListener(writeIconClick);

            Intent intent = getIntent();
            // Each of the three guards below finishes the activity and returns before the fragment
            // is created or the receiver is registered.
            if(intent == null)
            {
                UserLog.d(TAG, "intent is empty!");
                finish();
                return;
            }

            // The sender must store the command under this same key, the class's simple name, or
            // the activity closes.
            CommandOpenUnpaLabDataListActivity data = intent.getParcelableExtra(CommandOpenUnpaLabDataListActivity.class.getSimpleName());
            if(data == null)
            {
                UserLog.d(TAG, "unpa lab data is empty!");
                finish();
                return;
            }

            unpaLabData = data.getUnpaLabData();
            if(unpaLabData == null)
            {
                UserLog.d(TAG, "unpa lab data is empty!");
                finish();
                return;
            }

            toolbar.setToolbarTitle(unpaLabData.getTitle());

            Bundle args = new Bundle();
            // The fragment receives the entry through its arguments under this key.
            args.putParcelable("KEY_PARCELABLE_UNPA_LAB_DATA", unpaLabData);
            fragment = new DisReviewListFragment();
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();

            // Registered last, so an early finish skips registration; onDestroy still calls
            // unregister, and any error there is caught and logged.
            registerArticleEventReceiver();
        }
        catch (Exception e)
        {
            // A failure anywhere in setup is only logged, so the activity can stay open with a
            // partly built screen.
            UserLog.e(TAG, "on create error" , e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops forwarding once the
        // activity is destroyed.
        unregisterArticleEventReceiver();
    }

    private void registerArticleEventReceiver()
    {
        try
        {
            //監聽事件
            IntentFilter intentFilter = new IntentFilter();
            // These strings must match the actions broadcast by the writer exactly, or no events
            // arrive.
            intentFilter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS");
            intentFilter.addAction("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS");
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "register article event receiver error", e);
        }
    }

    private void unregisterArticleEventReceiver()
    {
        try
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "on destroy error", e);
        }
    }

    /**
     * Loaded on the first scroll callback and then reused for every later call.
     */
    private Animation animShow = null, animHide = null;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reports this screen name to UserLog each time the activity comes to the foreground.
        UserLog.sendCurrentScreenName(this, "DisreviewListScreen");
    }

    @Override
    public void onScrollAction(boolean isShow)
    {
        try
        {
            if(animShow == null)
                animShow = AnimationUtils.loadAnimation(this, R.anim.anim_show);
            if(animHide == null)
                animHide = AnimationUtils.loadAnimation(this, R.anim.anim_hide);

            // The visibility checks make repeated calls with the same flag do nothing, so a stream
            // of scroll events does not restart the animation.
            if(isShow && writeIcon.getVisibility() == View.GONE)
            {
                writeIcon.setVisibility(View.VISIBLE);
                writeIcon.startAnimation(animShow);
            }
            else if(!isShow && writeIcon.getVisibility() == View.VISIBLE)
            {
                writeIcon.startAnimation(animHide);
                writeIcon.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            UserLog.e(TAG, "on scroll action error !!", e);
        }
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent == null)
                return;

            try
            {
                String action = intent.getAction();
                if(action == null)
                    return;

                // A write success adds the feed to the fragment's list and a delete success
                // removes it; a missing feed or a feed that is not a DisReview is ignored.
                if ("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS".equals(action))
                {
                    Feed feed = intent.getParcelableExtra("KEY_PARCELABLE_FEED");
                    if(feed == null)
                        return;

                    if(!(feed instanceof DisReview))
                        return;

                    // Handle the event here.
                    if(fragment != null)
                        fragment.addListItem(feed);

                }
                else if("com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS".equals(action))
                {
                    Feed feed = intent.getParcelableExtra("KEY_PARCELABLE_FEED");
                    if(feed == null)
                        return;

                    if(!(feed instanceof DisReview))
                        return;

                    // Handle the event here.
                    if(fragment != null)
                        fragment.removeListItem(feed);
                }
            }
            catch (Exception e)
            {
                UserLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };

    private View.OnClickListener writeIconClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // Clicks are ignored until onCreate has loaded the entry.
                if(unpaLabData == null)
                    return;

                if (LoginProcessHelper.isLogin())
                {
                    // Opens the writer for a disreview feed with
                    // UnpaDef.REQUEST_CODE_ARTICLE_WRITE as its request code.
                    CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(BaseActivity.getCurrentActivity(), FeedType.disreview);
                    command.setRequestCode(UnpaDef.REQUEST_CODE_ARTICLE_WRITE);
                    command.execute();
                }
                else
                {
                    // A user who is not logged in is sent to the start screen with a dialog
                    // instead of the writer.
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            }
            catch (Exception e)
            {
                UserLog.e(TAG, "write icon click error !!", e);
            }
        }
    };
}
