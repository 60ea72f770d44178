/*
 * Hosts the comment list for one commentable item, optionally above an embedded video player, and
 * returns the updated comments, the comment count and the playback state to the caller when the
 * user leaves. onCreate reads a CommandOpenCommentActivity parcel from the intent. When that
 * parcel already carries the item, the comment fragment is built at once; otherwise
 * requestFeedData fetches the feed in the background and builds the fragment afterwards.
 * totalCount is shared state: it seeds the toolbar title, is adjusted by the fragment's write and
 * delete callbacks, and is returned in onBackPressed. The parcel selects one of two modes, a full
 * list with toolbar or a bottom-bar form, and that mode decides the animations, the fragment type
 * and how results are collected.
 */
package com.ui.monyapp.sns.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.pluszone.fragment.TextCommentBottomBarFragment;
import com.ui.monyapp.pluszone.fragment.TextCommentFragment;
import com.ui.monyapp.video.YoutubeVideoPlayerFragment;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentActivity extends BaseActivity {
    private static final String TAG = CommentActivity.class.getSimpleName();

    public static final String BUNDLE_FROM = "bundle_from";
    public static final String BUNDLE_OPEN_KEYBOARD = "bundle_open_keyboard";
    public static final String BOOLEAN_IS_PLAYING = "BOOLEAN_IS_PLAYING";
    public static final String INT_CURRENT_MILLIS = "INT_CURRENT_MILLIS";
    public static final String COMMENT_TOTAL_COUNT = "COMMENT_TOTAL_COUNT";


    private final static String FRAGMENT_TAG = "CommentFragment";

    /**
     * Upper bound on how many of the item's existing comments getCommentList copies into the
     * returned list.
     */
    private static final int MAX_COMMENT_COUNT = 5;


    /**
     * Set only by createCommentFragment; onBackPressed returns RESULT_OK only when this is
     * non-null.
     */
    private Fragment commentFragment = null;
    private CommentType commentType = null;
    /**
     * Taken from the parcel in onCreate; createCommentFragment's parameter has the same name, so a
     * fetched feed never replaces this field.
     */
    private ICommentable iCommentable = null;


    /**
     * Seeded from the parcel, then moved by one for each write or delete callback and for each new
     * bottom-bar comment in onBackPressed.
     */
    private int totalCount = 0;

    /**
     * True selects TextCommentBottomBarFragment, fade animations and a hidden toolbar; false
     * selects TextCommentFragment with the count title and slide animations.
     */
    private boolean commentBottomBarMode = false;

    private YoutubeVideoPlayerFragment playerFragment = null;
    private int frameLayoutId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            // A missing intent, or a missing parcel below, returns before any layout is set, so
            // nothing is shown.
            if (intent == null) {
                return;
            }

            // The parcel's extra key is the simple class name; createCommentFragment and
            // getCommentList read it back the same way.
            CommandOpenCommentActivity commandOpenCommentActivity = intent.getParcelableExtra(CommandOpenCommentActivity.class.getSimpleName());
            if (commandOpenCommentActivity == null) {
                return;
            }

            commentType = commandOpenCommentActivity.getCommentType();
            iCommentable = commandOpenCommentActivity.getCurrentICommentable();
            commentBottomBarMode = commandOpenCommentActivity.isCommentBottomBarMode();

            VideoObject videoObject = commandOpenCommentActivity.getVideoResourceObject();
            boolean isPlaying = commandOpenCommentActivity.isPlaying();
            int currentMillis = commandOpenCommentActivity.getCurrentMillis();

            if (commentBottomBarMode) {
                overridePendingTransition(R.anim.anim_fade_in_fast, 0);
            } else {
                overridePendingTransition(R.anim.slide_bottom_to_top, 0);
            }

            setContentView(R.layout.new_comment_activity);

            // toolbar is a field of the base class; setCommentCountTitle writes its title and
            // subtitle through it later.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);


            // Read before the title is built, so setCommentCountTitle shows the count the caller
            // passed in.
            totalCount = commandOpenCommentActivity.getTotalCount();
            if (commentBottomBarMode) {
                toolbar.setVisibility(View.GONE);
            } else {
                setCommentCountTitle();
            }

            View videCommerceLayout = findViewById(R.id.video_commerce_layout);
            if (videoObject != null) {
                videCommerceLayout.setVisibility(View.VISIBLE);
                setVideoResourceLayout(videoObject, isPlaying, currentMillis);
            } else {
                videCommerceLayout.setVisibility(View.GONE);
            }


            // The fragment is built at once only when an item is present and it is not a Question
            // opened for a specific answer; a Question with an answer uuid is always fetched again
            // by that answer uuid.
            if (iCommentable != null && !(iCommentable instanceof Question && !TextUtils.isEmpty(commandOpenCommentActivity.getAnswerUuid()))) {
                // ICommentable 오브젝트가 있으면, (ICommentable의 Comments를 가져와야함)
                createCommentFragment(null);
            } else {
                // ICommentable 오브젝트가 없으면, Network로 가져와야 한다.
                String uuid = !TextUtils.isEmpty(commandOpenCommentActivity.getCurrentFeedUuid()) ? commandOpenCommentActivity.getCurrentFeedUuid() : (iCommentable != null ? iCommentable.getUuid() : null);
                // Request id priority is answer uuid, then the parcel's feed uuid, then the item's
                // own uuid. For example, with no answer uuid and an empty feed uuid,
                // iCommentable.getUuid() is used. If all are empty, nothing is fetched and no
                // comment fragment appears.
                String requestUuid = !TextUtils.isEmpty(commandOpenCommentActivity.getAnswerUuid()) ? commandOpenCommentActivity.getAnswerUuid() : uuid;
                if (!TextUtils.isEmpty(requestUuid)) {
                    requestFeedData(requestUuid);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
            // Any exception during setup, such as a missing view, ends in
            // BaseActivity.removeAllActivity().
            BaseActivity.removeAllActivity();
        }
    }

    /**
     * Fetches the feed by uuid with the stored token off the main thread, then builds the comment
     * fragment on the main thread. On a network or other error the result is null, no fragment is
     * created and commentFragment stays null.
     */
    private void requestFeedData(String uuid) {
        try {
            new AsyncTask<String, Void, Feed>() {
                @Override
                protected Feed doInBackground(String... params) {
                    Feed feed = null;
                    try {
                        String feedUuid = params[0];
                        feed = FeedManager.getInstance().getFeed(BasicDataManager.getInstance().getToken(), feedUuid, null);
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get feed network error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, " doInBackground()", e);
                    }


                    return feed;
                }

                @Override
                protected void onPostExecute(Feed feed) {
                    if (feed != null) {
                        try {
                            // The feed becomes the fragment's item, so createCommentFragment
                            // writes it and its uuid into the parcel object it reads.
                            createCommentFragment((ICommentable) feed);
                        } catch (Exception e) {
                            DLog.e(TAG, " onPostExecute()", e);
                        }
                    }
                    super.onPostExecute(feed);
                }
            }.execute(uuid);
        } catch (Exception e) {
            DLog.e(TAG, "request feed data error", e);
        }
    }

    private void setVideoResourceLayout(VideoObject videoObject, boolean isPlaying, int currentMillis) {
        if (videoObject == null) {
            return;
        }

        try {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.youtube_video_player_fragment);
            // The frame is given the id supplied by YoutubeVideoPlayerFragment, and the player is
            // placed under that same id.
            frameLayoutId = YoutubeVideoPlayerFragment.getFrameLayoutId();
            frameLayout.setId(frameLayoutId);
            frameLayout.bringToFront();

            playerFragment = new YoutubeVideoPlayerFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                // Any earlier player under the same tag is removed first, so a single player sits
                // in the frame.
                Fragment fragment = fragmentManager.findFragmentByTag("YOUTUBE_VIDEO_TAG");
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }

                // The caller's play flag and position are set before the fragment is attached, so
                // playback resumes where it was.
                playerFragment.setVideoKey(videoObject.getUuid(), isPlaying, currentMillis);
                fragmentManager.beginTransaction().replace(frameLayoutId, playerFragment, "YOUTUBE_VIDEO_TAG").commit();

            }
        } catch (Exception e) {
            DLog.e(TAG, "set video resource layout error", e);
        }
    }


    /**
     * Example: totalCount 3 sets the plain label as title and a subtitle formatted with 3;
     * totalCount 0 or less sets only a title built from the label with comment_title_format.
     * DisReview items use the answer-comment label instead.
     */
    private void setCommentCountTitle() {
        try {
            String commentText = "";
            if (iCommentable != null && iCommentable instanceof DisReview) {
                commentText = getString(R.string.answer_comment_text);
            } else {
                commentText = getString(R.string.comment_text);
            }

            if (totalCount > 0) {
                String subTitle_description_str = String.format(getString(R.string.total_comment_count_subtitle_format), totalCount);

                if (toolbar != null) {
                    toolbar.setToolbarTitle(commentText);
                    toolbar.setSubtitle(subTitle_description_str);
                }

            } else {
                String title_description_str = String.format(getString(R.string.comment_title_format), commentText);

                if (toolbar != null) {
                    toolbar.setToolbarTitle(title_description_str);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "set comment count title error", e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "CommentListScreen");
    }


    /**
     * Attached only to TextCommentFragment, so in bottom-bar mode the title is never updated this
     * way; each write or delete shifts totalCount by one and redraws the title.
     */
    private TextCommentFragment.ICommentChangeListener textCommentChangeListener = new TextCommentFragment.ICommentChangeListener() {

        @Override
        public void onCommentWrote(Comment comment) {
            totalCount++;
            setCommentCountTitle();
        }

        @Override
        public void onCommentDeleted(Comment comment) {
            totalCount--;
            setCommentCountTitle();
        }
    };

    /**
     * Builds the fragment's arguments from the activity intent's extras, after first adding the
     * caller's origin class and keyboard flag to that intent; onBackPressed later reads
     * BUNDLE_FROM from the same intent. A non-null argument is also set as current item and feed
     * uuid on the parcel object read here.
     */
    private void createCommentFragment(ICommentable iCommentable) {
        try {
            Intent intent = getIntent();
            CommandOpenCommentActivity commandOpenCommentActivity = intent.getParcelableExtra(CommandOpenCommentActivity.class.getSimpleName());
            if (commandOpenCommentActivity.getFrom() != null) {
                intent.putExtra(CommentActivity.BUNDLE_FROM, commandOpenCommentActivity.getFrom());
            }
            intent.putExtra(CommentActivity.BUNDLE_OPEN_KEYBOARD, commandOpenCommentActivity.getIsKeyBoardOpen());

            if (iCommentable != null) {
                commandOpenCommentActivity.setCurrentICommentable(iCommentable);
                commandOpenCommentActivity.setCurrentFeedUuid(iCommentable.getUuid());
            }

            if (commentBottomBarMode) {
                commentFragment = new TextCommentBottomBarFragment();
            } else {
                commentFragment = new TextCommentFragment();
                ((TextCommentFragment) commentFragment).setCommentChangeListener(textCommentChangeListener);
            }

            commentFragment.setArguments(intent.getExtras());

            // Placed in content_layout under FRAGMENT_TAG, which onBackPressed uses to find it,
            // and added to the back stack.
            if (!commentFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, commentFragment, FRAGMENT_TAG).addToBackStack(null).commit();
            }

            // Log관련
            String commentTypeStr = commentType != null ? commentType.name() : "unknwon";
            // Records one comment-read event, labelled with the comment type name or a fallback
            // text when the type is null.
            UserLog.logEventIncreaseValueForGA("Comment", "Read", commentTypeStr, false);
        } catch (Exception e) {
            DLog.e(TAG, " createCommentFragment()", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {

            Intent intent = new Intent();
            // The result intent starts as a copy of all received extras, including the parcel and
            // the flags added in createCommentFragment.
            intent.putExtras(getIntent());

            // Reopens the originating screen class only when an item came with the parcel and an
            // origin was recorded.
            if (iCommentable != null && getIntent().hasExtra(BUNDLE_FROM)) {
                try {
                    final Class<?> from = (Class<?>) getIntent().getSerializableExtra(BUNDLE_FROM);
                    final Bundle bundle = getIntent().getExtras();

                    startActivityIfNotExist(from, bundle);
                } catch (Exception e) {
                    DLog.e(TAG, " onBackPressed()", e);
                }
            }

            // set last comment.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                if (fragment instanceof TextCommentFragment) {
                    ArrayList<Comment> arrayList = ((TextCommentFragment) fragment).getLatestComments();
                    intent.putParcelableArrayListExtra(Comment.class.getSimpleName(), arrayList);
                } else if (fragment instanceof TextCommentBottomBarFragment) {
                    TextCommentBottomBarFragment commentBottomBarFragment = (TextCommentBottomBarFragment) fragment;
                    TextCommentBottomBarFragment.UpdatedCommentData updatedCommentData = commentBottomBarFragment.getUpdatedCommentData();
                    if (updatedCommentData != null) {
                        ArrayList<Comment> arrayList = getCommentList(updatedCommentData);
                        intent.putParcelableArrayListExtra(Comment.class.getSimpleName(), arrayList);
                        // A new bottom-bar comment raises totalCount by one and an edit leaves it
                        // unchanged; list mode needs nothing here because its listener has already
                        // counted.
                        if (!updatedCommentData.isEditComment()) {
                            totalCount++;
                        }
                    }
                }
                // The count is returned only when the comment fragment was found.
                intent.putExtra(COMMENT_TOTAL_COUNT, totalCount);
            }

            // 현재 재생되고 있는 비디오에 대한 정보.
            if (playerFragment != null) {
                // Playback state is read from the live player, not taken from the values this
                // screen was opened with.
                boolean isPlaying = playerFragment.isPlaying();
                int currentMillis = playerFragment.getCurrentMillis();

                intent.putExtra(BOOLEAN_IS_PLAYING, isPlaying);
                intent.putExtra(INT_CURRENT_MILLIS, currentMillis);
            }

            // RESULT_OK means a comment fragment was built; a failed or skipped feed fetch gives
            // RESULT_CANCELED with the same extras.
            int resultCode = RESULT_CANCELED;
            if (commentFragment != null) {
                resultCode = RESULT_OK;
            }
            setResult(resultCode, intent);

            finish();

            // The exit animation matches the enter animation from onCreate: a fade in bottom-bar
            // mode, otherwise a slide down.
            if (commentBottomBarMode) {
                overridePendingTransition(0, R.anim.anim_fade_out_fast);
            } else {
                overridePendingTransition(0, R.anim.slide_top_to_bottom);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error", e);
        }
    }

    /**
     * Rebuilds the caller's preview list from the first MAX_COMMENT_COUNT comments of the item,
     * with the bottom-bar change applied. Returns null if anything throws, e.g. when no item is
     * available.
     */
    private ArrayList<Comment> getCommentList(TextCommentBottomBarFragment.UpdatedCommentData updatedCommentData) {
        ArrayList<Comment> comments = null;

        try {
            CommandOpenCommentActivity commandOpenCommentActivity = getIntent().getParcelableExtra(CommandOpenCommentActivity.class.getSimpleName());
            // The parcel's item is used when present; the field is only the fallback.
            ICommentable currentCommentable = commandOpenCommentActivity != null && commandOpenCommentActivity.getCurrentICommentable() != null ? commandOpenCommentActivity.getCurrentICommentable() : iCommentable;
            List<Comment> prevComments = currentCommentable.getComments();

            comments = new ArrayList<>();
            int idx = 0;
            if (prevComments != null) {
                // Example: 8 previous comments copy indices 0–4, while 3 previous comments copy
                // all three.
                idx = prevComments.size() <= MAX_COMMENT_COUNT ? prevComments.size() : MAX_COMMENT_COUNT;
                for (int i = 0; i < idx; i += 1) {
                    comments.add(prevComments.get(i));
                }
            }

            if (updatedCommentData == null) {
                return comments;
            }

            int targetIdx = -1;
            // An edit replaces the copied comment with the same uuid; if that comment lies beyond
            // the first five, nothing changes. No count is raised for an edit.
            if (updatedCommentData.isEditComment()) {
                for (int i = 0; i < comments.size(); i += 1) {
                    Comment comment = comments.get(i);
                    if (comment != null && comment.getUuid() != null && comment.getUuid().equals(updatedCommentData.getComment().getUuid())) {
                        targetIdx = i;
                        break;
                    }
                }

                if (targetIdx != -1) {
                    comments.set(targetIdx, updatedCommentData.getComment());
                }
                return comments;
            }

            // A reply goes to the front of its parent's reply list and raises the parent's count
            // by one, with null counted as 0. If the parent is not among the copied comments, the
            // reply is not added, but the item's count below still rises.
            if (!TextUtils.isEmpty(updatedCommentData.getTargetCommentUuid())) {
                Comment parentComment = null;
                for (int i = 0; i < comments.size(); i += 1) {
                    Comment comment = comments.get(i);
                    if (comment != null && comment.getUuid() != null && comment.getUuid().equals(updatedCommentData.getTargetCommentUuid())) {
                        parentComment = comment;
                        break;
                    }
                }

                if (parentComment != null) {
                    List<Comment> targetCommentList = parentComment.getComments();
                    if (targetCommentList == null) {
                        targetCommentList = new ArrayList<>();
                        parentComment.setComments(targetCommentList);
                    }
                    targetCommentList.add(0, updatedCommentData.getComment());

                    int commentCount = 0;
                    if (parentComment.getCommentCount() != null) {
                        commentCount = parentComment.getCommentCount();
                    }
                    commentCount += 1;
                    parentComment.setCommentCount(commentCount);
                }
            } else {
                // A new top-level comment goes to the front, so the list can hold
                // MAX_COMMENT_COUNT + 1 entries.
                comments.add(0, updatedCommentData.getComment());
            }

            // Reached for every new comment or reply but never for edits: the item's count rises
            // by one, so a null count becomes 1.
            int commentCount = 0;
            if (currentCommentable.getCommentCount() != null) {
                commentCount = (int) currentCommentable.getCommentCount();
            }
            commentCount += 1;
            currentCommentable.setCommentCount(commentCount);
        } catch (Exception e) {
            DLog.e(TAG, "get comment list error", e);
            return null;
        }

        return comments;
    }

}
