/*
 * Runs the content step for writing a review and adds a brand, product and rating to the shared
 * text-and-image step. Tapping the header opens a popup step activity seeded with the current
 * values. The chosen values come back through onActivityResult, are copied into the fields, shown
 * in the header and written as a draft. Drafts go to QoopicPreferences under the feed type, but
 * only outside edit mode. setArticleData and getArticleData move the same three fields in and out
 * of a Review. isValid checks them before it hands off to the base checks.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.ReviewProductInfoHeaderView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewContentStepFragment extends ContentStepFragment<Review> {
    private static final String TAG = "ReviewContentStepFragment";

    /**
     * Built in getCustomHeaderView and null before that; any method that uses it earlier throws
     * inside its try block, and the catch only logs.
     */
    private ReviewProductInfoHeaderView reviewProductHeaderView = null;

    private String brandName = null;
    private String productName = null;
    /**
     * 0.0f stands for "no rating": isValid rejects any value <= 0, and hasAnyData counts only
     * values above 0.
     */
    private Float rating = 0.0f;

    @Override
    public void uiStart() {
        super.uiStart();

        // Hides the soft keyboard and clears focus on whatever view has it when this step starts.
        // A missing activity or focus is tolerated.
        try {
            View focusedView = getActivity().getCurrentFocus();

            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                focusedView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            DLog.d(TAG, "request code : " + requestCode + ", result code : " + resultCode);

            // A result is applied only when it is RESULT_OK and carries this request code, the
            // same one openBaseSearchActivity sends. Any other result leaves the fields untouched.
            final int APPLY_REVIEW_REQUEST_CODE = UnpaDef.REQUEST_CODE_REVIEW_BRAND_PRODUCT_INFO;

            if (Activity.RESULT_OK == resultCode) {
                if (APPLY_REVIEW_REQUEST_CODE == requestCode) {
                    // With RESULT_OK but a null Intent this throws, and the catch only logs, so
                    // nothing is updated.
                    Feed article = data.getParcelableExtra("DATA_KEY_PARCELABLE_FEED");

                    // If the extra is missing or is not a Review, the old values stay, but the
                    // header is still redrawn and the draft re-saved with them.
                    if (article instanceof Review) {
                        brandName = ((Review) article).getBrand();
                        productName = ((Review) article).getProduct();
                        rating = ((Review) article).getRating();
                    }

                    reviewProductHeaderView.setBrandProductInfo(brandName, productName);
                    saveBrandProductInfo();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    @Override
    protected View getCustomHeaderView() {
        try {

            // A new header is built on each call, and the field then points at the newest one. It
            // is filled right away, so values restored earlier show up at once.
            reviewProductHeaderView = new ReviewProductInfoHeaderView(getContext());
            reviewProductHeaderView.setBrandProductInfo(brandName, productName);
            reviewProductHeaderView.setEventListener(new ReviewProductInfoHeaderView.EventListener() {
                @Override
                public void onHeaderViewClicked() {
                    openBaseSearchActivity();
                }

                @Override
                public void onProductInfoDeleteClicked() {
                    deleteSelectedProduct();
                }

            });

            return reviewProductHeaderView;
        } catch (Exception e) {
            DLog.e(TAG, "get custom header view error", e);
        }

        return null;
    }

    /**
     * Clears all three values, with the rating back at 0. The header is emptied and the draft is
     * overwritten so that a later restore does not bring the old product back.
     */
    private void deleteSelectedProduct() {
        try {
            brandName = null;
            productName = null;
            rating = 0.0f;

            reviewProductHeaderView.setBrandProductInfo(null, null);
            saveBrandProductInfo();
        } catch (Exception e) {
            DLog.e(TAG, "delete selected product error", e);
        }
    }

    private void openBaseSearchActivity() {
        try {
            CommandOpenWritePopupStepActivity command = new CommandOpenWritePopupStepActivity(getContext(),
                    this, WritePopupStepActivity.StepType.BRAND_PRODUCT, FeedType.review);

            // The current selection goes to the popup as a seed Review; its result is read back in
            // onActivityResult under the same request code.
            Review review = new Review();
            review.setBrand(brandName);
            review.setProduct(productName);
            review.setRating(rating);

            command.setFeed(review);

            command.setRequestCode(UnpaDef.REQUEST_CODE_REVIEW_BRAND_PRODUCT_INFO);
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "open base search activity error", e);
        }
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_review_content_step_title;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        try {
            reviewProductHeaderView.setBrandProductInfo(brandName, productName);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        boolean result = false;

        try {
            String brand = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_BRAND);
            String product = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PRODUCT);
            String ratingString = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);

            result = !TextUtils.isEmpty(brand) || !TextUtils.isEmpty(product) || !TextUtils.isEmpty(ratingString);
        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }

        return super.isExistSavedData() || result;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();

        try {
            // Restores the draft values and pushes brand and product into the header. This needs
            // getCustomHeaderView to have run; otherwise the header call throws after the fields
            // are set and is only logged.
            brandName = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_BRAND);
            productName = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PRODUCT);

            String ratingString = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);
            // A missing or unparsable rating string throws here and is swallowed, so rating keeps
            // its previous value. For example, "4.5" restores to 4.5f.
            try {
                rating = Float.valueOf(ratingString);
            } catch (Exception e) {
            }

            reviewProductHeaderView.setBrandProductInfo(brandName, productName);
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(Review article) {
        super.setArticleData(article);

        // A null article still reaches the base class, but the local fields keep their current
        // values.
        if (null == article) {
            return;
        }

        try {
            brandName = article.getBrand();
            productName = article.getProduct();
            rating = article.getRating();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(Review article) {
        super.getArticleData(article);

        try {
            article.setBrand(brandName);
            article.setProduct(productName);
            article.setRating(rating);
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }

    }

    @Override
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(brandName)) {
                DLog.d(TAG, "[WRITE] empty brand name..");

                //	브랜드명을 입력해 주세요.
                Toast.makeText(getContext(), R.string.empty_brand_name_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (TextUtils.isEmpty(productName)) {
                DLog.d(TAG, "[WRITE] empty product name..");

                //	제품명을 입력해 주세요.
                Toast.makeText(getContext(), R.string.empty_product_name_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (rating <= 0.0f) {
                DLog.d(TAG, "[WRITE] rating is not selected!!");

                //	제품 평점을 선택해 주세요.
                Toast.makeText(getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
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
            if (!TextUtils.isEmpty(brandName)) {
                return true;
            }

            if (!TextUtils.isEmpty(productName)) {
                return true;
            }

            // The null check comes first so that unboxing rating cannot throw.
            if (null != rating && 0.0f < rating) {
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

        saveBrandProductInfo();
    }

    /**
     * Called after each selection, after a delete and from saveExistData. In edit mode nothing is
     * written. The rating is stored as Float text, for example 4.5f becomes "4.5", which
     * restoreReviewData parses back.
     */
    private void saveBrandProductInfo() {
        try {
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_BRAND, brandName);
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PRODUCT, productName);
                QoopicPreferences.setWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, null != rating ? "" + rating : "");
            }
        } catch (Exception e) {
            DLog.e(TAG, "save brand product info error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            if (!isEditMode()) {
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_BRAND, "");
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PRODUCT, "");
                QoopicPreferences.setWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, "");
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    @Override
    protected int getMinTitleLength() {
        return 0;
    }

    @Override
    protected int getTitleHintMessage() {
        return R.string.title_hint;
    }

    @Override
    protected int getMaxContentLength() {
        return 10000;
    }

    @Override
    protected int getMinContentLength() {
        return 1;
    }

    /**
     * Review posts need at least 300 characters of text in total and 3 to 20 images. Content must
     * be 1 to 10000 characters, and the title has no minimum.
     */
    @Override
    protected int getMinTotalTextLength() {
        return 300;
    }

    @Override
    protected int getFlexibleMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getMinSelectImage() {
        return 3;
    }

    @Override
    protected int getMaxSelectImage() {
        return 20;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_hint_text;
    }

}
