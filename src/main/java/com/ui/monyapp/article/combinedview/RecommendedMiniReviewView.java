/*
 * Renders a recommended mini-review card with a rating, pros and cons texts, a single-user profile
 * and counts. Tapping the content area opens the review's detail screen. Construction inflates the
 * layout and caches the child views. updateData fills them from one MiniReview and rebinds the
 * click listener each time, so the card's target follows the data it shows.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountView;
import com.ui.monyapp.article.view.ArticleUserSingleProfileView;
import com.ui.monyapp.article.view.ReviewRankView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class RecommendedMiniReviewView extends RelativeLayout implements IItemView<MiniReview> {

    private static final String TAG = "RecommendedMiniReviewView";

    private RelativeLayout contentLayout = null;
    private ReviewRankView reviewRankView = null;
    private TextView prosContent = null;
    private TextView consContent = null;
    private ArticleUserSingleProfileView singleProfileView = null;
    private ArticleCountView articleCountView = null;

    private WeakReference<IRecycleUtils> recycleUtils = null;

    public RecommendedMiniReviewView(Context context) {
        super(context);
        init();
    }

    public RecommendedMiniReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendedMiniReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The utility is kept through a WeakReference, so this view alone does not keep it reachable.
     */
    public void setRecycledImageUtils(IRecycleUtils r) {
        recycleUtils = new WeakReference<IRecycleUtils>(r);
    }

    protected void init(){
        try{

            LayoutInflater.from(getContext()).inflate(R.layout.recommended_mini_review_view, this);
            setView();
        }catch (Exception e){
            UserLog.e(TAG, " init()", e);
        }

    }

    /**
     * A lookup that throws is caught and logged, and the lookups after it are skipped, leaving
     * those fields null. updateData then fails inside its own try and logs the error instead of
     * crashing.
     */
    protected void setView(){
        try{

            contentLayout =(RelativeLayout)findViewById(R.id.content_layout);

            reviewRankView = (ReviewRankView)findViewById(R.id.review_rank_view);
            prosContent = (TextView)findViewById(R.id.pros_content);
            consContent = (TextView)findViewById(R.id.cons_content);

            singleProfileView = (ArticleUserSingleProfileView)findViewById(R.id.article_user_single_profile_view);
            articleCountView = (ArticleCountView)findViewById(R.id.article_count_view);

        }catch (Exception e){
            UserLog.e(TAG," setView()", e);
        }
    }

    @Override
    public void updateData(final MiniReview data) {

        // A null review returns at once, so the previous texts, rating and click target stay in
        // place.
        if(data == null)
            return;

        try{
            reviewRankView.updateData(data.getRating());

            prosContent.setText(data.getPros());
            consContent.setText(data.getCons());
            singleProfileView.updateData(data);
            articleCountView.updateData(data);

            // A new listener is set on each bind and captures this call's data. A reused view
            // therefore opens the review it currently shows, not an earlier one.
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleListableActivity.startArticleDetailedActivity(getContext(), data.getUuid(), data.getVerb(), null);
                }
            });
        }catch (Exception e){
            UserLog.e(TAG," updateData()", e);
        }
    }
}
