/*
 * Shows the full comment screen for one commentable target. The target comes from a
 * CommandOpenCommentActivity in the arguments. It creates two child fragments: a
 * TextCommentListFragment for the comments and a BottomMenuCommentFragment for writing them. The
 * bottom menu reports its events straight to the list fragment. The options menu switches the list
 * between timeline-descending and popularity order. Comment additions and deletions reported by
 * the list are passed on to an optional ICommentChangeListener that the caller sets, and
 * getLatestComments reads the current comments back from the list fragment.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;

import java.util.ArrayList;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class TextCommentFragment extends RecycledImageFragment {

    private static final String TAG = "TextCommentFragment";
    private TextCommentListFragment commentListFragment = null;
    private boolean isAnonymous = false;
    private ICommentable targetCommentableData = null;
    private String targetUuid = null;
    private FeedType targetFeedType = null;
    private CommentType commentType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.text_comment_fragment_layout, container, false);

            if (rootView == null) {
                return null;
            }

            Bundle bundle = getArguments();
            // read the command passed in the arguments
            if (bundle != null) {
                CommandOpenCommentActivity commentCommand = bundle.getParcelable(
                        CommandOpenCommentActivity.class.getSimpleName());

                if (commentCommand != null) {
                    this.isAnonymous = commentCommand.getIsAnonymous();
                    this.commentType = commentCommand.getCommentType();
                    this.targetCommentableData = commentCommand.getCurrentICommentable();
                    this.targetUuid = targetCommentableData.getUuid();
                    if (targetCommentableData instanceof Feed) {
                        this.targetFeedType = ((Feed)targetCommentableData).getVerb();
                    }
                }
            }

            // get comment list fragment
            commentListFragment = new TextCommentListFragment();
            bundle = new Bundle();
            bundle.putBoolean("BOOLEAN_IS_ANONYMOUS_COMMENT", this.isAnonymous);
            // Question targets start with time-descending sort turned off; every other target,
            // including a missing one, starts with it turned on.
            if (this.targetCommentableData != null && this.targetCommentableData instanceof Question) {
                bundle.putBoolean("BOOLEAN_IS_TIME_LINE_DESC_SORT", false);
            }
            else {
                bundle.putBoolean("BOOLEAN_IS_TIME_LINE_DESC_SORT", true);
            }

            bundle.putParcelable("PARCELABLE_COMMENT_TYPE", this.commentType);
            bundle.putString("STRING_TARGET_UUID", this.targetUuid);
            // The feed type is non-null only when the target is a Feed; otherwise null is stored.
            bundle.putParcelable("PARCELABLE_TARGET_FEED_TYPE", this.targetFeedType);
            commentListFragment.setArguments(bundle);
            // Only the list fragment's events come to this fragment, through
            // commentListEventListener.
            commentListFragment.setEventListener(commentListEventListener);

            // get bottom menu fragment
            BottomMenuCommentFragment fragment = new BottomMenuCommentFragment();
            bundle = new Bundle();
            bundle.putString("KEY_STRING_MAIN_TARGET_UUID", this.targetCommentableData.getUuid());
            bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE", this.commentType);
            bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE", this.targetFeedType);
            fragment.setArguments(bundle);
            // The list fragment is the bottom menu's listener, so a comment written in the bottom
            // menu reaches the list directly, without passing through this fragment.
            fragment.setEventListener(commentListFragment);

            WritableCommentControlManager.getInstance().init(getActivity(),
                    "PLUS_EVENT_COMMENT_CONTROL_TAG", rootView);

            // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be
            // invoked for this fragment.
            setHasOptionsMenu(true);

            // add comment list fragment into frame layout
            getChildFragmentManager().beginTransaction().replace(
                    R.id.comment_list_frame_layout, commentListFragment)
                    .commit();

            // add bottom fragment into frame layout
            getChildFragmentManager().beginTransaction().replace(
                    R.id.bottom_menu_frame_layout, fragment)
                    .commit();

            return rootView;
        }
        catch(Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        try {
            inflater.inflate(R.menu.text_comment_fragment_menu, menu);
        }
        catch(Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            // The timeline item sets time-descending sort and the popularity item turns it off.
            // Other items fall through, and the super result is always returned, so selection is
            // not consumed here.
            switch (item.getItemId()) {
                case R.id.action_timeline_desc: {
                    setTimeDescSortFilter(true);
                    break;
                }
                case R.id.action_popularity_desc: {
                    setTimeDescSortFilter(false);
                    break;
                }
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "on option item selected error", e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Added and deleted comments are forwarded to commentChangeListener when one is set.
     * Modifications are received but not forwarded.
     */
    private TextCommentListFragment.EventListener commentListEventListener = new TextCommentListFragment.EventListener() {
        @Override
        public void onCommentAdded(Comment comment) {

            try {
                if (commentChangeListener != null) {
                    commentChangeListener.onCommentWrote(comment);
                }
            }
            catch(Exception e) {
                DLog.e(TAG, "on comment added error", e);
            }
        }

        @Override
        public void onCommentDeleted(Comment comment) {

            try {
                if (commentChangeListener != null) {
                    commentChangeListener.onCommentDeleted(comment);
                }
            }
            catch(Exception e) {
                DLog.e(TAG, "on comment deleted error", e);
            }
        }

        @Override
        public void onCommentModified(Comment comment) {

        }
    };

    /**
     * The sort flag is changed first and the list is then refreshed so it reloads in the new
     * order. Nothing happens before the list fragment exists.
     */
    private void setTimeDescSortFilter(boolean isTimeDescSort) {

        try {
            if (commentListFragment != null) {
                commentListFragment.setTimelineDescSort(isTimeDescSort);
                commentListFragment.refresh();
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "set time desc sort error", e);
        }
    }

    public void setCommentChangeListener(ICommentChangeListener listener) {
        this.commentChangeListener = listener;
    }

    public interface ICommentChangeListener {
        public void onCommentWrote(Comment comment);
        public void onCommentDeleted(Comment comment);
    }

    /**
     * Stays null until setCommentChangeListener is called; until then, list events are dropped.
     */
    private ICommentChangeListener commentChangeListener = null;

    /**
     * Returns an empty list if the list fragment has not been created yet, and null if reading its
     * comments throws.
     */
    public ArrayList<Comment> getLatestComments() {

        try {
            ArrayList<Comment> list = new ArrayList<>();

            if (commentListFragment == null) {
                return list;
            }

            return commentListFragment.getLatestComments();
        }
        catch(Exception e) {
            DLog.e(TAG, "get latest comments error !!", e);
        }

        return null;
    }
}
