/*
 * Shows one mini review as a home-list item. The inflated layout holds a user profile view, a
 * product info view and a pros/cons recommendation view, and updateBaseData hands the same
 * MiniReview to all three. The review last bound is kept in a field, so a tap on the selector view
 * can open the article detail screen for its uuid and verb. setRecycledImageUtils passes the image
 * loader to the profile view only. init must have found the child views before either method is
 * used, or their calls throw and are only logged.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.RankProsConsRecommendationView;
import com.ui.monyapp.commerce.data.GoodsEvaluationMiniReviewData;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationMiniReviewView extends FrameLayout implements IBaseHomeView<GoodsEvaluationMiniReviewData> {
    private static final String TAG = "GoodsEvaluationMiniReviewView";

    private ArticleUserProfileView articleUserProfileView = null;
    private SimpleProductContainedInfoView simpleProductInfoView = null;
    private RankProsConsRecommendationView rankProsConsRecommendView = null;

    /**
     * Set only by updateBaseData when a non-null review arrives; it stays null until then, so
     * earlier taps do nothing.
     */
    private MiniReview miniReviewData = null;
    private View.OnClickListener selectorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (miniReviewData == null) {
                    return;
                }

                ArticleListableActivity.startArticleDetailedActivity(getContext(),
                        miniReviewData.getUuid(),
                            miniReviewData.getVerb(),
                                null);
            } catch (Exception e) {
                UserLog.e(TAG, "selector click error", e);
            }
        }
    };

    public GoodsEvaluationMiniReviewView(Context context) {
        super(context);

        init();
    }

    public GoodsEvaluationMiniReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GoodsEvaluationMiniReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        try {
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.goods_evaluation_minireview_view_layout, this);

            articleUserProfileView = (ArticleUserProfileView)parentView.findViewById(R.id.article_user_profile_view);
            simpleProductInfoView = (SimpleProductContainedInfoView)parentView.findViewById(R.id.product_contained_info_view);
            rankProsConsRecommendView = (RankProsConsRecommendationView)parentView.findViewById(R.id.rank_pros_cons_recommend_view);

            View selectorView = parentView.findViewById(R.id.content_selector_view);
            // Attaching the listener is the last step, so a missing selector id throws here only
            // after all three child views have been found.
            selectorView.setOnClickListener(selectorClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateBaseData(GoodsEvaluationMiniReviewData objData) {
        if (objData == null) {
            return;
        }

        try {
            // A null review returns early and keeps the previously bound review and child
            // contents, so the view may still show and open an older item.
            MiniReview miniReviewData = objData.getMiniReview();
            if (miniReviewData == null) {
                return;
            }
            this.miniReviewData = miniReviewData;

            articleUserProfileView.updateData(miniReviewData);
            simpleProductInfoView.updateData(miniReviewData);
            rankProsConsRecommendView.updateData(miniReviewData);
        } catch (Exception e) {
            UserLog.e(TAG, "update data object error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils classUtil) {
        try {
            // Only the profile view receives the image loader; the other two children are not
            // given one here.
            articleUserProfileView.setRecycledImageUtils(classUtil);
        } catch (Exception e) {
            UserLog.e(TAG, "set image utils error", e);
        }
    }
}
