/*
 * Shows another user's feed list of one feed type. The intent carries a
 * CommandOpenOtherFeedListActivity parcelable, from which the screen takes the feed type, target
 * user uuid and feed count. It titles the toolbar by feed type, puts the count in the subtitle,
 * and hosts an OtherFeedListFragment that gets the type and uuid through its arguments. Any
 * exception during this setup is logged, and the screen keeps whatever was set up before it.
 */
package com.ui.monyapp.article.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.article.fragment.OtherFeedListFragment;
import com.ui.monyapp.command.openactivity.CommandOpenOtherFeedListActivity;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class OtherFeedListActivity extends RecycledImageActivity {
    private static final String TAG = "OtherFeedListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.base_listable_activity_layout);
            // The toolbar must be found in the layout set just above before it can become the
            // action bar.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            CommandOpenOtherFeedListActivity command = null;
            // These defaults stay when there is no intent: count 0, with null type and uuid.
            int count = 0;
            String targetUserUuid = null;
            Intent i = getIntent();

            FeedType feedType = null;

            if (i != null) {
                // The extra is keyed by the command class's simple name, so the opening side must
                // use the same key.
                command = i.getParcelableExtra(CommandOpenOtherFeedListActivity.class.getSimpleName());
                feedType = command.getFeedType();
                targetUserUuid = command.getTargetUserUuid();
                count = command.getOtherFeedCount();
            }


            // Calling equals on the constants tolerates a null feedType, which falls to the final
            // else and gets the power review title.
            if (FeedType.powerreview.equals(feedType)) {
                toolbar.setToolbarTitle(R.string.feed_powerreview);
            } else if (FeedType.review.equals(feedType)) {
                toolbar.setToolbarTitle(R.string.feed_powerreview);
            } else if (FeedType.minireview.equals(feedType)) {
                toolbar.setToolbarTitle(R.string.feed_minireview);
            } else if (FeedType.beautyshot.equals(feedType)) {
                toolbar.setToolbarTitle(R.string.feed_beautyshot);
            } else if (FeedType.beautytip.equals(feedType)) {
                toolbar.setToolbarTitle(R.string.feed_beauty_tip);
            }else {
                toolbar.setToolbarTitle(R.string.feed_powerreview);
            }
            // The count is inserted as a string into the subtitle format; a count of 12 fills in
            // "12".
            toolbar.setSubtitle(String.format(getString(R.string.more_title_subtitle_format), String.valueOf(count)));


            Fragment fragment = new OtherFeedListFragment();
            Bundle args = new Bundle();
            // These two keys are the only way this screen passes the type and uuid to the
            // fragment.
            args.putParcelable("PARCELABLE_FEED_TYPE", feedType);
            args.putString("STRING_TARGET_USER_UUID", targetUserUuid);
            fragment.setArguments(args);
            // replace leaves only this fragment in the container, even when onCreate runs again
            // after recreation.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
        } catch (Exception e) {
            DLog.e(TAG, "other feed list on create error", e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is reported on every resume, not only when the screen is first created.
        UserLog.sendCurrentScreenName(this, "OtherReviewListScreen");
    }
}
