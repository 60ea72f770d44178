/*
 * Shows a pull-to-refresh list of feed posts for one product or brand. The feed type, product
 * UUID, brand UUID and title come from the CommandOpenPostActivity in the launching intent.
 * onCreate hands the adapter, the swipe layout, the list and an UpdatePullToRefreshView to
 * initPullViewLatest, then calls update with REFRESH. onWhatShouldDo turns a cursor into a
 * FeedManager request for product reviews or brand tips, ten at a time. PostAdapter keeps its own
 * item list and chooses one of three row views from each item's verb.
 */
package com.ui.monyapp.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.article.combinedview.BrandTipView;
import com.ui.monyapp.article.combinedview.SimpleMiniReviewView;
import com.ui.monyapp.article.combinedview.SimplePowerReviewView;
import com.ui.monyapp.command.openactivity.CommandOpenPostActivity;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class PostActivity extends BaseListActivity<Feed, ListView> {

    private static final String TAG = PostActivity.class.getSimpleName();

    private SwipeRefreshLayout swipeLayout = null;
    private ListView listView = null;
    private PostAdapter adapter = null;

    /**
     * Read from the intent in onCreate; UpdatePullToRefreshView reads them through its activity reference.
     * Each PostActivity holds its own values.
     */
    private FeedType feedType;
    private String productUuid;
    private String brandUuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read before super.onCreate, so the three fields are set before the base
        // class runs. The fields are filled only when the command key is present.
        try {
            Intent intent = getIntent();
            CommandOpenPostActivity command = null;
            if (intent != null && intent.hasExtra(CommandOpenPostActivity.class.getSimpleName())) {
                command = intent.getParcelableExtra(CommandOpenPostActivity.class.getSimpleName());
                feedType = command.getFeedType();
                productUuid = command.getProductUuid();
                brandUuid = command.getBrandUuid();
            }

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(command.getTitle());
            setSupportActionBar(toolbar);
            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            listView = (ListView) findViewById(R.id.list_view);

            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            adapter = new PostAdapter(this);
            listView.setAdapter(adapter);
            initPullViewLatest(adapter, swipeLayout, listView, null, new UpdatePullToRefreshView(this), true, true, false);

            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * Reads feedType and the two UUIDs from the activity on every call instead of copying them,
     * and holds the activity weakly.
     */
    private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Feed> {

        private final WeakReference<PostActivity> mContext;

        public UpdatePullToRefreshView(PostActivity context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onAfterShouldDo() {

        }

        /**
         * isPullTop is not read. The review verbs powerreview, minireview and review fetch the
         * product's reviews, with the feed type sent as the verb. brandtip fetches the brand's
         * tips and adds the user UUID only when the token holds a non-empty one. Any other type,
         * or any exception, returns null; a network error is logged as a warning and anything else
         * as an error.
         */
        @Override
        public GetResult<Feed> onWhatShouldDo(String cursor, boolean isPullTop) {
            GetResult result = null;
            try {
                PostActivity activity = mContext.get();
                FeedType feedType = activity.feedType;
                String productUuid = activity.productUuid;
                String brandUuid = activity.brandUuid;
                if (feedType.equals(FeedType.powerreview) || feedType.equals(FeedType.minireview) || feedType.equals(FeedType.review)) {

                    Map<RequestGetArticles, Object> mapParameters = new HashMap<>();
                    if (cursor != null) {
                        mapParameters.put(RequestGetArticles.cursor, cursor);
                    }
                    mapParameters.put(RequestGetArticles.verb, feedType);
                    // Both branches request a page size of 10, and the cursor is sent only when it
                    // is non-null.
                    mapParameters.put(RequestGetArticles.limit, 10);

                    result = FeedManager.getInstance().getProductReviews(BasicDataManager.getInstance().getToken(), productUuid, mapParameters);
                } else if (feedType.equals(FeedType.brandtip)) {
                    Map<RequestGetDefault, Object> mapParameters = new HashMap<>();
                    if (cursor != null) {
                        mapParameters.put(RequestGetDefault.cursor, cursor);
                    }
                    if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                        mapParameters.put(RequestGetDefault.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                    }

                    mapParameters.put(RequestGetDefault.limit, 10);
                    result = FeedManager.getInstance().getBrandtipForBrand(BasicDataManager.getInstance().getToken(), brandUuid, mapParameters);
                }
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "feed manager get network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            return result;
        }
    }


    /**
     * Stores items in its own list, not in ArrayAdapter's storage: getCount, add, clear and
     * getItem all use that list. As overridden here, add and clear do not call
     * notifyDataSetChanged.
     */
    private static class PostAdapter extends ArrayAdapter<Feed> {

        private List<Feed> data = null;
        private WeakReference<PostActivity> context = null;

        public PostAdapter(PostActivity context) {
            super(context, -1);
            this.data = new ArrayList<Feed>();
            this.context = new WeakReference<>(context);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void add(Feed object) {
            if (data != null) {
                data.add(object);
            }
        }

        @Override
        public void clear() {
            if (data != null) {
                data.clear();
            }
        }

        @Override
        public Feed getItem(int position) {
            return data == null ? null : data.get(position);
        }

        /**
         * powerreview and review share SimplePowerReviewView, minireview casts the item to
         * MiniReview, and brandtip uses BrandTipView. A recycled view is reused only when it is
         * already the needed class, and a new one gets the activity as its image recycler. A verb
         * outside these binds nothing. On an exception the row becomes StaticUtils' empty gone
         * view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            try {
                Feed rowData = getItem(position);
                FeedType type = rowData.getVerb();


                if (type == FeedType.powerreview || type == FeedType.review) {
                    if (!(view instanceof SimplePowerReviewView)) {
                        view = new SimplePowerReviewView(getContext());
                        ((SimplePowerReviewView) view).setRecycledImageUtils(context.get());
                    }

                    ((SimplePowerReviewView) view).updateData(rowData);

                } else if (type == FeedType.minireview) {
                    if (!(view instanceof SimpleMiniReviewView)) {
                        view = new SimpleMiniReviewView(getContext());
                        ((SimpleMiniReviewView) view).setRecycledImageUtils(context.get());
                    }

                    ((SimpleMiniReviewView) view).updateData((MiniReview) rowData);
                } else if(type == FeedType.brandtip) {

                    if (!(view instanceof BrandTipView)) {
                        view = new BrandTipView(getContext());
                        ((BrandTipView) view).setRecycledImageUtils(context.get());
                    }

                    ((BrandTipView) view).updateData(rowData);
                }

                // Every row gets the card background rect after binding, whether it is reused or
                // new.
                CardBackgroundUtil.getInstance().setBackgroundRect(view);
                return view;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }
    }

}
