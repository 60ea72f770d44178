/*
 * Shows a paged grid of powerreview feeds attached to a list of product uuids. onCreate checks the
 * intent, then sets up the toolbar, the progress bar, and a GridView backed by GridAdapter. It
 * hands these, along with the iUpdatePullToRefresh callbacks, to the base list activity. It then
 * starts the first load with update(REFRESH). After that, the base class calls onWhatShouldDo for
 * each page with its cursor and calls onAfterShouldDo when a load ends.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsCCReviewMoreActivity;
import com.ui.monyapp.commerce.view.GoodsCCReviewView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

/**
 * <pre>
 *     "전체 리뷰 보기" 화면
 * </pre>
 */
public class GoodsCCReviewMoreActivity extends BaseListActivity<Feed, GridView> {

    private static final String TAG = "GoodsCCReviewMoreActivity";
    /** 프로그레스바 */
    private ProgressBar progressBar = null;

    /** 표시할 그리드 뷰 */
    private GridView gridView = null;

    /** GridView 를 위한 어댑터 */
    private GridAdapter adapter = null;

    /** 전체 리뷰를 보여줄 상품 uuid 목록 */
    private List<String> targetProductUuidList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_cc_review_more_activity);
        try {
            // The screen finishes when the command is absent or its uuid list is null or empty,
            // because there would be nothing to query.
            if (getIntent() == null || getIntent().getParcelableExtra(CommandOpenGoodsCCReviewMoreActivity.class.getSimpleName()) == null) {
                finish();
                return;
            }
            CommandOpenGoodsCCReviewMoreActivity data = getIntent().getParcelableExtra(CommandOpenGoodsCCReviewMoreActivity.class.getSimpleName());
            targetProductUuidList = data.getProductUuidList();
            if (targetProductUuidList == null || targetProductUuidList.isEmpty()) {
                finish();
                return;
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getString(R.string.goods_user_review));
            setSupportActionBar(toolbar);

            progressBar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            // Visible from the start and hidden by onAfterShouldDo once the first load ends.
            progressBar.setVisibility(View.VISIBLE);

            gridView = (GridView) findViewById(R.id.grid_view);
            // The -1 resource is never inflated, because getView builds its own views instead of
            // using ArrayAdapter's default layout.
            adapter = new GridAdapter(this, -1);
            gridView.setAdapter(adapter);

            initPullViewLatest(adapter, null, gridView, null, iUpdatePullToRefresh, true, true, false);

            // The first load; later pages go through onWhatShouldDo with a cursor.
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * <pre>
     *     풀 투 리플래시
     * </pre>
     */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {

        @Override
        public GetResult onWhatShouldDo(String nextPage, boolean refresh) {
            GetResult result = null;
            try {
                Map<RequestGetArticles, Object> parameterMap = new HashMap<>();
                // Each page requests at most 10 articles.
                parameterMap.put(RequestGetArticles.limit, 10);
                if (targetProductUuidList != null && !targetProductUuidList.isEmpty()) {
                    // Joins the uuids with commas and no trailing separator. For example,
                    // ["a","b","c"] becomes "a,b,c", and a single uuid "a" stays "a".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < targetProductUuidList.size(); i++) {
                        sb.append(targetProductUuidList.get(i));
                        if (i < targetProductUuidList.size() - 1) {
                            sb.append(",");
                        }
                    }
                    parameterMap.put(RequestGetArticles.attachedTo, sb.toString());
                }
                // Results are ordered by score and limited to the powerreview verb.
                parameterMap.put(RequestGetArticles.order, RequestArticleOrder.score);
                parameterMap.put(RequestGetArticles.verb, FeedType.powerreview);
                // A cursor is sent only for later pages; a null or empty nextPage asks for the
                // first page.
                if (!TextUtils.isEmpty(nextPage)) {
                    parameterMap.put(RequestGetArticles.cursor, nextPage);
                }
                result = FeedManager.getInstance().getFeeds(BasicDataManager.getInstance().getToken(), parameterMap);
                if (result == null) {
                    UserLog.d(TAG, "get result is null");
                }
            } catch (Exception e) {
                // Any failure in building or sending the request becomes a null result after
                // logging.
                UserLog.e(TAG, "on what should do error !!", e);
                result = null;
            }
            return result;
        }

        @Override
        public void onAfterShouldDo() {
            if (progressBar != null) {
                // GONE also frees the bar's layout space.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * <pre>
     *     그리드 뷰 어댑터
     * </pre>
     */
    private static class GridAdapter extends ArrayAdapter<Feed> {

        /** 컨텍스트 */
        private GoodsCCReviewMoreActivity context = null;

        public GridAdapter(GoodsCCReviewMoreActivity context, int resource) {
            super(context, resource);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // A new GoodsCCReviewView is created only when there is no recycled view. Every
                // call, recycled or new, rebinds the image utilities and the feed at this
                // position.
                if (convertView == null) {
                    convertView = new GoodsCCReviewView(getContext(), true); // 보여줄 전체 리뷰 뷰 추가
                }
                ((GoodsCCReviewView) convertView).setRecycledImageUtils(context);
                ((GoodsCCReviewView) convertView).updateData(getItem(position));
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                convertView = null;
            }
            return convertView;
        }
    }

}
