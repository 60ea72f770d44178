/*
 * Shows a paged, vertically scrolling list of one user's content: either articles or commerce
 * deals, chosen by the arguments read in onCreateView. Swipe-to-refresh, the endless scroll
 * listener, IUpdate.onUpdate and IRefreshHandler.refresh all call updateData. updateData clears or
 * checks the shared previousCursor field, then starts an AsyncTask for the chosen mode. Each
 * task's background step stores the next cursor from the response, and its onPostExecute hands the
 * page to the adapter. The adapter maps each item's class to a view type and view. The swipe
 * layout, recycler view, adapter and scroll listener created in onCreateView are the objects those
 * tasks later update.
 */
package com.ui.monyapp.mypage.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.BeautyTipWideView;
import com.ui.monyapp.article.combinedview.MiniReviewView;
import com.ui.monyapp.article.combinedview.NewQuestionCommunityView;
import com.ui.monyapp.article.combinedview.PhotoView;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.combinedview.ReviewView;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.main.view.EmptyMyCommentView;
import com.ui.monyapp.maincommerce.view.CCDealHomeView;
import com.ui.monyapp.mypage.etc.EndlessRecyclerOnScrollListener;
import com.ui.monyapp.mypage.etc.IUpdate;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class MyArticleFragment extends RecycledImageFragment implements IUpdate, IRefreshHandler, PagerSlidingTabStrip.OnScrollingToTopListener {


    /**
     * REFRESH reloads from the first page and replaces the shown items. LOAD_NEXT requests the
     * page after previousCursor and adds its items to the end.
     */
    public enum LoadType {
        REFRESH, LOAD_NEXT
    }

    /**
     * Argument keys read in onCreateView. The first is the user whose content is listed. It goes
     * as createdBy for deals and as the target of getUserWriteFeeds for articles. The others are
     * the verb filter for articles, whether this tab may refresh before anything has loaded, and
     * whether deals are listed instead of articles.
     */
    public static final String STRING_TARGET_UUID = "STRING_TARGET_UUID";
    public static final String STRING_FEED_TYPE_QUERY = "STRING_FEED_TYPE_QUERY";
    public static final String BOOLEAN_IS_FIRST_LOADING_TAB = "BOOLEAN_IS_FIRST_LOADING_TAB";
    public static final String BOOLEAN_IS_UNPA_CC_TAB = "BOOLEAN_IS_UNPA_CC_TAB";
    private static final String TAG = "MyArticleFragment";
    private EndlessRecyclerOnScrollListener endlessScrollListener = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;

    private RecyclerView recyclerView = null;
    private MyArticleAdapter adapter = null;
    private boolean isUnpaCCTab = false;
    private String feedType = null;
    private String targetUuid = null;
    /**
     * Comes from the arguments. It lets refresh() load once before any task has started, and
     * refresh() clears it on that first use.
     */
    private boolean isFirst = false;
    /**
     * Set in onPreExecute of either task, as soon as a request starts, and not cleared anywhere in
     * this class. Once it is set, onUpdate does nothing and refresh() reloads on every call.
     */
    private boolean isLoaded = false;
    /**
     * Cursor of the next page. The background step of a task writes it from
     * result.getPreviousCursor(), and updateData clears it on REFRESH. When it is null or empty,
     * LOAD_NEXT requests return in updateData without starting a task.
     */
    private String previousCursor = null;

    /**
     * Loads only while no task has started yet. Repeated updates after the first load therefore do
     * not reset the list or the cursor.
     */
    @Override
    public void onUpdate() {
        if (!isLoaded) {
            updateData(LoadType.REFRESH);
        }
    }

    /**
     * {@link IRefreshHandler} 인터페이스 구현
     * 로딩 되었거나 첫 로딩 탭인 경우에만 새로고침을 처리하도록 함.
     */
    @Override
    public void refresh() {
        try {
            if (isLoaded || isFirst) {
                // Clearing isFirst makes the first-tab pass one-shot. After the started task's
                // onPreExecute sets isLoaded, later refreshes get through by that flag instead.
                isFirst = false;
                updateData(LoadType.REFRESH);
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh error", e);
        }
    }



    /**
     * Collects distinct FeedType values in the order they were added and joins their enum names
     * with commas. For example, adding two types and then the first one again yields the two names
     * joined by a single comma.
     */
    public static class FeedTypeQueryStringBuilder {
        private ArrayList<FeedType> feedTypes = null;

        public FeedTypeQueryStringBuilder() {
            feedTypes = new ArrayList<>();
        }

        public FeedTypeQueryStringBuilder addFeedType(FeedType feedType) {
            if (feedTypes == null) {
                return this;
            }
            // Duplicates are detected with equals, so each enum constant appears at most once.
            if (feedTypes.contains(feedType)) {
                return this;
            }
            feedTypes.add(feedType);
            return this;
        }

        public String build() {
            // With no types added, build returns null rather than an empty string.
            if (feedTypes == null || feedTypes.isEmpty()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < feedTypes.size(); i++) {
                FeedType type = feedTypes.get(i);
                // Null entries contribute no name to the result.
                if (type != null) {
                    builder.append(type.name());
                    // A comma follows every entry except the one at the last index.
                    if (i < feedTypes.size() - 1) {
                        builder.append(",");
                    }
                }
            }
            return builder.toString();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            // Arguments are optional. Without a bundle, the flags stay false and the strings stay
            // null, which means article mode with no verb filter and no target user.
            Bundle bundle = getArguments();
            if (bundle != null) {
                isFirst = bundle.getBoolean(BOOLEAN_IS_FIRST_LOADING_TAB);
                isUnpaCCTab = bundle.getBoolean(BOOLEAN_IS_UNPA_CC_TAB);
                feedType = bundle.getString(STRING_FEED_TYPE_QUERY);
                targetUuid = bundle.getString(STRING_TARGET_UUID);
            }
            View view = inflater.inflate(R.layout.my_article_fragment, container, false);
            swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            // Pulling down the list always starts a REFRESH, whatever the isLoaded and isFirst
            // flags say.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateData(LoadType.REFRESH);
                }
            });
            recyclerView = view.findViewById(R.id.recycler_view);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);

            // Every item gets an 8 dp gap above it, including the first one.
            recyclerView.addItemDecoration(new MyArticleFragment.VerticalSpaceDecoration(SizeUtilClass.getInstance().getDp(8)));

            // The page number that onLoadMore receives is ignored. Paging follows previousCursor
            // only, and updateData drops the call when no cursor is stored.
            endlessScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    updateData(LoadType.LOAD_NEXT);
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener);
            // The adapter receives the fragment's context. onCreateViewHolder casts that context
            // to IRecycleUtils for item views that implement IRecycleUtilsSetter.
            adapter = new MyArticleFragment.MyArticleAdapter(getContext());
            recyclerView.setAdapter(adapter);
            return view;
        } catch (Exception e) {
            // On failure the error is logged and null is returned, so the fragment shows no view.
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    /**
     * Entry point for both tabs. REFRESH drops the cursor so the request starts again from the
     * first page. LOAD_NEXT with no cursor returns at once, because the last response gave no
     * further page to ask for. The cursor is read when the task is created, so it must be cleared
     * here, before that.
     */
    private void updateData(LoadType loadType) {
        if (loadType == null) {
            return;
        }
        if (loadType.equals(LoadType.REFRESH)) {
            previousCursor = null;
        } else if (loadType.equals(LoadType.LOAD_NEXT)) {
            if (TextUtils.isEmpty(previousCursor)) {
                return;
            }
        }
        // The mode is fixed by the BOOLEAN_IS_UNPA_CC_TAB argument read in onCreateView. Both
        // paths share previousCursor and the adapter.
        if (isUnpaCCTab) {
            updateDataForCCDeal(loadType);
        } else {
            updateDataForArticle(loadType);
        }
    }

    private void updateDataForCCDeal(@NonNull final LoadType loadType) {
        // The cursor is copied on the calling thread before the task starts. The request then uses
        // the cursor that was current when updateData ran, even though doInBackground overwrites
        // the field.
        final String requestCursor = previousCursor;
        AsyncTask<Void, Void, List<IDealContent>> asyncTask = new AsyncTask<Void, Void, List<IDealContent>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // The flag is set when the request starts, not when it succeeds. A failed
                    // first load still stops onUpdate from retrying.
                    isLoaded = true;
                    if (swipeRefreshLayout != null) {
                        // setRefreshing(true) is posted to the layout's message queue instead of
                        // being called directly.
                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(true);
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

            @Override
            protected List<IDealContent> doInBackground(Void... params) {
                try {

                    Map<RequestReadDeals, Object> requestMap = new HashMap<>();
                    requestMap.put(RequestReadDeals.dealType, DealType.cc_deal);
                    // Each page asks for up to 10 deals of type cc_deal.
                    requestMap.put(RequestReadDeals.limit, 10);
                    // The createdBy filter is added only when a target uuid was given. Without
                    // one, deals are not filtered by author.
                    if (!TextUtils.isEmpty(targetUuid)) {
                        requestMap.put(RequestReadDeals.createdBy, targetUuid);
                    }
                    if (!TextUtils.isEmpty(requestCursor)) {
                        requestMap.put(RequestReadDeals.cursor, requestCursor);
                    }
                    GetResult<IDealContent> result = DealManager.getInstance().query(BasicDataManager.getInstance().getToken(), requestMap);
                    // A null result is logged and returns null, which leaves previousCursor as it
                    // was.
                    if (result == null) {
                        DLog.d(TAG, "list result is empty!!");
                        return null;
                    }
                    // The next cursor is stored from getPreviousCursor. If that is empty, any
                    // later LOAD_NEXT stops in updateData.
                    previousCursor = result.getPreviousCursor();
                    return result.getEntities();
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception !!", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception !!", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "bad request exception !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get feed list error !!", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<IDealContent> iDealContentList) {
                super.onPostExecute(iDealContentList);
                try {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // An empty or failed page changes the list only on REFRESH with no stored
                    // cursor. In that case the list is replaced by a single String placeholder,
                    // which the adapter shows as view type 8. On LOAD_NEXT the shown items stay as
                    // they are.
                    if (iDealContentList == null || iDealContentList.isEmpty()) {
                        if (loadType.equals(LoadType.REFRESH)) {
                            if (TextUtils.isEmpty(previousCursor)) {
                                adapter.setEmptyItemString(getString(R.string.empty_feed_item));
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    if (adapter != null) {
                        // a refresh replaces the previous items instead of appending to them
                        if (loadType.equals(LoadType.REFRESH)) {
                            adapter.itemList.clear();
                        }
                        // setDealContentDataList only appends, so the clear above is what turns a
                        // refresh into a replacement.
                        adapter.setDealContentDataList(iDealContentList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (IllegalStateException e) {
                    DLog.w(TAG, "already close activity..", e);
                } catch (Exception e) {
                    DLog.e(TAG, "update data error !!", e);
                }
            }
        };
        asyncTask.execute();
    }

    private void updateDataForArticle(@NonNull final LoadType loadType) {
        final String requestCursor = previousCursor;
        AsyncTask<Void, Void, List<Feed>> asyncTask = new AsyncTask<Void, Void, List<Feed>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    isLoaded = true;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(true);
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

            @Override
            protected List<Feed> doInBackground(Void... params) {
                try {

                    // The signed-in user's uuid is sent as useruuid. This is separate from
                    // targetUuid, which getUserWriteFeeds receives as its own argument.
                    Token token = BasicDataManager.getInstance().getToken();
                    Map<RequestGetArticles, Object> requestMap = new HashMap<>();
                    // Articles are requested ordered by createdAt, 10 per page.
                    requestMap.put(RequestGetArticles.order, RequestArticleOrder.createdAt);
                    requestMap.put(RequestGetArticles.limit, 10);
                    if (token != null && !TextUtils.isEmpty(token.getUserUuid())) {
                        requestMap.put(RequestGetArticles.useruuid, token.getUserUuid());
                    }
                    // The verb filter is sent only when the STRING_FEED_TYPE_QUERY argument is
                    // non-empty.
                    if (!TextUtils.isEmpty(feedType)) {
                        requestMap.put(RequestGetArticles.verb, feedType);
                    }
                    if (!TextUtils.isEmpty(requestCursor)) {
                        requestMap.put(RequestGetArticles.cursor, requestCursor);
                    }
                    GetResult<Feed> result = FeedManager.getInstance().getUserWriteFeeds(token, targetUuid, requestMap);
                    // A null result returns null without logging, and previousCursor keeps its
                    // earlier value.
                    if (result == null) {
                        return null;
                    }
                    previousCursor = result.getPreviousCursor();
                    return result.getEntities();
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception !!", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception !!", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "bad request exception !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get feed list error !!", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<Feed> feedList) {
                super.onPostExecute(feedList);
                try {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // This follows the same rule as the deal path. Only an empty REFRESH with no
                    // next cursor shows the placeholder, and that placeholder replaces all earlier
                    // items.
                    if (feedList == null || feedList.isEmpty()) {
                        if (loadType.equals(LoadType.REFRESH)) {
                            if (TextUtils.isEmpty(previousCursor)) {
                                adapter.setEmptyItemString(getString(R.string.empty_feed_item));
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    if (adapter != null) {
                        // setFeedDataList clears and then fills the list, while addFeedDataList
                        // appends after the existing items.
                        if (loadType.equals(LoadType.REFRESH)) {
                            adapter.setFeedDataList(feedList);
                        } else {
                            adapter.addFeedDataList(feedList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The endless scroll listener is reset only after a refresh that returned
                    // items. Empty or failed refreshes return earlier and skip this step.
                    if (loadType.equals(LoadType.REFRESH)) {
                        if (endlessScrollListener != null) {
                            endlessScrollListener.reset();
                        }
                    }
                } catch (IllegalStateException e) {
                    // This covers calls such as getString, which throws IllegalStateException once
                    // the fragment is no longer attached.
                    DLog.w(TAG, "already close activity..", e);
                } catch (Exception e) {
                    DLog.e(TAG, "update data error !!", e);
                }
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onScrollingToTop(int currentPagePosition) {
        try {
            if (recyclerView == null) {
                DLog.d(TAG, "list view is null");
                return;
            }
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error !!", e);
        }
    }

    /**
     * Holds a mixed list of article entities, deal contents and at most one String placeholder.
     * getItemViewType maps each item's class to an integer, onCreateViewHolder builds the matching
     * view, and onBindViewHolder passes the raw item to that view.
     */
    private static class MyArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context = null;
        /**
         * The fragment also uses this list directly: the deal path clears it before a refresh.
         */
        private List<Object> itemList = new ArrayList<>();

        public MyArticleAdapter(Context context) {
            this.context = context;
        }

        private void setFeedDataList(@NonNull List<Feed> dataList) {
            itemList.clear();
            itemList.addAll(dataList);
        }

        private void addFeedDataList(@NonNull List<Feed> dataList) {
            itemList.addAll(dataList);
        }

        /**
         * Appends without clearing, so callers that want a replacement must clear itemList first.
         */
        private void setDealContentDataList(@NonNull List<IDealContent> dataList) {
            itemList.addAll(dataList);
        }

        /**
         * Replaces everything with one string, so only the empty-state view is shown.
         */
        private void setEmptyItemString(@NonNull String emptyString) {
            itemList.clear();
            itemList.add(emptyString);
        }

        @Override
        public int getItemViewType(int position) {

            // The checks run in order and the first match wins. For example, PowerReview is tested
            // before Review, so an item that is an instance of both gets type 0.
            if (itemList.get(position) instanceof PowerReview) {
                return 0;
            }
            if (itemList.get(position) instanceof Review) {
                return 1;
            }
            if (itemList.get(position) instanceof BeautyTip) {
                return 2;
            }
            if (itemList.get(position) instanceof MiniReview) {
                return 3;
            }
            //new QnA
            if (itemList.get(position) instanceof Question) {
                return 4;
            }
            //beauty shot
            if (itemList.get(position) instanceof BeautyShot) {
                return 5;
            }
            //new 수다방
            if (itemList.get(position) instanceof Talk) {
                return 6;
            }
            if (itemList.get(position) instanceof CCDeal) {
                return 7;
            }
            if (itemList.get(position) instanceof String) {
                return 8;
            }
            if (itemList.get(position) instanceof Answer) {
                return 9;
            }
            // Items matching none of the listed classes get -1. onCreateViewHolder builds no
            // holder for that type and returns null.
            return -1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            try {
                // Types 4, 6 and 9 all use NewQuestionCommunityView. Those types, along with 7 and
                // 8, are not given the white background set for the others.
                ViewHolder viewHolder = null;
                if (viewType == 0) {
                    PowerReviewView itemView = new PowerReviewView(context);
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 1) {
                    ReviewView itemView = new ReviewView(context);
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 2) {
                    BeautyTipWideView itemView = new BeautyTipWideView(context);
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 3) {
                    MiniReviewView itemView = new MiniReviewView(context);
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 4) {
                    NewQuestionCommunityView itemView = new NewQuestionCommunityView(context, true);
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 5) {
                    PhotoView itemView = new PhotoView(context);
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 6) {
                    NewQuestionCommunityView itemView = new NewQuestionCommunityView(context, true);
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 7) {
                    CCDealHomeView itemView = new CCDealHomeView(context, true);
                    viewHolder = new ViewHolder(itemView);
                } else if (viewType == 8) {
                    EmptyMyCommentView emptyView = new EmptyMyCommentView(context);
                    viewHolder = new ViewHolder(emptyView);
                } else if (viewType == 9) {
                    NewQuestionCommunityView itemView = new NewQuestionCommunityView(context, true);
                    viewHolder = new ViewHolder(itemView);
                }
                // Only views that implement IRecycleUtilsSetter receive the context as
                // IRecycleUtils. If the cast fails, the catch below logs it and returns null.
                if (viewHolder != null && viewHolder.itemView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) viewHolder.itemView).setRecycledImageUtils((IRecycleUtils) context);
                }
                return viewHolder;
            } catch (Exception e) {
                DLog.e(TAG, "on create view holder error !!", e);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            try {
                // Views that do not implement IItemView are left unbound. Each bindable view gets
                // its item as a plain Object, with no conversion.
                if (holder.itemView instanceof IItemView) {
                    ((IItemView) holder.itemView).updateData(itemList.get(pos));
                }
            } catch (Exception e) {
                DLog.e(TAG, "on bind view holder error !!", e);
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds dividerHeight pixels above every item. super.getItemOffsets zeroes the rect first, so
     * the other sides stay at 0. onCreateView passes the value of getDp(8).
     */
    public static class VerticalSpaceDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight = 0;

        public VerticalSpaceDecoration(int dividerHeight) {
            this.dividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = dividerHeight;
        }
    }
}
