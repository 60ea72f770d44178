/*
 * Builds a comment preview into commentLayout: a title row with the total count, a register view
 * for writing a new comment, and up to five top-level comments, each followed by all of its
 * replies, or an empty placeholder when there are none. Clicks on the register view call
 * showCommentTextView on the listener. Clicks on the title row's more button or on a writable
 * comment's bottom button call openCommentList. setComments clears and rebuilds the whole list on
 * every call. It dereferences the recycle utils for each writable comment, so setRecycleUtils must
 * be called first.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.pluszone.data.BlindedCommentData;
import com.ui.monyapp.pluszone.data.EmptyCommentHolderData;
import com.ui.monyapp.pluszone.data.WritableCommentData;
import com.ui.monyapp.pluszone.view.EmptyCommentHolderView;
import com.ui.monyapp.pluszone.view.subview.BlindedCommentView;
import com.ui.monyapp.pluszone.view.subview.CommentRegisterView;
import com.ui.monyapp.pluszone.view.subview.DeletedCommentView;
import com.ui.monyapp.pluszone.view.subview.WritableCommentView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentInfoView extends FrameLayout {

    private static final String TAG = CommentInfoView.class.getSimpleName();

    /**
     * Caps top-level comments only; their replies are always added in full, so more than five rows
     * can appear.
     */
    private static final int MAX_COMMENT_COUNT = 5;

    private ArticleMoreTitleView commentMoreTitleView = null;
    private CommentRegisterView commentRegisterView = null;
    private LinearLayout commentLayout = null;

    /**
     * Held weakly so this view does not keep the recycle utils alive; get() may return null once
     * it has been collected.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;
    private EventListener eventListener = null;

    /**
     * Passed to top-level writable comments only; replies use their own comment type.
     */
    private CommentType commentType = null;

    public interface EventListener {
        public void showCommentTextView();

        public void openCommentList();
    }

    public CommentInfoView(Context context) {
        super(context);

        init(context);
    }

    public CommentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CommentInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Any failure here is logged, which leaves later fields null. Methods that run afterwards then
     * throw, and setComments catches and logs that.
     */
    private void init(Context context) {
        try {
            inflate(context, R.layout.comment_info_view_layout, this);

            commentMoreTitleView = findViewById(R.id.comment_more_title_view);
            // bottomButtonClickListener is a field initializer, so it has already run by the time
            // the constructor body calls init, and the listener is non-null here.
            commentMoreTitleView.setMoreButtonClickListener(bottomButtonClickListener);

            commentRegisterView = findViewById(R.id.comment_register_view);
            commentRegisterView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.showCommentTextView();
                    }
                }
            });

            commentLayout = findViewById(R.id.table_layout);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    public void setCommentType(CommentType commentType) {
        this.commentType = commentType;
    }

    public void setRecycleUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);

        if (recycleUtils != null) {
            // Passing null skips the register view but still replaces the weak reference, which
            // then yields null on get().
            commentRegisterView.setRecycledImageUtils(recycleUtils);
        }
    }

    public void setEventListener(CommentInfoView.EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Returns a subList view of the first five entries when there are five or more, the same list
     * when there are one to four, and null for a null or empty list. For example, 8 comments give
     * entries 0 to 4, and 3 comments are returned unchanged.
     */
    private List<Comment> getVisibleCommentList(List<Comment> commentList) {
        if (commentList != null && commentList.size() > 0) {
            if (commentList.size() >= MAX_COMMENT_COUNT) {
                return commentList.subList(0, MAX_COMMENT_COUNT);
            }
        } else {
            commentList = null;
        }
        return commentList;
    }

    public void setComments(List<Comment> commentList, int totalCommentCount, String thisPageOriginFeedUuid, FeedType thisPageOriginFeedType) {
        try {
            List<Comment> visibleCommentList = getVisibleCommentList(commentList);

            // Removing the old rows first keeps repeated calls from stacking previous comments
            // under the new ones.
            commentLayout.removeAllViews();

            // The title row is only refreshed when comments exist; in the empty case it keeps
            // whatever it showed before.
            if (visibleCommentList != null && visibleCommentList.size() > 0) {
                ArticleMoreTitleData data = new ArticleMoreTitleData();
                data.setTitle(getResources().getString(R.string.comment));
                // The subtitle shows totalCommentCount from the caller, not the number of rows
                // shown, so 12 comments with five visible still show 12.
                data.setSubTitle(String.valueOf(totalCommentCount));

                if (commentMoreTitleView != null) {
                    commentMoreTitleView.updateData(data);
                }

                for (Comment comment : visibleCommentList) {
                    if (comment == null) {
                        continue;
                    }

                    // The Boolean getters may return null, which counts as false here.
                    boolean isDeleted = comment.getIsDeleted() != null ? comment.getIsDeleted() : false;
                    boolean isBlind = comment.getIsBlind() != null ? comment.getIsBlind() : false;

                    // Deleted takes precedence over blind; a deleted comment's replies are still
                    // rendered below its placeholder.
                    if (isDeleted) {
                        commentLayout.addView(new DeletedCommentView(getContext()));
                    } else if (isBlind) {
                        // Passes false for top-level comments, while replies pass true.
                        BlindedCommentData blindedCommentData = new BlindedCommentData(comment, false);
                        BlindedCommentView blindedCommentView = new BlindedCommentView(getContext());
                        blindedCommentView.updateData(blindedCommentData);
                        commentLayout.addView(blindedCommentView);
                    } else {
                        WritableCommentData writableCommentData = new WritableCommentData(commentType, comment, "PLUS_EVENT_COMMENT_CONTROL_TAG", false, thisPageOriginFeedUuid, thisPageOriginFeedType);
                        WritableCommentView writableCommentView = new WritableCommentView(getContext());
                        // Throws if setRecycleUtils was never called. The catch below then logs
                        // it, and the remaining comments are not added.
                        writableCommentView.setRecycledImageUtils(recycleUtils.get());
                        writableCommentView.setBottomButtonClickListener(bottomButtonClickListener);
                        writableCommentView.updateData(writableCommentData);
                        commentLayout.addView(writableCommentView);
                    }

                    List<Comment> childCommentList = comment.getComments();
                    if (childCommentList != null && childCommentList.size() > 0) {

                        for (Comment childComment : childCommentList) {
                            if (childComment == null) {
                                continue;
                            }

                            // Replies are checked only for blindness, not deletion, so a deleted
                            // reply is shown through the writable or blinded branch.
                            boolean isChildCommentBlind = childComment.getIsBlind() != null ? childComment.getIsBlind() : false;

                            if (isChildCommentBlind) {
                                BlindedCommentData blindedCommentData = new BlindedCommentData(childComment, true);
                                BlindedCommentView blindedCommentView = new BlindedCommentView(getContext());
                                blindedCommentView.updateData(blindedCommentData);
                                commentLayout.addView(blindedCommentView);
                            } else {
                                // Unlike the top-level case, this uses the reply's own comment
                                // type and the constructor that takes an extra true argument.
                                WritableCommentData writableCommentData = new WritableCommentData(childComment.getCommentType(), childComment, "PLUS_EVENT_COMMENT_CONTROL_TAG", false, true, thisPageOriginFeedUuid, thisPageOriginFeedType);
                                WritableCommentView writableCommentView = new WritableCommentView(getContext());
                                writableCommentView.setRecycledImageUtils(recycleUtils.get());
                                writableCommentView.setBottomButtonClickListener(bottomButtonClickListener);
                                writableCommentView.updateData(writableCommentData);
                                commentLayout.addView(writableCommentView);
                            }
                        }

                    }

                }
            } else {
                // Shown when the list was null or empty, after filtering through
                // getVisibleCommentList.
                EmptyCommentHolderData emptyCommentHolderData = new EmptyCommentHolderData(null);
                emptyCommentHolderData.setEmpty(true);
                EmptyCommentHolderView emptyCommentHolderView = new EmptyCommentHolderView(getContext());
                emptyCommentHolderView.updateData(emptyCommentHolderData);
                commentLayout.addView(emptyCommentHolderView);
            }
        } catch (Exception e) {
            // Rows added before the failure stay in the layout, so the list can be partially
            // built.
            DLog.e(TAG, "set comments error", e);
        }
    }

    /**
     * Shared by the title's more button and every writable comment row; it is a no-op until
     * setEventListener supplies a listener.
     */
    private OnClickListener bottomButtonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                eventListener.openCommentList();
            }
        }
    };
}
