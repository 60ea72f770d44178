/*
 * Shows a review in a row made of profile, representative-image, title and count-button views,
 * each filled from the same Review. Construction inflates the layout, caches the four children and
 * attaches a click listener to a selector view. updateData stores the review and passes it to each
 * child. A tap then opens the detail screen for the stored review, using its uuid and verb.
 * Image-loading utilities are forwarded to all four children.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.article.view.ReviewTitleView;

import me.velmevex.library.entity.article.Review;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewView extends FrameLayout implements IItemView<Review>, IRecycleUtilsSetter{

    private static final String TAG = "ReviewView";

    private ArticleUserProfileView articleUserProfileView = null;
    private ArticleRepresentView articleImageView = null;
    private ReviewTitleView reviewTitleView = null;
    private ArticleCountButtonView articleCountButtonView = null;

    /**
     * This is read by the selector's click listener. It stays null until the first non-null review
     * is bound, and a tap before then does nothing.
     */
    private Review reviewData = null;

    public ReviewView(Context context){
        super(context);
        init();
    }

    public ReviewView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public ReviewView(Context context, AttributeSet attrs, int defatyle){
        super(context, attrs, defatyle);
        init();
    }

    private void init(){
        try{
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.review_view_layout_my_page, this);

            articleUserProfileView = (ArticleUserProfileView)rootView.findViewById(R.id.article_user_profile_view);
            articleImageView = (ArticleRepresentView)rootView.findViewById(R.id.article_image_view);
            reviewTitleView = (ReviewTitleView)rootView.findViewById(R.id.review_title_view);
            articleCountButtonView = (ArticleCountButtonView)rootView.findViewById(R.id.article_count_button_view);

            // The click target is a separate selector view inside the layout, not this
            // FrameLayout. If its lookup or listener setup throws, the error is logged and taps on
            // the row do nothing.
            View selectorView = rootView.findViewById(R.id.content_selector_view);
            selectorView.setOnClickListener(selectorClickListener);
        }catch (Exception e){
            DLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Review data) {

        // A null review returns before anything changes, so the children and the click target keep
        // showing the previous review.
        if(data == null)
            return;

        try{
            reviewData = data;
            articleUserProfileView.updateData(data);
            articleImageView.updateData(data);
            reviewTitleView.updateData(data);
            articleCountButtonView.updateData(data);

        }catch (Exception e){
            DLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils ru) {
        // The four calls share one try block, so an exception from one child skips the children
        // after it.
        try{
            articleUserProfileView.setRecycledImageUtils(ru);
            articleImageView.setRecycledImageUtils(ru);
            reviewTitleView.setRecycledImageUtils(ru);
            articleCountButtonView.setRecycledImageUtils(ru);

        }catch(Exception e){
            DLog.e(TAG, " setRecycledImageUtils()", e);
        }
    }

    private OnClickListener selectorClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if(reviewData == null)
                    return;

                ArticleListableActivity.startArticleDetailedActivity(getContext(), reviewData.getUuid(), reviewData.getVerb(), null);
            }catch (Exception e){
                DLog.e(TAG, "selector click error", e);
            }
        }
    };
}
