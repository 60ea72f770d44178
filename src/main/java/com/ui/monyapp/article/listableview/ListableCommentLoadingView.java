/*
 * Builds the comment section of an article list and pages its comments in from the server. getData
 * seeds the section with three fixed rows: a header, a loading bar and an empty-state holder. The
 * loading bar's start event and the header's order picker both call requestLoadComment, whose
 * AsyncTask fetches ten comments per page and inserts their rows just above the loading bar
 * through addCommentList. Every change is applied twice, to the inherited list and to the
 * ListView's adapter, so the two must stay in step. Delete, create and modify callbacks edit rows
 * in place and adjust the header's comment count through checkCommentEmpty.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.article.data.CommentLoadingViewHeaderData;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.iface.IHasComment;
import com.ui.monyapp.article.view.CommentLoadingBarView;
import com.ui.monyapp.article.view.CommentLoadingViewHeader;
import com.ui.monyapp.pluszone.data.BlindedCommentData;
import com.ui.monyapp.pluszone.data.DeletedCommentData;
import com.ui.monyapp.pluszone.data.EmptyCommentHolderData;
import com.ui.monyapp.pluszone.data.WritableCommentData;
import com.ui.monyapp.pluszone.view.EmptyCommentHolderView;
import com.ui.monyapp.pluszone.view.subview.BlindedCommentView;
import com.ui.monyapp.pluszone.view.subview.DeletedCommentView;
import com.ui.monyapp.pluszone.view.subview.WritableCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.request.type.RequestGetComments;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.RequestGetCommentType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.CommentManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.comment.request.type.RequestCommentOrder;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableCommentLoadingView extends ListableBaseView implements WritableCommentView.ICommentDeleteListener, BottomMenuCommentFragment.EventListener
{
    private final static String TAG = ListableCommentLoadingView.class.getSimpleName();

    private Context context = null;
    private FragmentManager fragmentManager = null;
    private ListView rootListView = null;
    /**
     * Uuid of the commented target, set in getData; it is the request target, and a comment whose
     * target id equals it is treated as top-level in onCommentDeleted.
     */
    private String targetUuid = null;
    /**
     * Only assigned when the data is a Feed; passed into every WritableCommentData built here.
     */
    private FeedType targetFeedType = null;
    private RequestCommentOrder requestCommentOrder = RequestCommentOrder.createdAt;
    /**
     * Paging cursor taken from the last response; null or empty means the next request starts at
     * the first page. It is written on the AsyncTask's background thread.
     */
    private String previousCursor = null;
    /**
     * True from the start of a request until its onPostExecute, so overlapping requests return
     * early.
     */
    private boolean isProcessing = false;
    /**
     * Set once a response carries no cursor; after that, only a first-page request (which resets
     * it) fetches again.
     */
    private boolean isLoadFinished = false;
    /**
     * Becomes true after the first page is added; onCommentCreated ignores events before that.
     */
    private boolean isConnected = false;

    /**
     * The three fixed rows are created once and reused. Every comment row sits between the header
     * and the loading bar, and clearCommentList and addCommentList locate rows by those two
     * positions.
     */
    private CommentLoadingViewHeaderData commentHeaderData = null;
    private CommentLoadingBarData loadingBarData = null;
    private EmptyCommentHolderData emptyCommentHolderData = null;

    /**
     * Picking an order stores it and reloads from the first page, clearing the current rows.
     */
    private CommentLoadingViewHeader.EventListener headerEventListener = new CommentLoadingViewHeader.EventListener()
    {
        @Override
        public void onCommentOrderSelected(RequestCommentOrder order)
        {
            try
            {
                requestCommentOrder = order;
                requestLoadComment(true);
            }
            catch (Exception e)
            {
                DLog.e(TAG, "on comment order selected error", e);
            }
        }
    };

    /**
     * Each start event from the loading bar asks for the page after previousCursor.
     */
    private CommentLoadingBarView.EventListener loadingViewEventListener = new CommentLoadingBarView.EventListener()
    {

        @Override
        public void onLoadingStart()
        {
            requestLoadComment(false);
        }
    };


    public ListableCommentLoadingView(Context context, ListView listView)
    {
        this.context = context;
        rootListView = listView;
    }

    public void setFragmentManager(FragmentManager manager)
    {
        this.fragmentManager = manager;
    }

    @Override
    protected List<?> getData(Object curData)
    {
        try
        {
            //reset paging state
            previousCursor = null;
            isLoadFinished = false;

            //default request
            if(curData instanceof Question)
            {
                requestCommentOrder = RequestCommentOrder.score;
            }
            else
            {
                requestCommentOrder = RequestCommentOrder.createdAt;
            }

            // Data that is not commentable adds no rows, and the list is returned as it stands.
            if(curData instanceof ICommentable)
            {
                ICommentable target = (ICommentable) curData;
                targetUuid = target.getUuid();
            }
            else
            {
                return list;
            }

            if(curData instanceof Feed)
            {
                Feed feed = (Feed) curData;
                targetFeedType = feed.getVerb();
            }


            // The header keeps the count it was created with; later changes made by
            // checkCommentEmpty survive further getData calls.
            if(null == commentHeaderData)
            {
                commentHeaderData = new CommentLoadingViewHeaderData(((ICommentable) curData).getCommentCount());
                list.add(commentHeaderData);
            }
            else
            {
                list.add(commentHeaderData);
            }

            if(null == loadingBarData)
            {
                loadingBarData = new CommentLoadingBarData();
            }

            // The bar starts visible; addCommentList hides it once the last page has arrived.
            loadingBarData.setShowLoading(true);
            list.add(loadingBarData);

            if(null == emptyCommentHolderData)
            {
                // The owner nickname passed to the empty holder comes from the Feed's actor and
                // stays null for other data or when there is no actor.
                String articleOwnerNickname = null;

                if(curData instanceof Feed)
                {
                    Feed target = (Feed) curData;
                    PropertyActor actor = target.getActor();
                    if(null != actor)
                    {
                        articleOwnerNickname = actor.getNickname();
                    }
                }
                emptyCommentHolderData = new EmptyCommentHolderData(articleOwnerNickname);
            }

            // The holder starts non-empty; only addCommentList and checkCommentEmpty turn the
            // empty state on.
            emptyCommentHolderData.setEmpty(false);
            list.add(emptyCommentHolderData);

        }
        catch (Exception e)
        {
            DLog.e(TAG, "get data error", e);
            // Any failure while building the rows makes this method return null instead of the
            // list.
            return null;
        }

        return list;
    }


    /**
     * Maps each row class to its view-type index, 0 to 5. This must agree with the count of 6 from
     * getSizeOfContainView and with the branches of getView. Any other object gets -1.
     */
    @Override
    public int getIndexOfItemInView(Object t)
    {
        if(t instanceof CommentLoadingViewHeaderData)
        {
            return 0;
        }
        else if(t instanceof CommentLoadingBarData)
        {
            return 1;
        }
        else if(t instanceof WritableCommentData)
        {
            return 2;
        }
        else if(t instanceof DeletedCommentData)
        {
            return 3;
        }
        else if(t instanceof BlindedCommentData)
        {
            return 4;
        }
        else if(t instanceof EmptyCommentHolderData)
        {
            return 5;
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int getSizeOfContainView()
    {
        return 6;
    }

    @Override
    public View getView(Object t, Context context)
    {
        // A fresh view is built on each call and wired to this section's listeners; an unknown
        // type or an exception yields null.
        View resultView = null;

        try
        {
            if(t instanceof CommentLoadingViewHeaderData)
            {
                CommentLoadingViewHeader item = new CommentLoadingViewHeader(context, requestCommentOrder);
                item.setEventListener(headerEventListener);
                resultView = item;
            }
            else if(t instanceof CommentLoadingBarData)
            {
                CommentLoadingBarView item = new CommentLoadingBarView(context);
                item.setEventListener(loadingViewEventListener);
                resultView = item;
            }
            else if(t instanceof WritableCommentData)
            {
                WritableCommentView item = new WritableCommentView(context);
                item.setRecycledImageUtils(super.mRecycledUtils.get());
                item.setFragmentManager(fragmentManager);
                // Registering this object means deletions from any comment row arrive in
                // onCommentDeleted.
                item.setOnCommentDeleteListener(this);

                resultView = item;
            }
            else if(t instanceof DeletedCommentData)
            {
                DeletedCommentView item = new DeletedCommentView(context);
                resultView = item;
            }
            else if(t instanceof BlindedCommentData)
            {
                BlindedCommentView item = new BlindedCommentView(context);
                resultView = item;
            }
            else if(t instanceof EmptyCommentHolderData)
            {
                EmptyCommentHolderView item = new EmptyCommentHolderView(context);
                resultView = item;
            }
        }
        catch (Exception e)
        {
            DLog.e(TAG, "get view error", e);
        }

        return resultView;
    }

    /**
     * When isFirstAsync is true, paging restarts and the existing comment rows are cleared before
     * the fetch; when it is false, the page after previousCursor is appended. Only one request
     * runs at a time.
     */
    private void requestLoadComment(final boolean isFirstAsync)
    {
        // The busy check runs before the reset. A reorder during a load reloads when that load ends.
        if(isProcessing)
        {
            return;
        }

        if(isFirstAsync)
        {
            previousCursor = null;
            isLoadFinished = false;
        }

        if(isLoadFinished)
        {
            return;
        }

        isProcessing = true;
        // The order is captured at start, so the request uses it even if the header changes the
        // field meanwhile, and onPostExecute can detect such a change.
        final RequestCommentOrder requestedOrder = requestCommentOrder;

        new AsyncTask<Void, Void, List<Comment>>()
        {
            // Records whether this task loads the first page, so addCommentList can decide whether
            // to show the empty state.
            boolean isFirst = false;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                try
                {
                    if(isFirstAsync)
                    {
                        // Clearing happens on the UI thread before the fetch, after the cursor
                        // reset done above.
                        clearCommentList();
                    }

                    // The cursor is checked after any reset, so an isFirstAsync request always
                    // counts as a first page.
                    if(TextUtils.isEmpty(previousCursor))
                    {
                        isFirst = true;
                    }
                }
                catch (Exception e)
                {
                    DLog.e(TAG, "on pre execute error", e);
                }

            }

            @Override
            protected List<Comment> doInBackground(Void... params)
            {
                List<Comment> resultList = null;
                try
                {
                    //request to server
                    Token token = BasicDataManager.getInstance().getToken();
                    RequestGetCommentType requestType = RequestGetCommentType.articles;

                    Map<RequestGetComments, Object> mapRequest = new HashMap<>();
                    mapRequest.put(RequestGetComments.withexpression, true);
                    mapRequest.put(RequestGetComments.order, requestedOrder);
                    // Page size: at most ten top-level comments per request, with expressions
                    // included and the cursor added only after the first page.
                    mapRequest.put(RequestGetComments.limit, 10);

                    if (!TextUtils.isEmpty(previousCursor))
                    {
                        mapRequest.put(RequestGetComments.cursor, previousCursor);
                    }

                    // The call blocks; it runs here inside doInBackground, off the UI thread.
                    GetResult<Comment> getResult = CommentManager.getInstance().getComments(token, requestType, targetUuid, mapRequest);
                    resultList = getResult.getEntities();

                    previousCursor = getResult.getPreviousCursor();

                    // An empty cursor in the response marks the last page.
                    if(TextUtils.isEmpty(previousCursor))
                    {
                        isLoadFinished = true;    //Load 완료
                    }
                }
                catch (NetworkErrorException e)
                {
                    DLog.e(TAG, "get comments NetworkErrorException error", e);
                }
                catch (ValidateTokenException e)
                {
                    DLog.e(TAG, "get comments ValidateTokenException error", e);
                }
                catch (Exception e)
                {
                    DLog.e(TAG, "get comments error", e);
                }

                // Stays null if any of the catches above ran.
                return resultList;
            }

            @Override
            protected void onPostExecute(List<Comment> result)
            {
                super.onPostExecute(result);
                try
                {
                    //add list to view
                    addCommentList(result, isFirst, isLoadFinished);

                    isProcessing = false;
                    isConnected = true;

                    // The order was changed while this page loaded: reload from the first page in it.
                    if(requestedOrder != requestCommentOrder)
                    {
                        requestLoadComment(true);
                    }
                }
                catch (Exception e)
                {
                    DLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute();
    }


    /**
     * Removes every comment row between the header and the loading bar, from both the list and the
     * adapter, and puts the bar and the holder back into their loading state.
     */
    private void clearCommentList()
    {
        try
        {
            ListableActivityListFragment.ListableAdapter adapter = (ListableActivityListFragment.ListableAdapter) rootListView.getAdapter();

            int indexOfHeader = list.indexOf(commentHeaderData) + 1;
            int indexOfOfLoading = list.indexOf(loadingBarData);
            // Example: header at list index 0 and loading bar at 5 gives start 1 and length 4;
            // removing at index 1 four times drops the four rows, while the adapter removes each
            // row by object.
            int length = indexOfOfLoading - indexOfHeader;

            // Nothing lies between the header and the bar, so there is nothing to clear.
            if (length <= 0)
            {
                return;
            }

            loadingBarData.setShowLoading(true);
            emptyCommentHolderData.setEmpty(false);

            for (int i = 0; i < length; i++)
            {
                Object removeData =  list.remove(indexOfHeader);
                adapter.remove(removeData);
            }

            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "clear comment list error", e);
        }
    }


    /**
     * Inserts one page of comments just above the loading bar, each top-level comment followed by
     * its replies, in server order.
     */
    private void addCommentList(List<Comment> targetList, boolean isFirst, boolean isLoadFinished)
    {
        try
        {
            ListableActivityListFragment.ListableAdapter adapter = (ListableActivityListFragment.ListableAdapter) rootListView.getAdapter();

            // The bar stays visible while more pages remain.
            loadingBarData.setShowLoading(!isLoadFinished);

            // Every insert goes to these two fixed positions, one in the local list and one in the
            // adapter. Each new row pushes the rows inserted before it down, which is why both
            // loops run backwards.
            int index = list.indexOf(loadingBarData);
            int loadingIndex = adapter.getPosition(loadingBarData);

            int commentSize = targetList.size() -1;

            // Trace for comments [A with replies a1 and a2, B]: B is inserted first, then a2, then
            // a1, then A, giving A, a1, a2, B above the bar.
            for (int i = commentSize; i >= 0; i--)
            {
                Comment data = targetList.get(i);

                List<Comment> commentList = data.getComments();
                if (commentList != null && commentList.size() > 0)
                {
                    int replyLength = commentList.size() - 1;

                    for (int j= replyLength; j>=0; j--)
                    {
                        Comment reply = commentList.get(j);

                        boolean isChildBlind = false;
                        if(reply.getIsBlind() != null)
                        {
                            isChildBlind = reply.getIsBlind().booleanValue();
                        }

                        // A blind reply becomes BlindedCommentData with true as its second
                        // argument. Other replies use the WritableCommentData overload with the
                        // extra true argument, which is used here only for replies.
                        if (isChildBlind)
                        {
                            BlindedCommentData bData = new BlindedCommentData(reply, true);
                            list.add(index, bData);
                            adapter.insert(bData, loadingIndex);
                        }
                        else
                        {
                            WritableCommentData writableCommentData = new WritableCommentData(CommentType.article, reply, "PLUS_EVENT_COMMENT_CONTROL_TAG", false, true, targetUuid, targetFeedType);
                            list.add(index, writableCommentData);
                            adapter.insert(writableCommentData, loadingIndex);
                        }
                    }
                }

                boolean blind = false;
                boolean delete = false;

                if (data.getIsDeleted() != null)
                {
                    delete = data.getIsDeleted().booleanValue();
                }

                if (data.getIsBlind() != null)
                {
                    blind = data.getIsBlind().booleanValue();
                }

                // Deletion takes precedence over blinding. Replies of a deleted or blinded comment
                // are still listed under it.
                if (delete)
                {
                    DeletedCommentData cData = new DeletedCommentData(data);
                    list.add(index, cData);
                    adapter.insert(cData, loadingIndex);
                }
                else
                {
                    if (blind)
                    {
                        BlindedCommentData bData = new BlindedCommentData(data, false);
                        list.add(index, bData);
                        adapter.insert(bData, loadingIndex);
                    }
                    else
                    {
                        WritableCommentData writableCommentData = new WritableCommentData(CommentType.article, data, "PLUS_EVENT_COMMENT_CONTROL_TAG", false, targetUuid, targetFeedType);
                        list.add(index, writableCommentData);
                        adapter.insert(writableCommentData, loadingIndex);
                    }
                }
            }

            // Example: a first page returning 0 comments and no cursor shows the empty holder. An
            // empty later page does not.
            emptyCommentHolderData.setEmpty(targetList.size() <= 0 && isFirst && isLoadFinished);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "add comment list error", e);
        }
    }



    /**
     * A comment with no replies loses its row. A comment with replies is replaced in place by a
     * DeletedCommentData row, so its replies keep their parent. In both cases the header count
     * drops by one.
     */
    @Override
    public void onCommentDeleted(Comment comment)
    {
        try
        {
            ListableActivityListFragment.ListableAdapter adapter = (ListableActivityListFragment.ListableAdapter) rootListView.getAdapter();

            // Used only as a lookup key for indexOf and remove, so matching relies on
            // WritableCommentData.equals.
            WritableCommentData removeData = new WritableCommentData(CommentType.article, comment, "PLUS_EVENT_COMMENT_CONTROL_TAG", false, targetUuid, targetFeedType);

            if(null == comment.getComments() || comment.getComments().size() <= 0)
            {
                //Comment without replies => remove it, also from its parent's reply list
                if(!comment.getTargetUniqueID().equals(targetUuid))
                {
                    Comment dummyComment = new Comment();
                    dummyComment.setUuid(comment.getTargetUniqueID());

                    WritableCommentData dummyData = new WritableCommentData(CommentType.article, dummyComment, "PLUS_EVENT_COMMENT_CONTROL_TAG", false,  targetUuid, targetFeedType);
                    int indexOfDummy = list.indexOf(dummyData);

                    if(indexOfDummy > -1)
                    {
                        Object orgData = list.get(indexOfDummy);
                        if(orgData instanceof IHasComment)
                        {
                            IHasComment hasComment = (IHasComment) orgData;
                            List<Comment> commentList = hasComment.getComment().getComments();

                            int indexOfRemove = -1;

                            if(null != commentList)
                            {
                                for (int i =0; i<commentList.size(); i++)
                                {
                                    Comment removeComment = commentList.get(i);
                                    if(null != removeComment)
                                    {
                                        if (removeComment.getUuid().equals(comment.getUuid()))
                                        {
                                            indexOfRemove = i;
                                            break;
                                        }
                                    }
                                }
                            }

                            if(indexOfRemove > -1)
                            {
                                commentList.remove(indexOfRemove);
                            }
                        }
                    }
                }

                list.remove(removeData);
                adapter.remove(removeData);
            }
            else
            {
                // The row is swapped at the same list index and adapter position; if either lookup
                // fails, no row is changed.
                int index = list.indexOf(removeData);
                int subIndex = adapter.getPosition(removeData);

                if (index >= 0 && subIndex >= 0)
                {
                    DeletedCommentData data = new DeletedCommentData(comment);

                    list.remove(index);
                    list.add(index, data);

                    adapter.remove(removeData);
                    adapter.insert(data, subIndex);
                }
            }

            checkCommentEmpty(false);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on comment deleted error", e);
        }
    }

    /**
     * An empty targetCommentUuid means a new top-level comment. Otherwise the comment is a reply
     * to the comment with that uuid and is placed after that comment's existing replies.
     */
    @Override
    public void onCommentCreated(Comment comment, String targetCommentUuid)
    {
        try
        {
            //로드되지 않았다면 리턴한다.
            if(!isConnected)
            {
                return;
            }

            ListableActivityListFragment.ListableAdapter adapter = (ListableActivityListFragment.ListableAdapter) rootListView.getAdapter();

            WritableCommentData removeData = null;

            if(!TextUtils.isEmpty(targetCommentUuid))
            {
                Comment newComment = new Comment();
                newComment.setUuid(targetCommentUuid);
                removeData = new WritableCommentData(CommentType.article,newComment, "PLUS_EVENT_COMMENT_CONTROL_TAG",  false, targetUuid, targetFeedType);
            }

            int index = -1;
            int subIndex = -1;

            //일정 아이템 사이에 add
            if(null == removeData)
            {
                // For a top-level comment, the anchor in the list is the first header row.
                int lengthCnt = list.size();
                for(int i=0; i<lengthCnt; i++)
                {
                    Object obj = list.get(i);
                    if(obj instanceof CommentLoadingViewHeaderData)
                    {
                        index = i;
                        break;
                    }
                }
            }
            else
            {
                index = list.indexOf(removeData);
            }

            // For a reply, the offset is the parent's reply count before the new one is added. The
            // header is not WritableCommentData, so top-level comments get offset 0.
            int indexOffset = 0;
            if(index > -1)
            {
                Object orgData = list.get(index);
                if(orgData instanceof WritableCommentData)
                {
                    WritableCommentData wData = (WritableCommentData) orgData;
                    List<Comment> commentList = wData.getComment().getComments();

                    if(null == commentList)
                    {
                        commentList = new ArrayList<>();
                    }

                    indexOffset = commentList.size();
                    commentList.add(comment);
                    ((WritableCommentData)orgData).getComment().setComments(commentList);
                }

            }

            if(null == removeData)
            {
                // In the adapter, the header is found by scanning from the end, so the last header
                // row is used.
                for(int i = adapter.getCount() - 1; i >= 0; i--)
                {
                    if(adapter.getItem(i) instanceof CommentLoadingViewHeaderData)
                    {
                        subIndex = i;
                        break;
                    }
                }
            }
            else
            {
                subIndex = adapter.getPosition(removeData);
            }

            WritableCommentData data = null;

            if (index < 0 || subIndex < 0)
            {
                return;
            }
            else
            {
                // The boolean marks whether the new row is a reply.
                data = new WritableCommentData(CommentType.article, comment,"PLUS_EVENT_COMMENT_CONTROL_TAG", false, !TextUtils.isEmpty(targetCommentUuid), targetUuid, targetFeedType);
            }

            // Example: a top-level comment with the header at 0 goes to 1, above older comments; a
            // reply whose parent sits at 4 with 2 replies goes to 4 + 2 + 1 = 7, below those
            // replies.
            list.add(index+indexOffset+1, data);
            adapter.insert(data, subIndex+indexOffset+1);

            checkCommentEmpty(true);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "add created comment error", e);
        }
    }



    /**
     * The comment is swapped into the first WritableCommentData row that matches it by equals,
     * whether that row is a parent or a reply. The adapter is refreshed even when no row matched.
     */
    @Override
    public void onCommentModified(Comment comment)
    {
        try
        {
            WritableCommentData data = new WritableCommentData(CommentType.article, comment, "PLUS_EVENT_COMMENT_CONTROL_TAG",  false, targetUuid, targetFeedType);
            for (Object t : list)
            {
                if(data.equals(t) && t instanceof WritableCommentData)
                {
                    ((WritableCommentData) t).setComment(comment);
                    break;
                }
            }

            ListableActivityListFragment.ListableAdapter adapter = (ListableActivityListFragment.ListableAdapter) rootListView.getAdapter();
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "modified comment error", e);
        }
    }

    /**
     * A list of 3 or fewer entries holds only the three fixed rows, so the holder shows the empty
     * state. The header count moves by one: for example 5 becomes 6 after a create or 4 after a
     * delete.
     */
    private void checkCommentEmpty(boolean isAdd)
    {
        try
        {
            boolean isEmpty = list.size() <= 3;
            emptyCommentHolderData.setEmpty(isEmpty);

            //CommentCount
            int commentCount = 0;

            if(isAdd)
            {
                commentCount = commentHeaderData.getCommentCount()+1;
            }
            else
            {
                commentCount = commentHeaderData.getCommentCount()-1;
            }

            commentHeaderData.setCommentCount(commentCount);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "check comment empty error", e);
        }
    }

    /**
     * Flag holder for the loading bar row. It is set true in getData and clearCommentList, and to
     * the opposite of the load-finished flag after each page.
     */
    public static class CommentLoadingBarData
    {
        private boolean showLoading = false;

        public boolean isShowLoading()
        {
            return showLoading;
        }

        public void setShowLoading(boolean showLoading)
        {
            this.showLoading = showLoading;
        }
    }
}
