/*
 * Builds and fills the evaluation tab of a goods page, which has three review sections: goods
 * comments, power reviews and mini reviews. getSeparatedDataList produces the first page of rows:
 * a top row, one loading placeholder per section and a footer. Each placeholder carries a listener
 * that starts its section's first request, and each section's "more" row starts the next page.
 * requestFeedData fetches feeds on an AsyncTask and turns them into row data. It then asks the
 * IGoodsRefreshListener to remove placeholders and insert rows where the placeholder or "more" row
 * sits. Each section keeps its own cursor, busy flag and special rows in a FeedRequestData.
 * Photo-only and sort choices made in the top row are stored in fields and trigger a full refresh
 * through the same listener.
 */
package com.ui.monyapp.commerce.manager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.EmptySpaceFooterData;
import com.ui.monyapp.commerce.data.FirstReviewLoadingData;
import com.ui.monyapp.commerce.data.GoodsEvaluationContentData;
import com.ui.monyapp.commerce.data.GoodsEvaluationMiniReviewData;
import com.ui.monyapp.commerce.data.GoodsEvaluationPowerReviewData;
import com.ui.monyapp.commerce.data.GoodsEvaluationTopData;
import com.ui.monyapp.commerce.data.GoodsReviewTitleData;
import com.ui.monyapp.commerce.data.MoreReviewLoadingData;
import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;
import com.ui.monyapp.commerce.view.FirstReviewLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The list itself lives behind IGoodsRefreshListener. This class only finds rows by identity and
 * asks that listener to remove or insert rows.
 */
public class GoodsEvaluationManager extends GoodsTabManager {
    private static final String TAG = "GoodsEvaluationManager";
    /**
     * These indices are both the ids stored in each FeedRequestData and their positions in
     * feedRequestDataList. The constructor must add the sections in this same order, or
     * get(INDEX_...) returns the wrong section.
     */
    private static final int INDEX_GOODS_COMMENT = 0;
    private static final int INDEX_POWER_REVIEW = 1;
    private static final int INDEX_MINI_REVIEW = 2;

    /**
     * Stays null until setIGoodsRefreshListener is called. While it is null, findDataPosition
     * returns -1, every result is dropped and filter changes are ignored.
     */
    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;

    /**
     * Sent with goods comment requests only; review requests ignore it.
     */
    private boolean isOnlyPhotoFlag = false;
    /**
     * Used only for goods comments, and only when non-empty. It must match a RequestArticleOrder
     * constant name, because valueOf throws otherwise. That exception is caught in
     * getGoodsCommentFeedList and ends the request with a null result.
     */
    private String sortTypeString = null;

    /*************************************************************
     *
     * Data
     *
     *************************************************************/
    private List<FeedRequestData> feedRequestDataList = new ArrayList<>();

    /**
     * Instance field initializers run before this body, after the super call. So
     * feedRequestDataList and the listener fields used below are already set, even though they are
     * declared later in the file.
     */
    public GoodsEvaluationManager(String rootGoodsUuid) {
        super(rootGoodsUuid);

        FeedRequestData goodsCommentRequestData = new FeedRequestData(INDEX_GOODS_COMMENT);
        // The placeholder gets the section index and the listener that runs that section's first
        // request.
        goodsCommentRequestData.setFirstLoadingData(new FirstReviewLoadingData(INDEX_GOODS_COMMENT, goodsCommentFirstLoadingEventListener));

        MoreReviewLoadingData moreGoodsComment = new MoreReviewLoadingData(INDEX_GOODS_COMMENT);
        moreGoodsComment.setStringResourceId(R.string.goods_comment_more_text);
        // The "more" row starts idle. onPostExecute resets it to idle each time it is reused.
        moreGoodsComment.setLoading(false);
        moreGoodsComment.setOnClickListener(goodsCommentMoreLoadingClickListener);

        goodsCommentRequestData.setMoreLoadingData(moreGoodsComment);
        // Goods comments get no title row, so their rows follow the top row directly. The two
        // review sections get titles below.
        goodsCommentRequestData.setGoodsReviewTitleData(null);
        feedRequestDataList.add(goodsCommentRequestData);

        FeedRequestData powerReviewRequestData = new FeedRequestData(INDEX_POWER_REVIEW);
        powerReviewRequestData.setFirstLoadingData(new FirstReviewLoadingData(INDEX_POWER_REVIEW, powerReviewFirstLoadingEventListener));

        MoreReviewLoadingData morePowerReview = new MoreReviewLoadingData(INDEX_POWER_REVIEW);
        morePowerReview.setStringResourceId(R.string.power_review_more_text);
        morePowerReview.setLoading(false);
        morePowerReview.setOnClickListener(powerReviewMoreLoadingClickListener);

        powerReviewRequestData.setMoreLoadingData(morePowerReview);
        powerReviewRequestData.setGoodsReviewTitleData(new GoodsReviewTitleData(R.string.feed_powerreview));
        feedRequestDataList.add(powerReviewRequestData);

        FeedRequestData miniReviewRequestData = new FeedRequestData(INDEX_MINI_REVIEW);
        miniReviewRequestData.setFirstLoadingData(new FirstReviewLoadingData(INDEX_MINI_REVIEW, miniReviewFirstLoadingEventListener));

        MoreReviewLoadingData moreMiniReview = new MoreReviewLoadingData(INDEX_MINI_REVIEW);
        moreMiniReview.setStringResourceId(R.string.mini_review_more_text);
        moreMiniReview.setLoading(false);
        moreMiniReview.setOnClickListener(miniReviewMoreLoadingClickListener);

        miniReviewRequestData.setMoreLoadingData(moreMiniReview);
        miniReviewRequestData.setGoodsReviewTitleData(new GoodsReviewTitleData(R.string.feed_minireview));
        feedRequestDataList.add(miniReviewRequestData);
    }

    /**
     * Call this before the first page is shown. Every position lookup, removal and insertion goes
     * through this listener.
     */
    public void setIGoodsRefreshListener(GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener) {
        this.iGoodsRefreshListener = iGoodsRefreshListener;
    }

    /*************************************************************
     *
     * Request data
     *
     *************************************************************/
    private void requestFeedData(final boolean isFirst, final FeedRequestData requestData) {
        // One request per section at a time; repeated taps or view updates are ignored while this
        // flag is set. It is cleared here when there is no root goods, otherwise when onPostExecute
        // finishes.
        if (requestData.isProcessing()) return;
        // The section is marked busy before the root goods check, so the flag must be cleared on
        // each exit path. The early return below does that, and onPostExecute does it in its
        // finally block.
        requestData.setProcessing(true);
        // getRootGoods comes from the base class. Without it there is nothing to attach the
        // request to, so no task starts.
        Goods rootGoods = getRootGoods();
        if (rootGoods == null) {
            requestData.setProcessing(false);
            return;
        }

        new AsyncTask<Goods, Void, List<Feed>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // A first load clears the cursor on the UI thread before doInBackground reads
                    // it, so paging restarts from the beginning. This also applies when the list
                    // was rebuilt after a filter change.
                    if (isFirst) {
                        requestData.setPreviousCursor(null);
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "goods comment pre execute error", e);
                }
            }

            @Override
            protected List<Feed> doInBackground(Goods... params) {
                try {
                    if (params != null && params.length >= 1) {
                        Goods targetGoods = params[0];
                        // Goods comments are requested for the root goods' own uuid. The review
                        // sections are requested for its list of product uuids.
                        if (requestData.getRequestDataId() == INDEX_GOODS_COMMENT) {
                            String targetProductUuid = null;
                            if (targetGoods != null) {
                                targetProductUuid = targetGoods.getUuid();
                            }

                            return getGoodsCommentFeedList(targetProductUuid);
                        } else if (requestData.getRequestDataId() == INDEX_POWER_REVIEW) {
                            return getGoodsReviewFeedList(FeedType.powerreview, targetGoods.getProductUuids());
                        } else if (requestData.getRequestDataId() == INDEX_MINI_REVIEW) {
                            return getGoodsReviewFeedList(FeedType.minireview, targetGoods.getProductUuids());
                        }
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "request data error", e);
                }
                // A null result means a failed request or an unknown section id. onPostExecute
                // treats it like an empty result, and the cursor is left as it was before the
                // call.
                return null;
            }

            // Builds the query for power or mini reviews, ordered by score. The first page asks
            // for 5 items and later pages for 3. An empty or null uuid list returns null without a
            // request.
            private List<Feed> getGoodsReviewFeedList(FeedType feedType, List<String> targetProductUuidList) {
                try {
                    if (targetProductUuidList != null && !targetProductUuidList.isEmpty()) {
                        Token token = BasicDataManager.getInstance().getToken();
                        final String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
                        Map<RequestGetArticles, Object> paramsMap = new HashMap<>();
                        paramsMap.put(RequestGetArticles.verb, feedType);
                        paramsMap.put(RequestGetArticles.order, RequestArticleOrder.score);
                        // Only power reviews ask the server to include resources.
                        if (feedType != null && feedType.equals(FeedType.powerreview)) {
                            paramsMap.put(RequestGetArticles.withResources, true);
                        }
                        if (isFirst) {
                            paramsMap.put(RequestGetArticles.limit, 5);
                        } else {
                            paramsMap.put(RequestGetArticles.limit, 3);
                        }
                        StringBuilder attachedBuilder = new StringBuilder();
                        // Joins the uuids with commas and no trailing separator: ["a", "b", "c"]
                        // becomes "a,b,c".
                        for (int i = 0; i < targetProductUuidList.size(); i++) {
                            attachedBuilder.append(targetProductUuidList.get(i));
                            if (i < targetProductUuidList.size() - 1) {
                                attachedBuilder.append(",");
                            }
                        }
                        paramsMap.put(RequestGetArticles.attachedTo, attachedBuilder.toString());
                        // The user uuid is sent only when the token has one.
                        if (!TextUtils.isEmpty(userUuid)) {
                            paramsMap.put(RequestGetArticles.useruuid, userUuid);
                        }
                        // The cursor is omitted on a first load because onPreExecute cleared it.
                        // Later pages send the cursor saved from the previous response.
                        if (!TextUtils.isEmpty(requestData.getPreviousCursor())) {
                            paramsMap.put(RequestGetArticles.cursor, requestData.getPreviousCursor());
                        }
                        // This call blocks, which is why it runs in doInBackground.
                        GetResult<IFeedItem> feedGetResult = FeedManager.getInstance().getIFeedItems(token, paramsMap);
                        if (feedGetResult == null) {
                            UserLog.d(TAG, "get result is null");
                            return null;
                        } else {
                            UserLog.d(TAG, "get feed item success, count : " + (feedGetResult.getEntities() != null ? feedGetResult.getEntities().size() : 0));
                        }

                        // The cursor from this response replaces the stored one. An empty or null
                        // cursor means no further page, and onPostExecute then hides or removes
                        // the "more" row.
                        requestData.setPreviousCursor(feedGetResult.getPreviousCursor());
                        List<IFeedItem> feedItemList = feedGetResult.getEntities();
                        // getIFeedItems returns the general item type, so only entries that are
                        // Feed instances are kept. When nothing matches, an empty list is returned
                        // rather than null.
                        List<Feed> filteringFeedList = new ArrayList<>();
                        if (feedItemList != null && !feedItemList.isEmpty()) {
                            for (IFeedItem feedItem : feedItemList) {
                                if (feedItem instanceof Feed) {
                                    Feed feed = (Feed) feedItem;
                                    filteringFeedList.add(feed);
                                }
                            }
                        }

                        return filteringFeedList;
                    }
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get feed items ValidateTokenException error !!", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "get feed items BadRequestException error !!", e);
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "get feed items NetworkErrorException error !!", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "get feed items error !!", e);
                }
                return null;
            }

            // Builds the goods comment query. The first page asks for 10 items and later pages for
            // 5. The photo-only flag is always sent; the target uuid, cursor, sort order and user
            // uuid are added only when present.
            private List<Feed> getGoodsCommentFeedList(String targetProductUuid) {
                try {
                    Map<RequestGetArticles, Object> paramsMap = new HashMap<>();
                    paramsMap.put(RequestGetArticles.verb, FeedType.goodscomment);
                    paramsMap.put(RequestGetArticles.onlyPhotoContained, isOnlyPhotoFlag);
                    if (isFirst) {
                        paramsMap.put(RequestGetArticles.limit, 10);
                    } else {
                        paramsMap.put(RequestGetArticles.limit, 5);
                    }

                    if (!TextUtils.isEmpty(targetProductUuid)) {
                        paramsMap.put(RequestGetArticles.attachedTo, targetProductUuid);
                    }

                    if (!TextUtils.isEmpty(requestData.getPreviousCursor())) {
                        paramsMap.put(RequestGetArticles.cursor, requestData.getPreviousCursor());
                    }

                    if (!TextUtils.isEmpty(sortTypeString)) {
                        // An unknown sort name throws here and lands in the final catch, so the
                        // request returns null.
                        paramsMap.put(RequestGetArticles.order, RequestArticleOrder.valueOf(sortTypeString));
                    }

                    if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                        paramsMap.put(RequestGetArticles.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                    }

                    GetResult<Feed> feedGetResult = FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), paramsMap);
                    if (feedGetResult == null) {
                        return null;
                    }

                    // Saves the next-page cursor, just as the review path does. An empty cursor
                    // ends paging for this section.
                    requestData.setPreviousCursor(feedGetResult.getPreviousCursor());
                    return feedGetResult.getEntities();
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "validate token exception error !!", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "bad request exception error !!", e);
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "network error exception error !!", e);
                } catch (Exception E) {
                    UserLog.e(TAG, "request data error !!", E);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<Feed> feedList) {
                super.onPostExecute(feedList);
                try {
                    if (isFirst) {
                        // The placeholder is found by identity in the current list. If it is gone,
                        // for example after the list was rebuilt, the result is dropped and only
                        // the busy flag is cleared.
                        int updatePosition = findDataPosition(requestData.getFirstLoadingData());
                        if (updatePosition < 0) {
                            UserLog.d(TAG, "not found position..");
                            return;
                        }

                        if (iGoodsRefreshListener != null) {
                            // The leading 2 is passed unchanged on every listener call in this
                            // file.
                            iGoodsRefreshListener.onRemoveData(2, requestData.getFirstLoadingData());
                        }

                        // Example: the power review placeholder is at position 3, 5 feeds arrive
                        // and a cursor is returned. The placeholder is removed, then [title, 5
                        // review rows, more] is inserted at 3, so the section spans positions 3 to
                        // 9. If nothing arrives and there is no cursor, nothing is inserted and
                        // the section disappears.
                        List<IBaseHomeData> insertDataList = new ArrayList<>();
                        if (feedList != null && !feedList.isEmpty()) {
                            // A title row is added only when there is at least one result, so an
                            // empty section shows no heading.
                            if (requestData.getGoodsReviewTitleData() != null) {
                                insertDataList.add(requestData.getGoodsReviewTitleData());
                            }

                            ArrayList<IBaseHomeData> baseHomeDataList = createDataList(feedList);
                            if (baseHomeDataList != null) {
                                insertDataList.addAll(baseHomeDataList);
                            }
                        }

                        // The "more" row is shown only while the server reports another page. It
                        // is reset to idle because the same instance is reused across loads.
                        if (!TextUtils.isEmpty(requestData.getPreviousCursor())) {
                            requestData.getMoreLoadingData().setLoading(false);
                            insertDataList.add(requestData.getMoreLoadingData());
                        }

                        if (updatePosition >= 0 && !insertDataList.isEmpty()) {
                            if (iGoodsRefreshListener != null) {
                                iGoodsRefreshListener.onInsertDataList(2, updatePosition, insertDataList);
                            }
                        }
                    } else {
                        // The position of the "more" row is taken before any removal. New rows are
                        // inserted at that index, so they land where the row was, or just above it
                        // when it stays.
                        int updatePosition = findDataPosition(requestData.getMoreLoadingData());
                        if (updatePosition < 0) {
                            UserLog.d(TAG, "not found position..");
                            return;
                        }

                        if (requestData.getMoreLoadingData() != null) {
                            requestData.getMoreLoadingData().setLoading(false);
                        }
                        // With no next cursor, this was the last page and the "more" row is
                        // removed. If the row stays, the insert below pushes it down beneath the
                        // new rows.
                        if (TextUtils.isEmpty(requestData.getPreviousCursor())) {
                            if (iGoodsRefreshListener != null) {
                                iGoodsRefreshListener.onRemoveData(2, requestData.getMoreLoadingData());
                            }
                        }

                        List<IBaseHomeData> insertDataList = new ArrayList<>();
                        if (feedList != null && !feedList.isEmpty()) {
                            ArrayList<IBaseHomeData> baseHomeDataList = createDataList(feedList);
                            if (baseHomeDataList != null) {
                                insertDataList.addAll(baseHomeDataList);
                            }
                        }

                        if (!insertDataList.isEmpty()) {
                            if (iGoodsRefreshListener != null) {
                                iGoodsRefreshListener.onInsertDataList(2, updatePosition, insertDataList);
                            }
                        }
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "request goods comment on post error", e);
                } finally {
                    // The flag is cleared even after an early return or exception, so the section
                    // can request again.
                    requestData.setProcessing(false);
                }
            }

            // Wraps each feed in the row type of this section. Feeds of another subtype are
            // skipped. A null or empty input returns null, which callers check before adding.
            private ArrayList<IBaseHomeData> createDataList(List<Feed> feedList) {
                if (feedList != null && !feedList.isEmpty()) {
                    ArrayList<IBaseHomeData> baseHomeDataArrayList = new ArrayList<>();
                    if (requestData.getRequestDataId() == INDEX_GOODS_COMMENT) { // goods comment
                        for (Feed feed : feedList) {
                            if ((feed instanceof GoodsComment) == false) continue;
                            GoodsEvaluationContentData goodsEvaluationContentData = new GoodsEvaluationContentData();
                            goodsEvaluationContentData.setGoodsComment((GoodsComment) feed);
                            baseHomeDataArrayList.add(goodsEvaluationContentData);
                        }
                    } else if (requestData.getRequestDataId() == INDEX_POWER_REVIEW) { // power review
                        for (Feed feed : feedList) {
                            if ((feed instanceof PowerReview) == false) continue;
                            GoodsEvaluationPowerReviewData goodsEvaluationPowerReviewData = new GoodsEvaluationPowerReviewData();
                            goodsEvaluationPowerReviewData.setPowerReview((PowerReview) feed);
                            baseHomeDataArrayList.add(goodsEvaluationPowerReviewData);
                        }
                    } else if (requestData.getRequestDataId() == INDEX_MINI_REVIEW) { // mini review
                        for (Feed feed : feedList) {
                            if ((feed instanceof MiniReview) == false) continue;
                            GoodsEvaluationMiniReviewData goodsEvaluationMiniReviewData = new GoodsEvaluationMiniReviewData();
                            goodsEvaluationMiniReviewData.setMiniReview((MiniReview) feed);
                            baseHomeDataArrayList.add(goodsEvaluationMiniReviewData);
                        }
                    }
                    return baseHomeDataArrayList;
                }
                return null;
            }
        }.execute(rootGoods);
    }

    /**
     * Returns -1 when the target is null, when no listener is set, or when the lookup throws.
     * Callers use -1 to drop the result.
     */
    private int findDataPosition(IBaseHomeData targetData) {
        if (targetData == null) return -1;
        try {
            if (iGoodsRefreshListener != null) {
                return iGoodsRefreshListener.getPosition(targetData);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "find data position error", e);
        }
        return -1;
    }

    /*************************************************************
     *
     * Override abstract method
     *
     *************************************************************/
    @Override
    public List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<Object> objectList) {
        try {
            ArrayList<IBaseHomeData> separatedList = new ArrayList<>();
            if (isFirstPage) {
                GoodsEvaluationTopData goodsEvaluationTopData = new GoodsEvaluationTopData();
                // The top row gets this manager's filter listener. Photo-only and sort changes
                // made there come back through iGoodsEvaluationRefreshListener.
                goodsEvaluationTopData.setIGoodsEvaluationRefreshListener(iGoodsEvaluationRefreshListener);
                goodsEvaluationTopData.setGoods(getRootGoods());
                separatedList.add(goodsEvaluationTopData);

                if (feedRequestDataList != null) {
                    // These are the same placeholder instances each time, so findDataPosition can
                    // later locate them by identity.
                    separatedList.add(feedRequestDataList.get(INDEX_GOODS_COMMENT).getFirstLoadingData());
                    separatedList.add(feedRequestDataList.get(INDEX_POWER_REVIEW).getFirstLoadingData());
                    separatedList.add(feedRequestDataList.get(INDEX_MINI_REVIEW).getFirstLoadingData());
                }

                separatedList.add(new EmptySpaceFooterData());
            }
            return separatedList;
        } catch (Exception e) {
            UserLog.e(TAG, "get separated data list error !!", e);
        }
        return null;
    }

    @Override
    public GetResult<Object> requestData(boolean isFirst, String previousCursor) {
        return null;
    }

    /*************************************************************
     *
     * Evaluation listener
     *
     *************************************************************/
    private IGoodsEvaluationRefreshListener iGoodsEvaluationRefreshListener = new IGoodsEvaluationRefreshListener() {
        @Override
        public void onGoodsEvaluationOnlyPhoto(boolean booleanIsOnlyPhoto) {
            // The choice is stored only when a refresh listener exists. The refresh then rebuilds
            // the list, and new first loads read the updated flag.
            if (iGoodsRefreshListener != null) {
                isOnlyPhotoFlag = booleanIsOnlyPhoto;
                iGoodsRefreshListener.onGoodsRefresh();
            }
        }

        @Override
        public void onGoodsEvaluationSortType(String sortString) {
            if (iGoodsRefreshListener != null) {
                // The stored string is converted with RequestArticleOrder.valueOf on the next
                // goods comment request.
                sortTypeString = sortString;
                iGoodsRefreshListener.onGoodsRefresh();
            }
        }
    };

    /*************************************************************
     *
     * Goods comment event listener..
     *
     *************************************************************/
    private FirstReviewLoadingView.EventListener goodsCommentFirstLoadingEventListener = new FirstReviewLoadingView.EventListener() {
        @Override
        public void onLoadingViewUpdated() {
            try {
                UserLog.d(TAG, "[CMC] goods comment loading view updated");
                // First load for goods comments. Repeated updates while a request is running are
                // ignored by the busy flag in requestFeedData.
                requestFeedData(true, feedRequestDataList.get(INDEX_GOODS_COMMENT));
            } catch (Exception e) {
                UserLog.e(TAG, "on loading view updated error", e);
            }
        }
    };

    private View.OnClickListener goodsCommentMoreLoadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Next page of goods comments, using the cursor saved by the previous response.
                requestFeedData(false, feedRequestDataList.get(INDEX_GOODS_COMMENT));
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    /*************************************************************
     *
     * Power review event listener..
     *
     *************************************************************/
    private FirstReviewLoadingView.EventListener powerReviewFirstLoadingEventListener = new FirstReviewLoadingView.EventListener() {
        @Override
        public void onLoadingViewUpdated() {
            try {
                UserLog.d(TAG, "[CMC] power review loading view updated");
                // First load for power reviews. Its limit is 5 items instead of the later 3.
                requestFeedData(true, feedRequestDataList.get(INDEX_POWER_REVIEW));
            } catch (Exception e) {
                UserLog.e(TAG, "on loading view updated error", e);
            }
        }
    };

    private View.OnClickListener powerReviewMoreLoadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Next page of power reviews. Later pages ask for 3 items.
                requestFeedData(false, feedRequestDataList.get(INDEX_POWER_REVIEW));
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    /*************************************************************
     *
     * Mini review event listener..
     *
     *************************************************************/
    private FirstReviewLoadingView.EventListener miniReviewFirstLoadingEventListener = new FirstReviewLoadingView.EventListener() {
        @Override
        public void onLoadingViewUpdated() {
            try {
                UserLog.d(TAG, "[CMC] mini review loading view updated");
                // First load for mini reviews, requested by score like power reviews but without
                // resources.
                requestFeedData(true, feedRequestDataList.get(INDEX_MINI_REVIEW));
            } catch (Exception e) {
                UserLog.e(TAG, "on loading view updated error", e);
            }
        }
    };

    private View.OnClickListener miniReviewMoreLoadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Next page of mini reviews from the stored cursor.
                requestFeedData(false, feedRequestDataList.get(INDEX_MINI_REVIEW));
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    /*************************************************************
     *
     * Interfaces
     *
     *************************************************************/
    public interface IGoodsEvaluationRefreshListener {
        /**
         * Handed to the top row in getSeparatedDataList. It reports whether goods comments should
         * be limited to ones with photos.
         */
        public void onGoodsEvaluationOnlyPhoto(boolean booleanIsOnlyPhoto);
        /**
         * The string must name a RequestArticleOrder constant for the next goods comment request
         * to succeed.
         */
        public void onGoodsEvaluationSortType(String sortString);
    }

    /*************************************************************
     *
     * Internal Data Class
     *
     *************************************************************/
    private class FeedRequestData {
        /**
         * Matches one of the INDEX_ constants and selects the request and row type used by the
         * AsyncTask.
         */
        private int requestDataId = 0;
        /**
         * True from the start of requestFeedData until onPostExecute finishes, or until the early
         * return when no root goods exists.
         */
        private boolean processing = false;
        /**
         * Null before any load and cleared again at each first load. After each successful
         * response it holds that response's cursor, and empty means no more pages.
         */
        private String previousCursor = null;
        /**
         * Null for goods comments, which have no heading. It is inserted only above a non-empty
         * first page.
         */
        private GoodsReviewTitleData goodsReviewTitleData = null;
        private FirstReviewLoadingData firstLoadingData = null;
        private MoreReviewLoadingData moreLoadingData = null;

        /**
         * Every field except the id starts cleared. The constructor of the outer class fills in
         * the rows after this.
         */
        public FeedRequestData(int requestDataId) {
            this.requestDataId = requestDataId;
            this.processing = false;
            this.previousCursor = null;
            this.goodsReviewTitleData = null;
            this.firstLoadingData = null;
            this.moreLoadingData = null;
        }

        public int getRequestDataId() {
            return requestDataId;
        }

        public void setProcessing(boolean booleanProcessing) {
            this.processing = booleanProcessing;
        }

        public boolean isProcessing() {
            return processing;
        }

        public void setPreviousCursor(String previousCursor) {
            this.previousCursor = previousCursor;
        }

        public String getPreviousCursor() {
            return previousCursor;
        }

        public void setGoodsReviewTitleData(GoodsReviewTitleData goodsReviewTitleData) {
            this.goodsReviewTitleData = goodsReviewTitleData;
        }

        public GoodsReviewTitleData getGoodsReviewTitleData() {
            return goodsReviewTitleData;
        }

        public void setFirstLoadingData(FirstReviewLoadingData firstLoadingData) {
            this.firstLoadingData = firstLoadingData;
        }

        public FirstReviewLoadingData getFirstLoadingData() {
            return firstLoadingData;
        }

        public void setMoreLoadingData(MoreReviewLoadingData moreLoadingData) {
            this.moreLoadingData = moreLoadingData;
        }

        public MoreReviewLoadingData getMoreLoadingData() {
            return moreLoadingData;
        }
    }
}
