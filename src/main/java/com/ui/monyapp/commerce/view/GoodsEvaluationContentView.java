/*
 * Shows one product review: the reviewer, chosen options, star rating, text, up to four image
 * thumbnails with a count of extra images, and a like count that follows like changes. init
 * inflates the layout and wires the clicks: the whole view opens the review's detail screen, each
 * thumbnail opens the image pager at its own image, and the like area forwards to likeView.
 * setRecycledImageUtils has to be called before updateBaseData. updateBaseData stores the comment,
 * the filtered image list and the like baseline, which the click handlers and the like listener
 * read later. Like events arrive through LikeRequestManager and are applied on the main thread
 * through handler.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.commerce.data.GoodsEvaluationContentData;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class GoodsEvaluationContentView extends RelativeLayout implements IBaseHomeView<GoodsEvaluationContentData> {
    private static final String TAG	    = "GoodsEvaluationContentView";

    private GoodsEvaluationUserView goodsEvaluationUserView     = null;
    private TextView optionName                                 = null;
    private RatingBar goodsEvaluationRatingBar                  = null;
    private TextView ratingCountText                            = null;
    private TextView evaluationText                             = null;
    private LinearLayout linearLayout                           = null;
    /**
     * Holds the four thumbnail slots in on-screen order, and a slot's index equals the index in
     * imageResourceList of the image it shows.
     */
    private List<ImageView> imageViewList                       = null;
    private TextView moreImageCountText                         = null;
    private LikeView likeView                                   = null;
    private TextView likeCountText                              = null;

    /**
     * Image loader supplied by the host; while it is null, updateBaseData hides the whole
     * thumbnail row.
     */
    private IRecycleUtils recycleUtils                          = null;
    private GoodsComment goodsCommentData                       = null;
    private Handler handler	                                    = null;
    /**
     * likeCount and firstLikeState are the count and the viewer's like state as delivered with the
     * comment. setLikeCountString derives the shown count from them instead of keeping a running
     * total.
     */
    private int likeCount                                       = 0;
    private boolean firstLikeState 	                            = false;
    /**
     * Only the ImageObject resources of the current comment, rebuilt on each update, so thumbnail
     * clicks resolve against the data being shown.
     */
    private List<ResourceObject> imageResourceList              = null;

    public GoodsEvaluationContentView(Context context) {
        super(context);
        init();
    }

    public GoodsEvaluationContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsEvaluationContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils){
        // Needs to be called before updateBaseData for thumbnails to load, and it also passes the
        // loader to the embedded user view.
        this.recycleUtils = recycledImageUtils;
        goodsEvaluationUserView.setRecycledImageUtils(recycledImageUtils);
    }

    private void init() {
        try {
            // 화면 인플레이트
            View rootView = LayoutInflater.from(getContext()).inflate(
                    R.layout.goods_evaluation_content_view, this);

            goodsEvaluationUserView = (GoodsEvaluationUserView) rootView.findViewById(R.id.goods_evaluation_user_view);
            optionName = (TextView) rootView.findViewById(R.id.option_name);
            goodsEvaluationRatingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);
            ratingCountText = (TextView) rootView.findViewById(R.id.rating_count_text);
            evaluationText = (TextView) rootView.findViewById(R.id.evaluation_text);
            linearLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout);

            ImageView image1 = (ImageView) rootView.findViewById(R.id.evaluation_image_1);
            ImageView image2 = (ImageView) rootView.findViewById(R.id.evaluation_image_2);
            ImageView image3 = (ImageView) rootView.findViewById(R.id.evaluation_image_3);
            ImageView image4 = (ImageView) rootView.findViewById(R.id.evaluation_image_4);

            // 화면 사진 리스트 처리
            imageViewList = new ArrayList<>();
            imageViewList.add(image1);
            imageViewList.add(image2);
            imageViewList.add(image3);
            imageViewList.add(image4);

            // 이미지 상세보기 클릭
            image1.setOnClickListener(imageDetailClickListener);
            image2.setOnClickListener(imageDetailClickListener);
            image3.setOnClickListener(imageDetailClickListener);
            image4.setOnClickListener(imageDetailClickListener);

            // more image count
            moreImageCountText = (TextView) rootView.findViewById(R.id.more_image_count);

            // 전체 영역 like 클릭
            RelativeLayout likeLayout = (RelativeLayout) rootView.findViewById(R.id.like_layout);
            // The listener reads likeView when clicked, not when created, so it works even though
            // likeView is looked up after this line.
            likeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeView.onClick(v);
                }
            });

            likeView = (LikeView) rootView.findViewById(R.id.like_view);
            likeCountText = (TextView) rootView.findViewById(R.id.like_count);

            // Bound to the main looper, so like callbacks update the TextView on the UI thread.
            handler = new Handler(getContext().getMainLooper());

            // 클릭 event
            this.setOnClickListener(onClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    // UI 타스레드를 사용해서 처리 한다.
    private void setLikeCountString(final boolean isLike){
        // handler is null only when init threw before creating it, and like updates are then
        // dropped.
        if(handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // When firstLikeState is true, the server count already includes the viewer's
                    // like, so the count is adjusted only when the new state differs from the
                    // initial one. With likeCount 10, an initially liked comment that is unliked
                    // shows 9, and an initially unliked comment that is liked shows 11. Returning
                    // to the initial state shows 10.
                    int sumOfLikeCount = 0;
                    if(firstLikeState){
                        sumOfLikeCount = isLike ? likeCount : likeCount-1;
                    }else{
                        sumOfLikeCount = isLike ? likeCount+1 : likeCount;
                    }

                    String likeString = UtilityClass.getSIString(sumOfLikeCount);
                    likeCountText.setText(likeString);
                } catch (Exception e) {
                    DLog.e(TAG, "set like count string error", e);
                }
            }
        });
    }

    /**
     * A click with no comment or an empty uuid does nothing, which also covers a view that has not
     * received data yet.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (goodsCommentData == null || TextUtils.isEmpty(goodsCommentData.getUuid())) {
                    return;
                }

                CommandOpenGoodsEvaluationDetailActivity command = new CommandOpenGoodsEvaluationDetailActivity(getContext());
                command.setGoodsCommentUuid(goodsCommentData.getUuid());
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private OnClickListener imageDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The slot ids map to indexes 0 to 3, and an index is used only if that many
                // images exist; with two images, a tap on the third slot opens nothing.
                if(imageResourceList != null && !imageResourceList.isEmpty()){
                    int selectPosition = -1;
                    if(v.getId() == R.id.evaluation_image_1){
                        selectPosition = 0;
                    }else if(v.getId() == R.id.evaluation_image_2){
                        selectPosition = 1;
                    }else if(v.getId() == R.id.evaluation_image_3){
                        selectPosition = 2;
                    }else if(v.getId() == R.id.evaluation_image_4){
                        selectPosition = 3;
                    }

                    if(selectPosition >= 0 && selectPosition <= imageResourceList.size()-1){
                        // 이미지 상세 보기
                        CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(getContext(), imageResourceList.get(selectPosition).getImageResourceUuid());
                        command.execute();
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public void updateBaseData(GoodsEvaluationContentData data) {
        // Null wrapper data leaves the previous content shown.
        if (data == null) {
            return;
        }

        try {
            // comment data object 반환
            goodsCommentData = data.getGoodsComment();
            // goodsCommentData is overwritten before this test, so a wrapper without a comment
            // also disables the detail click.
            if(goodsCommentData == null){
                return;
            }

            // init user view
            goodsEvaluationUserView.updateData(goodsCommentData);

            // option name text
            String optionNameInfo = "";
            // Options are joined one per line, so ["Red", "L"] becomes "Red\nL", and no options
            // clears the text.
            if(goodsCommentData.getOptionNames() != null && !goodsCommentData.getOptionNames().isEmpty()){
                for(int index = 0; index < goodsCommentData.getOptionNames().size(); index++){
                    if(index == 0){
                        optionNameInfo = goodsCommentData.getOptionNames().get(index);
                    }else{
                        optionNameInfo += "\n"+goodsCommentData.getOptionNames().get(index);
                    }
                }
            }
            optionName.setText(optionNameInfo);

            // rating bar
            float rating = goodsCommentData.getRating() != null ? goodsCommentData.getRating() : 0.0f;
            // A missing rating is shown as 0 on both the bar and the formatted rating text.
            goodsEvaluationRatingBar.setRating(rating);
            ratingCountText.setText(String.format(getResources().getString(R.string.ration_number_text), rating));

            // evaluation content text
            evaluationText.setText(goodsCommentData.convertContentAbstract());

            // resource list
            List<ResourceObject> resourceList = goodsCommentData.getResources();
            // Non-image resources are dropped, so a comment with only non-image attachments gets
            // an empty list and no thumbnail row.
            imageResourceList = new ArrayList<>();
            if (resourceList != null) {
                for (ResourceObject object : resourceList) {
                    if (object != null && object instanceof ImageObject) {
                        imageResourceList.add(object);
                    }
                }
            }

            // 이미지가 존재 하는경우
            if(recycleUtils != null && !imageResourceList.isEmpty()){
                linearLayout.setVisibility(VISIBLE);

                // Slots beyond the image count are made INVISIBLE rather than GONE, so the shown
                // thumbnails keep their places in the row.
                for(int index = 0; index < imageViewList.size(); index++){
                    if(index < imageResourceList.size()){
                        // Each filled slot requests the small cached image for its uuid, with
                        // product_background as the placeholder.
                        PhotoToLoad photoToLoad = new PhotoToLoad(
                                ImageCacheTag.small,
                                imageResourceList.get(index).getImageResourceUuid(),
                                imageViewList.get(index),
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.product_background);

                        recycleUtils.showImage(photoToLoad);

                        imageViewList.get(index).setVisibility(View.VISIBLE);
                    }else{
                        imageViewList.get(index).setVisibility(View.INVISIBLE);
                    }
                }
            }else {
                linearLayout.setVisibility(GONE);
            }

            // more image count
            if(imageResourceList.size() > 4){
                // Only four slots exist, so the remainder is shown as a count; for example, six
                // images show the first four plus an extra count of 2.
                moreImageCountText.setVisibility(VISIBLE);
                moreImageCountText.setText(String.format(getResources().getString(R.string.more_image_count), imageResourceList.size()-4));
            }else{
                moreImageCountText.setVisibility(GONE);
            }

            // like count
            likeCount = goodsCommentData.getLikeCount();
            // A missing like state counts as not liked, which fixes the baseline that
            // setLikeCountString compares against.
            firstLikeState = goodsCommentData.getIsLike()!=null ? goodsCommentData.getIsLike() : false;
            // like listener setting
            LikeRequestManager.getInstance().addEventListner(goodsCommentData.getUuid(), eventListener);
            // The listener registered just above is keyed by this comment's uuid, and likeView
            // gets the same comment, so its state and the count text start from the same data.
            likeView.updateData(goodsCommentData);

            // Shows the raw count at first, and later like events replace it through
            // setLikeCountString.
            likeCountText.setText(UtilityClass.getSIString(likeCount));
        } catch (Exception e) {
            DLog.e(TAG, "update data object error !!", e);
        }
    }

    /**
     * A requested change and a confirmed change both recompute the count from the same baseline,
     * so the text moves as soon as a like is requested.
     */
    private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {
        @Override
        public void onLikeStateChanged(String targetUuid, boolean likeState) {
            setLikeCountString(likeState);
        }

        @Override
        public void onLikeStateChangeRequested(String targetUuid, boolean likeState) {
            setLikeCountString(likeState);
        }

        @Override
        public void onError(String targetUuid, LikeRequestManager.ErrorType errorType) {

        }
    };

}
