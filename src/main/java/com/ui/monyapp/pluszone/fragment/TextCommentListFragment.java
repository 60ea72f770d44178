/*
 * Shows a paged list of comments on one target (an article, event, page, plus event or deal) and
 * keeps it in step with comments posted, edited or deleted from the bottom menu. onCreateView
 * reads the fragment arguments and then calls update(). requestData builds each page request for
 * CommentManager, and getSeparatedDataList flattens every comment and its replies into deleted,
 * blinded or writable rows. The onComment callbacks then patch the adapter in place instead of
 * reloading, and pass each change to the registered EventListener. isConnected keeps new comments
 * out until a first result has reached getSeparatedDataList.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.iface.IHasComment;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.pluszone.data.BlindedCommentData;
import com.ui.monyapp.pluszone.data.DeletedCommentData;
import com.ui.monyapp.pluszone.data.WritableCommentData;
import com.ui.monyapp.pluszone.view.EmptyCommentView;
import com.ui.monyapp.pluszone.view.subview.BlindedCommentView;
import com.ui.monyapp.pluszone.view.subview.DeletedCommentView;
import com.ui.monyapp.pluszone.view.subview.WritableCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetComments;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.RequestGetCommentType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.CommentManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.comment.request.type.RequestCommentOrder;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Comment list
 */
public class TextCommentListFragment extends DataScrollFragment<Comment> implements WritableCommentView.ICommentDeleteListener, IRefreshHandler,
        BottomMenuCommentFragment.EventListener {

    /**
     * Log tag
     */
    private static final String TAG = "TextCommentListFragment";

    /**
     * Boolean is anonymous post
     */
    public static final String BOOLEAN_IS_ANONYMOUS_COMMENT = "BOOLEAN_IS_ANONYMOUS_COMMENT";

    /**
     * Boolean is timeline desc sort
     */
    public static final String BOOLEAN_IS_TIME_LINE_DESC_SORT = "BOOLEAN_IS_TIME_LINE_DESC_SORT";

    /**
     * Parcelable comment type
     */
    public static final String PARCELABLE_COMMENT_TYPE = "PARCELABLE_COMMENT_TYPE";

    /**
     * String target uuid tag
     */
    public static final String STRING_TARGET_UUID = "STRING_TARGET_UUID";

    /**
     * Parcelable target feed type
     */
    public static final String PARCELABLE_TARGET_FEED_TYPE = "PARCELABLE_TARGET_FEED_TYPE";

    /**
     * Maximum comment return count
     */
    private static final int MAX_COMMENT_RETURN_COUNT = 5;

    /**
     * Is anonymous
     */
    private boolean isAnonymous = false;

    /**
     * Is timeline desc sort
     */
    private boolean isTimelineDescSort = true;

    /**
     * Target object uuid
     */
    private String targetUuid = null;

    /**
     * Target object feed type
     */
    private FeedType targetFeedType = null;

    /**
     * Comment type
     */
    private CommentType commentType = null;

    /**
     * List adapter
     */
    private DisplayItemListAdapter listAdapter = null;

    /**
     * Empty comment view
     */
    private EmptyCommentView emptyCommentView = null;

    /**
     * Event listener refer
     */
    private EventListener eventListener = null;

    /**
     * Is connected
     */
    private boolean isConnected = false;

    /**
     * Set event listener
     * @param EventListener Event listener reference
     */
    public void setEventListener(EventListener EventListener) {
        // Stays null unless set; the add, modify and delete handlers skip the notification while
        // it is null.
        this.eventListener = EventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if (view == null) {
                return null;
            }

            // Starts hidden so no "no comment" text shows before the first result arrives.
            emptyCommentView = (EmptyCommentView) view.findViewById(R.id.empty_comment_view);
            if (emptyCommentView != null) {
                emptyCommentView.setVisibility(View.INVISIBLE);
            }

            // Arguments are read before update() so the first request already uses the passed
            // sort, type and target; without a bundle the defaults remain: time sort descending
            // and a null type, which requestData treats as articles.
            Bundle bundle = getArguments();
            if (bundle != null) {
                isAnonymous = bundle.getBoolean(BOOLEAN_IS_ANONYMOUS_COMMENT, false);
                isTimelineDescSort = bundle.getBoolean(BOOLEAN_IS_TIME_LINE_DESC_SORT, true);
                commentType = bundle.getParcelable(PARCELABLE_COMMENT_TYPE);
                targetUuid = bundle.getString(STRING_TARGET_UUID);
                targetFeedType = bundle.getParcelable(PARCELABLE_TARGET_FEED_TYPE);
            }

            update();
            // Cached after the base view is built; the list-patching handlers and
            // getLatestComments do nothing while it is null.
            listAdapter = getListAdapter();

            return view;
        } catch (Exception ex) {
            DLog.e(TAG, "on create view error", ex);
            // Any failure while building the view is logged and yields no view.
            return null;
        }
    }

    /**
     * Set timeline desc sort
     * @param isDesc Timeline sort type is desc.
     */
    public void setTimelineDescSort(boolean isDesc) {
        // Only stored; requestData reads it on every call, so the new order applies from the next
        // load or refresh.
        isTimelineDescSort = isDesc;
    }

    /**
     * Check list item
     */
    private void checkListItem() {
        try {
            if (listAdapter == null) {
                return;
            }

            // Counts every adapter row, replies and deleted placeholders included, so the empty
            // view appears only when no row at all remains.
            if (listAdapter.getCount() <= 0) {
                emptyCommentView.setVisibility(View.VISIBLE);
                emptyCommentView.setCommentText(R.string.no_comment);
            } else {
                emptyCommentView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "check list item error", ex);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.text_comment_list_fragment_layout;
    }

    @Override
    protected GetResult<Comment> requestData(boolean isFirst, String cursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            // Maps the singular comment type from the arguments to the plural request type; a null
            // or unmatched type, such as comment, falls back to articles.
            RequestGetCommentType commentType;
            if (CommentType.article.equals(this.commentType)) {
                commentType = RequestGetCommentType.articles;
            } else if (CommentType.event.equals(this.commentType)) {
                commentType = RequestGetCommentType.events;
            } else if (CommentType.page.equals(this.commentType)) {
                commentType = RequestGetCommentType.pages;
            } else if (CommentType.plusevent.equals(this.commentType)) {
                commentType = RequestGetCommentType.plusevents;
            } else if (CommentType.deal.equals(this.commentType)) {
                commentType = RequestGetCommentType.deals;
            } else {
                commentType = RequestGetCommentType.articles;
            }

            RequestCommentOrder order;
            Map<RequestGetComments, Object> requestMap = new HashMap<RequestGetComments, Object>();
            // Every request asks for expressions, whatever the sort.
            requestMap.put(RequestGetComments.withexpression, true);
            // Descending timeline sort orders by createdAt; otherwise the server orders by score.
            if (isTimelineDescSort) {
                order = RequestCommentOrder.createdAt;
                requestMap.put(RequestGetComments.order, order);
            } else {
                order = RequestCommentOrder.score;
                requestMap.put(RequestGetComments.order, order);
            }

            // Page size is fixed at 10 on the first and later pages alike.
            requestMap.put(RequestGetComments.limit, 10);

            // A null or empty cursor is left out, which requests the first page.
            if (!TextUtils.isEmpty(cursor)) {
                requestMap.put(RequestGetComments.cursor, cursor);
            }

            GetResult<Comment> result = CommentManager.getInstance().getComments(token, commentType, targetUuid, requestMap);
            if (result == null) {
                DLog.d(TAG, "get result is empty!!");
                return null;
            }

            return result;
        } catch (NetworkErrorException nee) {
            DLog.w(TAG, "get comment NetworkErrorException error", nee);
        } catch (ValidateTokenException vte) {
            DLog.e(TAG, "get comment ValidateTokenException error", vte);
        } catch (Exception ex) {
            DLog.e(TAG, "get comment error", ex);
        }

        // Network, token and other errors are logged and all become a null result, the same as a
        // null answer from CommentManager.
        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Comment> dataList) {
        try {
            // Set on any result that reaches this method, even an empty one, which lets
            // onCommentCreated start inserting rows.
            isConnected = true;
            // Only an empty first page shows the "no comment" text; an empty later page hides the
            // view and then yields an empty list.
            if (isFirst && (dataList == null || dataList.isEmpty())) {
                if (emptyCommentView != null) {
                    emptyCommentView.setVisibility(View.VISIBLE);
                    emptyCommentView.setCommentText(R.string.no_comment);
                }
                return null;
            } else {
                if (emptyCommentView != null) {
                    emptyCommentView.setVisibility(View.INVISIBLE);
                }
            }

            if (dataList == null) {
                return null;
            }

            ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();

            int i = 0;
            int length = dataList.size();
            for (; i < length; i++) {
                Comment comment = dataList.get(i);
                if (comment == null) {
                    continue;
                }

                // A missing deleted or blind flag counts as false.
                boolean isDeleted = false;
                boolean isBlinded = false;

                if (comment.getIsDeleted() != null) {
                    isDeleted = comment.getIsDeleted();
                }

                if (comment.getIsBlind() != null) {
                    isBlinded = comment.getIsBlind();
                }

                // Deleted takes precedence over blinded: a comment flagged both deleted and blind
                // becomes a DeletedCommentData row.
                if (isDeleted) {
                    DeletedCommentData data = new DeletedCommentData(comment);
                    list.add(data);
                } else {
                    if (isBlinded) {
                        BlindedCommentData data = new BlindedCommentData(comment, false);
                        list.add(data);
                    } else {
                        // Top-level rows use the constructor without a reply flag; reply rows
                        // below pass true. A comment with two replies yields three rows: the
                        // parent, then both replies in list order.
                        WritableCommentData data = new WritableCommentData(comment.getCommentType(), comment,
                                "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, targetUuid, targetFeedType);
                        data.setCommentDeleteListener(this);
                        list.add(data);
                    }
                }

                // Replies are listed even under a deleted comment
                List<Comment> replyList = comment.getComments();
                if (replyList != null && replyList.size() > 0) {
                    for (Comment reply : replyList) {
                        if (reply == null) {
                            continue;
                        }

                        // Reuses the flag for the reply; for replies only the blind flag is
                        // checked, so a reply always becomes either a blinded or a writable row.
                        isBlinded = false;
                        if (reply.getIsBlind() != null) {
                            isBlinded = reply.getIsBlind();
                        }

                        if (isBlinded) {
                            BlindedCommentData data = new BlindedCommentData(reply, true);
                            list.add(data);
                        } else {
                            WritableCommentData data = new WritableCommentData(reply.getCommentType(), reply,
                                    "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, true, targetUuid, targetFeedType);
                            data.setCommentDeleteListener(this);
                            list.add(data);
                        }
                    }
                }
            }

            return list;
        } catch (Exception ex) {
            DLog.e(TAG, "get separage data list error !!", ex);
            return null;
        }
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // One view class for each of the three row data types that getSeparatedDataList produces.
        addListViewItemClass(WritableCommentView.class);
        addListViewItemClass(BlindedCommentView.class);
        addListViewItemClass(DeletedCommentView.class);
    }

    @Override
    public void onScrollPositionChanged(boolean isBottom) {
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {
    }

    /**
     * Getting latest comments
     * @return Latest comments
     */
    public ArrayList<Comment> getLatestComments() {
        try {
            ArrayList<Comment> list = new ArrayList<Comment>();

            if (listAdapter != null) {
                int count = listAdapter.getCount();
                // Walks rows in display order and keeps only comments whose target id equals
                // targetUuid, which excludes replies, since replies carry their parent comment's
                // uuid as target id. Example: rows A, a1 (reply of A), B give A, B; at most five
                // are returned.
                for (int i = 0, returnCount = 0; i < count; i++) {
                    IBaseHomeData data = listAdapter.getItem(i);

                    Comment comment = null;
                    if (data instanceof IHasComment) {
                        comment = ((IHasComment) data).getComment();
                    }

                    if (comment == null) {
                        continue;
                    }

                    if (comment.getTargetUniqueID() == null || !comment.getTargetUniqueID().equals(targetUuid)) {
                        continue;
                    }

                    list.add(comment);
                    returnCount++;

                    if (returnCount >= MAX_COMMENT_RETURN_COUNT) {
                        break;
                    }
                }
            }

            return list;
        } catch (Exception ex) {
            DLog.e(TAG, "get latest comments error !!", ex);
            return null;
        }
    }

    @Override
    public void refresh() {
        try {
            // Reloads the list from the first page through the base update().
            this.update();
        } catch (Exception ex) {
            DLog.e(TAG, "refresh error", ex);
        }
    }

    /**
     * Event listener
     */
    public interface EventListener {

        /**
         * Comment added
         * @param comment Added comment
         */
        public void onCommentAdded(Comment comment);

        /**
         * Comment modified
         * @param comment Modified comment
         */
        public void onCommentModified(Comment comment);

        /**
         * Comment deleted
         * @param comment Deleted comment
         */
        public void onCommentDeleted(Comment comment);
    }

    /**
     * When a comment is posted, inserts it into the list.
     * @param comment Comment data
     * @param replyTargetCommentUuid Uuid of the replied comment, empty for a top level comment
     */
    @Override
    public void onCommentCreated(final Comment comment, String replyTargetCommentUuid) {
        try {
            // Ignored until a first load has reached getSeparatedDataList, and while the adapter
            // is missing.
            if (!isConnected) {
                return;
            }
            if (comment == null) {
                return;
            }

            if (listAdapter == null) {
                return;
            }

            CommentType type = this.commentType;
            WritableCommentData replyTargetUniqueData = null;
            // For a reply the row type becomes comment, and a bare Comment carrying only the
            // parent uuid is wrapped as a key for listAdapter.getPosition to find the parent row.
            if (!TextUtils.isEmpty(replyTargetCommentUuid)) {
                type = CommentType.comment;

                // for targetCommentUniqueID creatation
                Comment targetComment = new Comment();
                targetComment.setUuid(replyTargetCommentUuid);

                replyTargetUniqueData = new WritableCommentData(commentType, targetComment,
                        "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, targetUuid, targetFeedType);
            }

            int replyTargetCommentPosition = -1;
            int replyCommentSize = 0;
            if (replyTargetUniqueData != null) {
                replyTargetCommentPosition = listAdapter.getPosition(replyTargetUniqueData);
                if (replyTargetCommentPosition > -1) {
                    IBaseHomeData targetData = listAdapter.getItem(replyTargetCommentPosition);
                    if (targetData instanceof IHasComment) {
                        // The new reply is appended to the parent's own reply list, created if
                        // absent, so its length stays equal to the number of reply rows below the
                        // parent.
                        List<Comment> commentList = ((IHasComment) targetData).getComment().getComments();
                        if (commentList == null) {
                            commentList = new ArrayList<Comment>();
                            ((IHasComment) targetData).getComment().setComments(commentList);
                        }

                        // for target position move down
                        replyCommentSize = commentList.size();

                        commentList.add(comment);
                    }
                }
            }

            WritableCommentData data = new WritableCommentData(type, comment, "PLUS_EVENT_COMMENT_CONTROL_TAG",
                    this.isAnonymous, !TextUtils.isEmpty(replyTargetCommentUuid), targetUuid, targetFeedType);
            data.setCommentDeleteListener(this);

            // A top-level comment goes to -1 + 0 + 1 = 0, the top. A reply whose parent sits at
            // row 3 with two replies goes to 3 + 2 + 1 = 6, just after them. If the parent is not
            // found, the position stays -1 and the reply is inserted at row 0.
            listAdapter.insert(data, replyTargetCommentPosition + replyCommentSize + 1);
            listAdapter.notifyDataSetChanged();

            checkListItem();

            // Scrolls back to the top 200 ms later, for replies as well; a failure there is only
            // logged.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        getListView().setSelection(0);
                    } catch (Exception ex) {
                        DLog.e(TAG, "scroll to top error", ex);
                    }
                }
            }, 200);

            // The listener hears of the comment only after the row is in place.
            if (eventListener != null) {
                eventListener.onCommentAdded(comment);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "add comment error", ex);
        }
    }

    /**
     * When a comment is modified, replaces it in the list.
     * @param comment Comment data
     */
    @Override
    public void onCommentModified(Comment comment) {
        if (comment == null) {
            return;
        }

        try {
            if (listAdapter == null) {
                return;
            }

            // Built only as a lookup key; the matching row then receives the new comment object in
            // place and the list is redrawn.
            WritableCommentData targetData = new WritableCommentData(comment.getCommentType(), comment,
                    "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, targetUuid, targetFeedType);
            int position = listAdapter.getPosition(targetData);
            IBaseHomeData originData = listAdapter.getItem(position);
            if (originData instanceof IHasComment) {
                ((IHasComment) originData).setComment(comment);
            }

            listAdapter.notifyDataSetChanged();

            if (eventListener != null) {
                eventListener.onCommentModified(comment);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "on comment modified error", ex);
        }
    }

    /**
     * When a comment is deleted, removes it from the list, or marks it deleted if it has replies.
     * @param comment Comment data
     */
    @Override
    public void onCommentDeleted(Comment comment) {
        if (comment == null) {
            return;
        }

        try {
            if (listAdapter == null) {
                return;
            }

            // The lookup key uses the fragment's comment type, not the comment's own.
            WritableCommentData targetData = new WritableCommentData(this.commentType, comment,
                    "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, targetUuid, targetFeedType);
            // A comment with replies is swapped at the same position for a deleted placeholder, so
            // its replies stay beneath it.
            if (comment.getComments() != null && comment.getComments().size() > 0) {
                int position = listAdapter.getPosition(targetData);
                DeletedCommentData data = new DeletedCommentData(comment);
                listAdapter.remove(targetData);
                listAdapter.insert(data, position);
            } else {
                // A comment whose target id is not the list target is a reply; it is also taken
                // out of its parent's reply list, so later reply inserts still count the right
                // rows. Example: replies r1, r2, r3 with r2 deleted leave r1, r3.
                if (!comment.getTargetUniqueID().equals(targetUuid)) {
                    // for target comment unique id
                    Comment cacheComment = new Comment();
                    cacheComment.setUuid(comment.getTargetUniqueID());

                    WritableCommentData parentData = new WritableCommentData(this.commentType, cacheComment,
                            "PLUS_EVENT_COMMENT_CONTROL_TAG", this.isAnonymous, targetUuid, targetFeedType);
                    int parentPosition = listAdapter.getPosition(parentData);
                    if (parentPosition > -1) {
                        IBaseHomeData itemData = listAdapter.getItem(parentPosition);
                        if (itemData instanceof IHasComment) {
                            List<Comment> itemCommentList = ((IHasComment) itemData).getComment().getComments();
                            int commentPosition = -1;
                            if (itemCommentList != null) {
                                int listSize = itemCommentList.size();
                                for (int i = 0; i < listSize; i++) {
                                    Comment tempComment = itemCommentList.get(i);
                                    if (tempComment == null) {
                                        continue;
                                    }

                                    if (tempComment.getUuid().equals(comment.getUuid())) {
                                        commentPosition = i;
                                        break;
                                    }
                                }
                            }

                            if (commentPosition > -1) {
                                itemCommentList.remove(commentPosition);
                            }
                        }
                    }
                }
                // Reached both for a top-level comment without replies and for a reply; the row
                // itself disappears.
                listAdapter.remove(targetData);
            }

            listAdapter.notifyDataSetChanged();

            // Shows the "no comment" text if the deleted row was the last one.
            checkListItem();

            if (eventListener != null) {
                eventListener.onCommentDeleted(comment);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "delete comment", ex);
        }
    }
}
