/*
 * Renders one power-review entry in a goods evaluation feed. It inflates a layout into this frame
 * and hands the same PowerReview object to four child views: author profile, product info,
 * attached-photo pager, and view and comment counts. Every constructor runs init, which fills the
 * child fields that updateBaseData and setRecycledImageUtils later dereference. Both of those
 * entry points catch any exception and log it. A failed lookup or bad data therefore leaves the
 * view partly filled instead of throwing out of the list.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentResourcePagerView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.article.view.SimpleProductContainedInfoView;
import com.ui.monyapp.commerce.data.GoodsEvaluationPowerReviewData;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationPowerReviewView extends FrameLayout implements IBaseHomeView<GoodsEvaluationPowerReviewData> {

    private static final String TAG = "GoodsEvaluationPowerReviewView" ;

    /**
     * Child view references filled by init from the inflated layout. If inflation or a lookup
     * throws, they stay null and later calls end in the catch blocks that log the error.
     */
    private ArticleUserProfileView       articleUserProfileView    = null ;
    private SimpleProductContainedInfoView simpleProductInfoView = null ;
    private ArticleRepresentResourcePagerView resourcePageView   = null ;
    private ArticleCountButtonView            articleCountButtonView = null ;

    public GoodsEvaluationPowerReviewView(Context context) {
        super(context);
        init() ;
    }

    public GoodsEvaluationPowerReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public GoodsEvaluationPowerReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init() ;
    }

    private void init(){

        try{

            // Passing this as the root attaches the layout's contents directly to this
            // FrameLayout. The returned view is this frame, so the findViewById calls below search
            // the freshly inflated children.
            final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_evaluation_powerreview_view_layout, this); ;

            /** 사용자 프로파일 뷰 정보 **/
            articleUserProfileView = (ArticleUserProfileView)rootView.findViewById(R.id.article_user_profile_view) ;
            /** 제품 정보 뷰  **/
            simpleProductInfoView = (SimpleProductContainedInfoView)rootView.findViewById(R.id.product_contained_info_view) ;

            /** 파워리뷰 작성시 첨부된 사진 정보 뷰  **/
            resourcePageView = (ArticleRepresentResourcePagerView)rootView.findViewById(R.id.article_resource_pager_view) ;
            /** 조회수 및 댓글갯수에 대한 정보 뷰  **/
            articleCountButtonView = (ArticleCountButtonView)rootView.findViewById(R.id.article_count_button_view) ;

        }catch(Exception e){
            UserLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateBaseData(GoodsEvaluationPowerReviewData feedContainable) {
        // A null data object returns before any child is touched. A recycled view then keeps
        // showing the previous entry's content.
        if(feedContainable == null) return ;
        try{

            PowerReview powerReview = feedContainable.getPowerReview() ;
            // A null PowerReview returns early for the same reason, before any child is updated,
            // so the children are never partly refreshed from missing data.
            if(powerReview == null) return ;

            /** 사용자 프로파일 뷰 정보 **/
            articleUserProfileView.updateData(powerReview);
            /** 제품 정보 뷰  **/
            simpleProductInfoView.updateData(powerReview);
            /** 파워리뷰 작성시 첨부된 사진 정보 뷰  **/
            resourcePageView.updateData(powerReview);
            /** 조회수 및 댓글갯수에 대한 정보 뷰  **/
            articleCountButtonView.updateData(powerReview);

        }catch(Exception e){
            UserLog.e(TAG, "update data object error", e);
        }
    }


    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycledImageUtils) {

        try{

            // Only these three children receive the image utilities; the product info view is not
            // given them here. A null child stops the sequence at that point, and the exception is
            // logged.
            articleUserProfileView.setRecycledImageUtils(iRecycledImageUtils);
            resourcePageView.setRecycledImageUtils(iRecycledImageUtils);
            articleCountButtonView.setRecycledImageUtils(iRecycledImageUtils);

        }catch(Exception e){
            UserLog.e(TAG, "set image utils error", e);
        }

    }
}
