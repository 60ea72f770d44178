/*
 * Shows a bottom bar for writing or editing a comment, then closes itself. It reads a
 * CommandOpenCommentActivity from its arguments and passes the target uuid, comment type, feed
 * verb and keyboard flag to a child BottomMenuCommentFragment. It also registers itself as that
 * fragment's event listener. When a comment is created or modified, it stores an
 * UpdatedCommentData and calls the activity's back press; tapping the root view also calls back
 * press. Callers read the result through getUpdatedCommentData, which stays null until one of
 * those events arrives.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class TextCommentBottomBarFragment extends RecycledImageFragment implements BottomMenuCommentFragment.EventListener {

    private static final String TAG = "TextCommentBottomBarFragment";
    private UpdatedCommentData updatedCommentData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The root is inflated against the container for its layout params but not attached,
            // as onCreateView requires.
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.text_comment_bottom_bar_gragment_layout,
                    container, false);

            if (rootView == null) {
                return null;
            }

            CommandOpenCommentActivity commentCommand = null;
            CommentType type = null;
            ICommentable iCommentable = null;
            boolean isKeyboardOpen = false;

            Bundle bundle = getArguments();
            // read the command passed in the arguments
            if (bundle != null) {
                // The command is stored under its class's simple name, so the sender must use the
                // same key.
                commentCommand = bundle.getParcelable(CommandOpenCommentActivity.class.getSimpleName());

                if (commentCommand != null) {
                    type = commentCommand.getCommentType();
                    iCommentable  = commentCommand.getCurrentICommentable();
                    isKeyboardOpen = commentCommand.getIsKeyBoardOpen();
                }
            }

            // 하단 설정
            BottomMenuCommentFragment fragment = new BottomMenuCommentFragment();
            // A fresh bundle is built for the child fragment, so this fragment's own arguments are
            // left unchanged.
            bundle = new Bundle();
            // The uuid is written only when a target exists, and the feed verb only when the
            // target is a Feed. The comment type is written even when it is null.
            if (iCommentable != null) {
                bundle.putString("KEY_STRING_MAIN_TARGET_UUID", iCommentable.getUuid());
            }
            bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE", type);
            if (iCommentable instanceof Feed) {
                bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE", ((Feed) iCommentable).getVerb());
            }

            bundle.putBoolean("KEY_BOOL_IS_KEYBOARD_OPEN", isKeyboardOpen);

            fragment.setArguments(bundle);
            // Registering this fragment routes the child's created and modified events to
            // onCommentCreated and onCommentModified below.
            fragment.setEventListener(this);
            // The container is in this fragment's view, so the bottom menu goes to this
            // fragment's own manager.
            getChildFragmentManager().beginTransaction().replace(
                    R.id.bottom_menu_frame_layout, fragment)
                    .commit();

            // A tap on the root view outside the bar acts as a dismissal through the activity's
            // back press.
            rootView.setOnClickListener(rootViewClickListener);

            return rootView;
        }
        catch(Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    public UpdatedCommentData getUpdatedCommentData() {
        return updatedCommentData;
    }

    @Override
    public void onCommentCreated(Comment comment, String targetComment) {

        try {
            // A new comment is recorded with its edit flag false, and targetComment is kept as the
            // uuid of the comment it targets.
            updatedCommentData = new UpdatedCommentData(comment);
            updatedCommentData.setTargetCommentUuid(targetComment);
            // If the fragment is detached, getActivity() is null and the exception is caught and
            // logged, but updatedCommentData has already been set.
            getActivity().onBackPressed();
        }
        catch (Exception e) {
            DLog.e(TAG, "on comment created error", e);
        }
    }

    @Override
    public void onCommentModified(Comment comment) {

        try {
            updatedCommentData = new UpdatedCommentData(comment);
            updatedCommentData.setEditComment(true);
            getActivity().onBackPressed();
        }
        catch (Exception e) {
            DLog.e(TAG, "on comment modified error", e);
        }

    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                getActivity().onBackPressed();
            }
            catch(Exception e) {
                DLog.e(TAG, "root view click error", e);
            }

        }
    };

    /**
     * Carries the outcome of the bottom bar back to the caller. It holds the comment, whether it
     * was an edit, and for a new comment the uuid of the comment it targets. The constructor
     * always starts with the edit flag false and the target uuid null.
     */
    public class UpdatedCommentData {

        private Comment comment = null;
        private boolean isEditComment = false;
        private String targetCommentUuid = null;

        public UpdatedCommentData(Comment comment) {
            this.comment = comment;
            this.isEditComment = false;
            this.targetCommentUuid = null;
        }

        public boolean isEditComment() {
            return isEditComment;
        }

        public void setEditComment(boolean editComment) {
            isEditComment = editComment;
        }

        public String getTargetCommentUuid() {
            return targetCommentUuid;
        }

        public void setTargetCommentUuid(String targetCommentUuid) {
            this.targetCommentUuid = targetCommentUuid;
        }

        public Comment getComment() {
            return comment;
        }
    }

}
