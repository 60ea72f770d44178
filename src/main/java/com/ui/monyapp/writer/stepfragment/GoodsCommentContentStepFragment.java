/*
 * Extends the shared content-writing step for goods comments by adding a rating header above the
 * text and image inputs. A tap on the rank view copies its rate into ratingData and saves it as a
 * draft at once. The other hooks add rating handling on top of the superclass: draft checks,
 * restore, save and removal all use one preferences key. setArticleData and getArticleData move
 * the rating, plus attachedTo on the way out, between article and fragment. isValid requires a
 * positive rating before deferring to the superclass checks.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.writer.view.ArticleWriterRankView;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 상품 후기 컨텐츠 작성 프래그먼트. ContentStepFragment를 상속받음.<br><br>
 *
 * 컨텐츠 입력 Text, 이미지 다중 선택, 상품에 대한 Rating 평가 입력 UI와 관련 기능 구현.
 */
public class GoodsCommentContentStepFragment extends ContentStepFragment<GoodsComment> {
    private static final String TAG = "GoodsCommentContentStepFragment";

    /**
     * Created in getCustomHeaderView. refreshView, restoreReviewData and the tap listener call it
     * directly, so they need the header to have been built first.
     */
    private ArticleWriterRankView ratingBarView = null;
    /**
     * Set from outside through setAttachedTo and only written into the article in getArticleData.
     */
    private String attachedTo = null;

    /**
     * Stays null until the user rates, an article supplies a rating or a draft restores one.
     * isValid and hasAnyData treat null and values at or below zero as not rated.
     */
    private Float ratingData = null;

    private ArticleWriterRankView.RankViewEventListener rankViewListener = new ArticleWriterRankView.RankViewEventListener() {
        @Override
        public void onWriterRankViewClick() {
            try {
                // Reads the rate after the tap and saves it right away, so the draft holds the
                // rating even before saveExistData runs.
                ratingData = ratingBarView.getRate();

                saveRating();
            } catch (Exception e) {
                DLog.e(TAG, "on writer rank view click error", e);
            }
        }
    };

    public GoodsCommentContentStepFragment() {

    }

    @Override
    public void uiStart() {
        super.uiStart();

        // Hides the soft keyboard for whichever view holds focus and clears that focus; this is
        // skipped when no view is focused.
        try {
            final Activity activity = getActivity();
            final View focusedView = activity.getCurrentFocus();


            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                focusedView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    public void setAttachedTo(String attachedTo) {
        this.attachedTo = attachedTo;
    }

    @Override
    protected int getMaxContentLength() {
        // Content must run from 10 to 10000 characters and the title may be empty. The step allows
        // 0 to 20 images.
        return 10000;
    }

    @Override
    protected int getMinContentLength() {
        return 10;
    }

    @Override
    protected int getMinTotalTextLength() {
        return 10;
    }

    @Override
    protected int getMinSelectImage() {
        return 0;
    }

    @Override
    protected int getMaxSelectImage() {
        return 20;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_goods_comment_content_hint_text;
    }

    @Override
    protected View getCustomHeaderView() {

        View headerLayout = null;
        try
        {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with a null parent. On any error the header is null and the step gets no
            // rating view.
            headerLayout = inflater.inflate(R.layout.fragment_step_rank_header_view, null);

            ratingBarView = (ArticleWriterRankView)headerLayout.findViewById(R.id.article_writer_rank_view);
            ratingBarView.setRankViewEventListener(rankViewListener);
        } catch (Exception e) {
            DLog.e(TAG, "get custom header view error", e);
            headerLayout = null;
        }

        return headerLayout;
    }

    @Override
    protected int getTitleHintMessage() {
        return R.string.title_hint;
    }

    @Override
    protected int getMinTitleLength() {
        return 0;
    }

    @Override
    protected int getFlexibleMinTotalTextLength() {
        return 0;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        try {
            // The rank view takes the rating as text. For example 4.5f is passed as "4.5", and
            // null is passed when there is no rating.
            ratingBarView.setRating(ratingData != null ? ratingData.toString() : null);

            DLog.d(TAG, "ratingData count : " + ratingData);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error !!", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        boolean hasSavedRatingData = false;

        // 저장된 Rank Data 확인
        try {
            // saveRating stores an empty string for a null rating, and removeSavedData stores an
            // empty string too. TextUtils.isEmpty treats both as no saved rating.
            final String ratingValue =  QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);

            if (!TextUtils.isEmpty(ratingValue)) {
                hasSavedRatingData = true;
            } else {
                hasSavedRatingData = false;
            }

        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }

        // A draft exists if either this rating or the superclass's own saved data is present.
        return super.isExistSavedData() || hasSavedRatingData;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();

        try {
            final String ratingValue =  QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);

            try {
                // A missing or unparsable stored value throws here and is ignored, leaving
                // ratingData as it was. The raw string still goes to the rank view below.
                ratingData = Float.valueOf(ratingValue);
            } catch (Exception e) {
            }

            ratingBarView.setRating(ratingValue);
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(GoodsComment sourceArticle) {
        super.setArticleData(sourceArticle);

        if (sourceArticle == null) {
            return;
        }

        try {
            // The superclass has already handled the article. A null article returns before this
            // line.
            ratingData = sourceArticle.getRating();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(GoodsComment destinationArticle) {
        super.getArticleData(destinationArticle);

        try {
            // Both values are written even when null.
            destinationArticle.setRating(ratingData);
            destinationArticle.setAttachedTo(attachedTo);
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    @Override
    public boolean isValid() {
        try {
            boolean isValidRating = false;

            // For example, null or 0.0 shows the empty-rating toast and returns false without the
            // superclass checks; 3.5 goes on to super.isValid. An exception here also falls
            // through to the superclass result.
            if (ratingData != null && ratingData > 0.0) {
                isValidRating = true;
            } else {
                DLog.d(TAG, "[WRITE] ratingData is not selected!!");

                Toast.makeText(this.getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
            }

            if (isValidRating == false) {
                return false;
            }

        } catch (Exception e) {
            DLog.e(TAG, "is valid error", e);
        }

        return super.isValid();
    }

    @Override
    public boolean hasAnyData() {
        try {
            // A positive rating alone counts as data; otherwise the superclass decides.
            if (ratingData != null && ratingData > 0.0) {
                return true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "has any data error", e);
        }

        return super.hasAnyData();
    }

    @Override
    public void saveExistData() {
        super.saveExistData();

        saveRating();
    }

    private void saveRating() {
        try {
            // Drafts are written only outside edit mode. A null rating is stored as an empty
            // string, which isExistSavedData reads as no rating.
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, ratingData != null ? ratingData.toString() : "");

            }
        } catch (Exception e) {
            DLog.e(TAG, "save rank data error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            // Clears the stored rating under the same edit-mode condition that saveRating uses.
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, "");

            }
        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_goods_comment_write_actionbar_title;
    }
}
