/*
 * Loads one article by uuid off the main thread and hands it to a list fragment chosen from the
 * article's verb. onCreate reads the open command from the intent, registers a local broadcast
 * receiver and the comment input, then starts the load. onPostExecute either closes the screen or
 * builds the fragment, sets the title and starts the list. refreshData and getData are the
 * ListableActivity hooks, and feed holds the last loaded article for both. The comment screen
 * opens automatically at most once.
 */
package com.ui.monyapp.article.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.article.fragment.BrandTipListableFragment;
import com.ui.monyapp.article.fragment.DisReviewListableFragment;
import com.ui.monyapp.article.fragment.MiniReviewListableFragment;
import com.ui.monyapp.article.fragment.PhotoListableFragment;
import com.ui.monyapp.article.fragment.PowerReviewListableFragment;
import com.ui.monyapp.article.fragment.QuestionListableFragment;
import com.ui.monyapp.article.fragment.ReviewListableFragment;
import com.ui.monyapp.article.fragment.TalkListableFragment;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.request.type.RequestGetArticle;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Detail screen of one article (talk, question, review, power review, mini review, photo, brand
 * tip, dis-review). The feed is loaded by the uuid of CommandOpenArticleListableActivity, and the
 * list fragment of its verb shows it. Without a feed the screen closes.
 */
public class ArticleListableActivity extends ListableActivity {
    private static final String TAG = "ArticleListableActivity";

    /**
     * Extras that callers of startArticleDetailedActivity put in their bundle.
     */
    private static final String BOOLEAN_IS_OPEN_COMMENT = "BOOLEAN_IS_OPEN_COMMENT";
    /**
     * Read only from the extras bundle. The activity itself gets these values from the parcelled
     * command.
     */
    private static final String BUNDLE_IS_ANONYMOUS = "BUNDLE_IS_ANONYMOUS";

    /**
     * The last loaded article. It keeps its earlier value when a later load fails.
     */
    private Feed feed = null;
    private String feedUuid = null;
    /**
     * Taken from the command at first, then replaced by the loaded feed's verb when that verb is
     * not null.
     */
    private FeedType feedType = null;
    private boolean isOpenComment = false;
    private boolean isAnonymous = false;

    /**
     * Created on the first successful load. Later loads reuse it while it is set.
     */
    private ListableActivityListFragment fragment = null;

    /**
     * Opens the detail screen of a feed (beauty tips open their pager, see
     * CommandOpenArticleListableActivity). extras may be null; it may hold BOOLEAN_IS_OPEN_COMMENT
     * and BUNDLE_IS_ANONYMOUS.
     */
    public static void startArticleDetailedActivity(Context context, String uuid, FeedType type, Bundle extras) {
        try {
            CommandOpenArticleListableActivity command = new CommandOpenArticleListableActivity(context, uuid, type);
            if (extras != null) {
                // Missing keys default to false.
                command.setIsOpenComment(extras.getBoolean(BOOLEAN_IS_OPEN_COMMENT, false));
                command.setIsAnonymous(extras.getBoolean(BUNDLE_IS_ANONYMOUS, false));
            }
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "start article detailed activity error", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Listens for the action equal to this class's simple name. onDestroy unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter(ArticleListableActivity.class.getSimpleName()));
            // The comment bar's reply and edit reach its input under this tag, before the fragment sets it up.
            WritableCommentControlManager.getInstance().init(this, "PLUS_EVENT_COMMENT_CONTROL_TAG", findViewById(R.id.main_layout));

            Intent intent = getIntent();
            if (intent != null) {
                // The open command is stored as a parcelable under its class simple name. Its
                // fields supply the uuid, type and the two flags.
                CommandOpenArticleListableActivity command = intent.getParcelableExtra(
                        CommandOpenArticleListableActivity.class.getSimpleName());
                feedUuid = command.getFeedUuid();
                feedType = command.getType();
                isOpenComment = command.getIsOpenComment();
                isAnonymous = command.getIsAnonymous();
            }

            // Loads in the background, so nothing of the article shows until onPostExecute.
            getFeed();
        } catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "ArticleDetailScreen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration and the init from onCreate, using the same tag.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        WritableCommentControlManager.getInstance().destroy("PLUS_EVENT_COMMENT_CONTROL_TAG");
    }

    private void getFeed() {
        new AsyncTask<Void, Void, Feed>() {
            @Override
            protected Feed doInBackground(Void... params) {
                // refreshData catches its own errors and returns the earlier feed, so a failed
                // first load returns null here.
                return (Feed) refreshData();
            }

            @Override
            protected void onPostExecute(Feed result) {
                try {
                    // With no article at all (not found, a network error, or any failure on the
                    // first load), the screen closes.
                    if (result == null) {
                        finish();
                        return;
                    }
                    feed = result;
                    // The loaded verb takes priority over the one from the command. A null verb
                    // keeps the command's value.
                    if (feed.getVerb() != null) {
                        feedType = feed.getVerb();
                    }

                    togglePrgressBar(false);

                    if (fragment == null) {
                        fragment = createFragment(feedType);
                    }
                    toolbar.setToolbarTitle(fragment.getTitle(feed));
                    startList(fragment);

                    if (isOpenComment) {
                        // Opened from a comment push: the comments open over the article once.
                        isOpenComment = false;
                        openComment();
                    }

                    // A null type is logged with an empty label.
                    UserLog.logEventIncreaseValueForGA("Article", "Read", feedType != null ? feedType.name() : "", false);
                } catch (Exception e) {
                    DLog.w(TAG, "article list activity error", e);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * The fragment of each verb. A verb without a fragment of its own is shown as a review.
     */
    private ListableActivityListFragment createFragment(FeedType type) {
        // A null type, or any verb not listed below, falls back to the review fragment.
        if (type == null) {
            return new ReviewListableFragment();
        }
        switch (type) {
            case talk:
                // Only the talk fragment gets the anonymous flag.
                TalkListableFragment talkFragment = new TalkListableFragment();
                talkFragment.setIsAnonymous(isAnonymous);
                return talkFragment;
            case question:
            // An answer is shown with the question fragment.
            case answer:
                return new QuestionListableFragment();
            case powerreview:
                return new PowerReviewListableFragment();
            case minireview:
                return new MiniReviewListableFragment();
            case beautyshot:
                return new PhotoListableFragment();
            case brandtip:
                return new BrandTipListableFragment();
            case disreview:
                return new DisReviewListableFragment();
            default:
                return new ReviewListableFragment();
        }
    }

    private void openComment() {
        try {
            if (feed instanceof ICommentable) {
                CommandOpenCommentActivity command = new CommandOpenCommentActivity(this, (ICommentable) feed);
                // A null count is sent as 0.
                Integer count = ((ICommentable) feed).getCommentCount();
                command.setTotalCount(count != null ? count : 0);
                command.setIsAnonymous(isAnonymous);
                command.setFrom(ArticleListableActivity.class);
                command.execute();
            }
        } catch (Exception e) {
            DLog.e(TAG, "open comment error", e);
        }
    }

    /**
     * Blocking fetch, run from doInBackground. On failure the feed loaded before (null at first)
     * is returned.
     */
    @Override
    public Object refreshData() {
        try {
            Map<RequestGetArticle, Object> params = new HashMap<>();
            // The user uuid is sent only when the token has a non-empty one.
            String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
            if (!TextUtils.isEmpty(userUuid)) {
                params.put(RequestGetArticle.useruuid, userUuid);
            }
            // otherarticlecount is set to 3 on every request.
            params.put(RequestGetArticle.otherarticlecount, 3);

            // Assigned only when getFeed returns. Any exception leaves the earlier feed in place.
            feed = FeedManager.getInstance().getFeed(BasicDataManager.getInstance().getToken(), feedUuid, params);
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "get feed network error", e);
        } catch (NotFoundException e) {
            DLog.w(TAG, "get feed not found error", e);
        } catch (Exception e) {
            DLog.e(TAG, "refresh data error", e);
        }
        return feed;
    }

    @Override
    public Object getData() {
        return feed;
    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    /**
     * A modified or answered article is announced with this class's simple name as the action;
     * the list is then loaded again.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only an attached fragment is updated. A broadcast that arrives before the first
                // load, or after the fragment has been detached, is ignored.
                if (fragment != null && fragment.isAdded()) {
                    fragment.update();
                }
            } catch (Exception e) {
                DLog.e(TAG, "broadCastReceiver error !!", e);
            }
        }
    };
}
