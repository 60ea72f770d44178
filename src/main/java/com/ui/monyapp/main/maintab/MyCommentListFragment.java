/*
 * Shows the comments listed for the token's user in a RecyclerView with pull-to-refresh and
 * endless scrolling, fetched 20 at a time by cursor. Swipe, refresh(), the first tab selection and
 * the scroll listener all go through updateData, which resets or checks previousCursor before
 * requestCommentList starts an AsyncTask that calls CommentManager. Each request takes a number
 * from requestSerial, and onPostExecute drops any result whose number is no longer the latest. It
 * then stores the next cursor and either replaces or appends the adapter's items. The adapter
 * holds either comments or one empty-message string and picks a view type per element.
 */
package com.ui.monyapp.main.maintab;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.view.EmptyMyCommentView;
import com.ui.monyapp.main.view.MyCommentView;
import com.ui.monyapp.mypage.etc.EndlessRecyclerOnScrollListener;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.CommentManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.comment.entity.ResponseComment;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 자신이 등록한 댓글 목록
 */
public class MyCommentListFragment extends RecycledImageFragment implements IGAScreenNameSender, ISubTab, IRefreshHandler, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = MyCommentListFragment.class.getSimpleName();

    /**
     * REFRESH clears the cursor and replaces the list with the first page; LOAD_NEXT sends the
     * stored cursor and appends.
     */
    private enum LoadType {
        REFRESH,
        LOAD_NEXT;
    }

    private SwipeRefreshLayout swipeRefreshLayout = null; // UI

    private RecyclerView recyclerView = null;
    private CommentListAdapter adapter = null;
    /**
     * Kept so a successful REFRESH can reset the listener's paging state.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener = null;

    /**
     * Set true in onPreExecute, when a request starts rather than when it succeeds; it gates
     * refresh() and onTabSelected.
     */
    private boolean isLoaded = false;
    /**
     * Cursor for the next LOAD_NEXT; null or empty means either a refresh is restarting from the
     * first page or there are no further pages.
     */
    private String previousCursor = null;
    /**
     * Number of the latest request. Only the result of the latest request is applied.
     */
    private int requestSerial = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.my_comment_list_fragment_layout, container, false);

            swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            // A swipe always reloads from the first page.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateData(LoadType.REFRESH);
                }
            });

            recyclerView = view.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Each item gets 8dp converted to pixels above it, including the first item.
            recyclerView.addItemDecoration(new VerticalSpaceDecoration(SizeUtilClass.getInstance().getDp(8))); // 8dp

            // The page number passed in is ignored; paging is driven only by previousCursor.
            endlessScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    updateData(LoadType.LOAD_NEXT);
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener);

            // The fragment itself is the adapter's IRecycleUtils, handed to every created item
            // view that implements IRecycleUtilsSetter.
            adapter = new CommentListAdapter(getContext(), MyCommentListFragment.this);
            recyclerView.setAdapter(adapter);

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    @Override
    public void refresh() {
        try {
            // Before any load has started, refresh() does nothing; the first onTabSelected does
            // the initial load instead.
            if(isLoaded) {
                updateData(LoadType.REFRESH);
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }

    @Override
    public void sendScreenName() {

    }


    @Override
    public void onScrollingToTop(int currentPagePosition) {
        try {
            // The tab strip can call this before onCreateView has created the list.
            if (recyclerView == null) {
                DLog.d(TAG, "list view is null");
                return;
            }

            recyclerView.smoothScrollToPosition(0);
        } catch(Exception e) {
            DLog.e(TAG, "on scrolling to top error !!", e);
        }
    }

    @Override
    public void setFirstLoadTab() {

    }

    @Override
    public void onTabSelected() {
        // Only the first selection loads; isLoaded becomes true as soon as that request starts, so
        // later selections do nothing.
        if(!isLoaded) {
            updateData(LoadType.REFRESH);
        }
    }

    /**
     * 데이터 업데이트
     * @param loadType 업데이트 하는 액션의 타입
     */
    private void updateData(LoadType loadType) {
        // 0. 업데이트 타입이 null 일때
        if(loadType == null) {
            return;
        }

        try {
            // 1. refresh 타입일 경우
            if (loadType.equals(LoadType.REFRESH)) {
                // With no cursor the request fetches the first page; this also makes any LOAD_NEXT
                // return early until the refresh finishes.
                previousCursor = null;
            } else if (loadType.equals(LoadType.LOAD_NEXT)) {
                // previousCursor is only filled in onPostExecute, so scroll loads are skipped both
                // before the first successful page and after the last page.
                if (TextUtils.isEmpty(previousCursor)) {
                    return; // 더이상 로드할 게 없음
                }
            }

            requestCommentList(loadType); // request
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * 데이터 요청
     * @param loadType 업데이트 타입
     */
    private void requestCommentList(final LoadType loadType) {
        try {
            // Example: a refresh takes serial 1 and a swipe then takes 2; when request 1 finishes,
            // 1 != 2 and its result is dropped.
            final int serial = ++requestSerial;
            // The cursor is captured on the main thread so the background call uses the value from
            // request time even if previousCursor changes meanwhile.
            final String requestCursor = previousCursor;
            new AsyncTask<Void, Void, List<ResponseComment>>() {
                private String nextCursor = null;
                // Written in doInBackground and read in onPostExecute; failed starts true, so a
                // null result or any exception counts as failure.
                private boolean failed = true;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // Marked loaded at the start, so a failed first request still stops
                        // onTabSelected from retrying.
                        isLoaded = true;

                        if (swipeRefreshLayout != null) {
                            // The spinner is turned on through a posted Runnable that checks the
                            // field again when it runs.
                            swipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(true);
                                        }
                                    } catch (Exception e) {
                                        DLog.e(TAG, "refresh run error", e);
                                    }
                                }
                            });
                        }
                    } catch (IllegalStateException e) {
                        DLog.w(TAG, "already close activity..", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                /**
                 * @return 등록한 댓글 목록
                 */
                @Override
                protected List<ResponseComment> doInBackground(Void... params) {
                    try {
                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetDefault, Object> map = new HashMap<>();
                        // Page size is 20; the cursor is added only when non-empty, so the first
                        // page is requested without one.
                        map.put(RequestGetDefault.limit, 20); // 20
                        if (!TextUtils.isEmpty(requestCursor)) {
                            map.put(RequestGetDefault.cursor, requestCursor);
                        }

                        GetResult<ResponseComment> result = CommentManager.getInstance().getComments(token, map);
                        if (result == null) {
                            return null;
                        } else {
                            // This runs on the background thread. The cursor for the next
                            // load-next comes from getPreviousCursor of this result and is
                            // stored in onPostExecute.
                            nextCursor = result.getPreviousCursor();
                            failed = false;
                            return result.getEntities(); // entity
                        }
                    } catch (NetworkErrorException e) {
                        DLog.e(TAG, "get comment list NetworkErrorException error !!", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get comment list ValidateTokenException error !!", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get comment list error !!", e);
                    }
                    return null;
                }

                /**
                 * 데이터를 가져온 뒤
                 * @param commentList 요청해서 가져온 comment list
                 */
                @Override
                protected void onPostExecute(List<ResponseComment> commentList) {
                    super.onPostExecute(commentList);
                    try {
                        // A newer request has started since this one, so this result is outdated.
                        if (serial != requestSerial) {
                            return;
                        }

                        // Only the latest request stops the spinner; dropped results leave it to
                        // the newer request.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // A failed request keeps the list that is already shown.
                        if (failed) {
                            return;
                        }
                        // The cursor is saved before the empty check, so an empty page still
                        // records it, and an empty cursor stops further load-next calls.
                        previousCursor = nextCursor;

                        // 1. 비어있을 경우
                        if (commentList == null || commentList.isEmpty()) {
                            // The empty message appears only when a refresh returns nothing and
                            // has no further cursor; an empty load-next page, or an empty refresh
                            // that still has a cursor, keeps the items already shown.
                            if (loadType.equals(LoadType.REFRESH) && TextUtils.isEmpty(previousCursor)) {
                                adapter.setEmptyItemString(getString(R.string.empty_my_comment_message)); // 빈 페이지
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }

                        // 2. adapter 를 변경한다.
                        if (adapter != null) {
                            // REFRESH replaces everything, which also removes a shown empty
                            // message; LOAD_NEXT appends after the current items.
                            if(loadType.equals(LoadType.REFRESH)) {
                                adapter.setCommentDataList(commentList);
                            } else {
                                adapter.addCommentDataList(commentList);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // 3. refresh 타입일 경우 무조건 endless scroll 을 다시 세팅한다.
                        if (loadType.equals(LoadType.REFRESH)) {
                            if (endlessScrollListener != null) {
                                endlessScrollListener.reset();
                            }
                        }
                    } catch(IllegalStateException e) {
                        DLog.w(TAG, "already close activity..", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "update data error !!", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request comment list error", e);
        }
    }

    /**
     * 등록한 댓글 목록 어댑터
     */
    private static class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private IRecycleUtils recycleUtils = null;
        /**
         * Holds either ResponseComment items or a single String empty message, so it is typed as
         * Object.
         */
        private List<Object> itemList = new ArrayList<>(); // 데이터 리스트

        public CommentListAdapter(Context context, IRecycleUtils recycleUtils) {
            this.context = context;
            this.recycleUtils = recycleUtils;
        }

        /**
         * 리스트를 변경하고자 할 때
         */
        private void setCommentDataList(List<ResponseComment> commentList) {
            // Clearing first also drops the empty-message string if it was showing.
            itemList.clear();
            itemList.addAll(commentList);
        }

        /**
         * 리스트를 추가하고자 할 때
         */
        private void addCommentDataList(List<ResponseComment> commentList) {
            // Appends as given, with no check for comments already in the list.
            itemList.addAll(commentList);
        }

        /**
         * 빈 페이지 문구 세팅
         */
        private void setEmptyItemString(String emptyString) {
            // Replaces every item with the single message string, which getItemViewType maps to
            // view type 1.
            itemList.clear();
            itemList.add(emptyString);
        }

        /**
         * 아이템 핸들링
         */
        @Override
        public int getItemViewType(int position) {
            // 0 for a comment, 1 for the empty-message string, and -1 for any other element.
            if(itemList.get(position) instanceof ResponseComment) {
                return 0; // comment
            } else if(itemList.get(position) instanceof String) {
                return 1; // 빈 페이지 문구
            } else {
                return -1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder viewHolder = null;
            try {
                if (viewType == 0) {
                    MyCommentView view = new MyCommentView(context);
                    viewHolder = new ViewHolder(view);
                } else if (viewType == 1) {
                    EmptyMyCommentView emptyView = new EmptyMyCommentView(context);
                    viewHolder = new ViewHolder(emptyView);
                }

                // Type -1, or any other unknown type, gets an empty view that is gone instead of
                // failing.
                if(viewHolder == null) {
                    viewHolder = new ViewHolder(StaticUtils.getEmptyGoneView(context)); // empty has gone item view
                }

                if(viewHolder.itemView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter)viewHolder.itemView).setRecycledImageUtils(recycleUtils);
                }
                return viewHolder;
            } catch(Exception e) {
                DLog.e(TAG, "on create view holder error !!", e);
                return new ViewHolder(StaticUtils.getEmptyGoneView(context));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
           try {
               // The raw list element is passed on; each item view decides how to show a comment
               // or a string.
               if(viewHolder.itemView instanceof IItemView) {
                   ((IItemView)viewHolder.itemView).updateData(itemList.get(position));
               }
           } catch(Exception e) {
               DLog.e(TAG, "on bind view holder error !!", e);
           }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds dividerHeight pixels of space above every item and none below.
     */
    public static class VerticalSpaceDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight = 0;

        VerticalSpaceDecoration(int dividerHeight) {
            this.dividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = dividerHeight;
        }
    }

}
