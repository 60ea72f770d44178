/*
 * Shows the detail of one post-use evaluation, a GoodsComment. onCreate takes the comment uuid
 * from the intent and calls getGoodsData. That method runs refreshData off the UI thread, and
 * refreshData stores the fetched comment in goodsCommentData. When a comment arrives, the toolbar
 * title is set from the author's nickname and GoodsEvaluationDetailFragment is started with
 * startList. The fragment reads the comment through getData. A null result closes the screen, and
 * back opens MainActivity with tab indexes.
 */
package com.ui.monyapp.commerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.commerce.fragment.GoodsEvaluationDetailFragment;
import com.ui.monyapp.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.request.type.RequestGetArticle;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *     사용후 평가 상세 페이지
 * </pre>
 */
public class GoodsEvaluationDetailActivity extends ListableActivity {

    private static final String TAG = "GoodsEvaluationDetailActivity";

    /** 리플레쉬 할 타겟이 되는 사용후 평가 아이템 uuid */
    private String targetGoodsCommentUuid = null;

    /** 보여줄 사용후 평가 상세 정보 데이터 */
    private GoodsComment goodsCommentData = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fixed_toolbar_listable_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);

            // Both a missing command and an empty uuid end the activity before any request is
            // made.
            if (getIntent() == null || getIntent().getParcelableExtra(CommandOpenGoodsEvaluationDetailActivity.class.getSimpleName()) == null) {
                UserLog.d(TAG, "data is null");
                finish();
                return;
            }
            CommandOpenGoodsEvaluationDetailActivity data = getIntent().getParcelableExtra(CommandOpenGoodsEvaluationDetailActivity.class.getSimpleName());
            targetGoodsCommentUuid = data.getGoodsCommentUuid();
            if (TextUtils.isEmpty(targetGoodsCommentUuid)) {
                UserLog.d(TAG, "target goods is null");
                finish();
                return;
            }

            getGoodsData();

        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back does not return to the caller. It opens MainActivity only if it is not already
            // present, passing main-tab 3 and sub-tab 0 in the bundle, then finishes.
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 3);
            bundle.putInt("INT_SUB_TAB_POSITION", 0);
            startActivityIfNotExist(MainActivity.class, bundle);
            finish();
        } catch (Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

    /**
     * <pre>
     *     Fragment 에서 데이터 받아 오기 위한 함수
     * </pre>
     */
    @Override
    protected Object getData() {
        // Returns the comment cached by the last successful refreshData. It is null until the
        // first fetch completes.
        return goodsCommentData;
    }

    /**
     * <pre>
     *     실제 데이터 가져오는 부분
     * </pre>
     */
    @Override
    public Object refreshData() {
        try {
            Map<RequestGetArticle, Object> parameterMap = new HashMap<>();
            // The user uuid is added only when the token has a non-empty one.
            if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                parameterMap.put(RequestGetArticle.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
            }
            // The request asks for a goods count of 3.
            parameterMap.put(RequestGetArticle.goodscount, 3);
            // The cast assumes the feed is a GoodsComment. A failed cast or network error jumps to
            // the catch before the assignment, so an earlier cached value is kept.
            goodsCommentData = (GoodsComment) FeedManager.getInstance().getFeed(
                    BasicDataManager.getInstance().getToken(), targetGoodsCommentUuid, parameterMap);
            return goodsCommentData;
        } catch (Exception e) {
            UserLog.e(TAG, "refresh data error !!", e);
            return null;
        }
    }

    /**
     * <pre>
     *     상품 데이터 가져오기
     * </pre>
     */
    private void getGoodsData() {
        new AsyncTask<Void, Void, GoodsComment>() {
            @Override
            protected GoodsComment doInBackground(Void... voids) {
                try {
                    return (GoodsComment) refreshData();
                } catch (Exception e) {
                    UserLog.e(TAG, "get data error !!", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(GoodsComment data) {
                super.onPostExecute(data);
                try {
                    // A missing or failed comment closes the screen instead of showing an empty
                    // detail.
                    if (data == null) {
                        finish();
                        return;
                    }
                    // A comment without an actor throws here; the catch below logs it, and no
                    // fragment is started.
                    toolbar.setToolbarTitle(String.format(getResources().getString(R.string.goods_target_user_evaluation_text), data.getActor().getNickname()));

                    GoodsEvaluationDetailFragment fragment = new GoodsEvaluationDetailFragment();
                    // Started only after goodsCommentData holds the comment, so the fragment's
                    // getData call has a value to read.
                    startList(fragment);

                } catch (Exception e) {
                    UserLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();
    }

}
