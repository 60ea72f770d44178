/*
 * Runs the content step of the power review writer. It sets fixed limits for the base content step
 * and adds a header view that shows the chosen product, its rating and the event-review flag.
 * Tapping the header opens the product search step with the current choices, and onActivityResult
 * copies the returned feed into the three fields. If the result asks to register a new product, it
 * opens the review writer and finishes the host activity instead. Picking or deleting a product
 * saves the three fields to the draft store in preferences unless the step is in edit mode, and
 * isValid requires all three before running the base checks.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.ReviewProductHeaderView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class PowerReviewContentStepFragment extends ContentStepFragment<PowerReview> {
	private static final String TAG = "PowerReviewContentStepFragment";

	private ReviewProductHeaderView reviewProductHeaderView = null;
	/**
	 * The selected product. Null means none was chosen: isValid rejects it, and saveProductData
	 * stores it as an empty list.
	 */
	private Product reviewProductInfo = null;
	/**
	 * Values of 0 or below count as not rated in both isValid and hasAnyData.
	 */
	private Float rating = 0f;
	/**
	 * Has three states. Null means the user has not answered, which isValid rejects and
	 * saveProductData stores as an empty string. True raises the minimum image count.
	 */
	private Boolean isEventReview = null;

	public PowerReviewContentStepFragment() {
	}

	@Override
	protected int getHintMessage() {
		return R.string.fragment_write_hint_text;
	}

	@Override
	protected int getTitleHintMessage() {
		return R.string.title_hint;
	}
	public void setProduct(Product input) {
		reviewProductInfo = input;
	}

	@Override
	protected int getMaxContentLength() {
		return 10000;
	}

	@Override
	protected int getMinContentLength() {
		return 1;
	}

	@Override
	protected int getMinTitleLength() {
		return 0;
	}

	@Override
	protected int getMaxSelectImage() {
		return 20;
	}

	@Override
	protected int getMinSelectImage() {
		try {
			// An event review needs 5 images. False and an unanswered null both fall back to 3.
			if(isEventReview != null && isEventReview) return 5;
		}catch (Exception e) {
			DLog.e(TAG, "get min select image error", e);
		}
		return 3;
	}

	@Override
	protected int getMinTotalTextLength() {
		return 300;
	}

	@Override
	protected int getFlexibleMinTotalTextLength() {
		return 0;
	}

	@Override
	public int getStepTitleResource() {
		return R.string.fragment_write_power_review_content_step_title;
	}

	@Override
	public void uiStart() {
		super.uiStart();

		try {
			// If some view holds focus when this step starts, the soft keyboard is hidden and
			// focus is cleared. Any failure, such as a missing activity, is only logged.
			View view = getActivity().getCurrentFocus();

			if (view != null) {

				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				view.clearFocus();
			}
		} catch (Exception e) {
			DLog.e(TAG, "ui start error", e);
		}
	}

	//상품 정보를 가져오는 화면으로 보낸 후 받는 값을 처리하는 곳.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			DLog.d(TAG, "request code : " + requestCode + ", result code : " + resultCode);

			// Only a successful result for the product search request is handled. Cancels and
			// other request codes are ignored.
			if(Activity.RESULT_OK == resultCode) {
				if(UnpaDef.REQUEST_CODE_SEARCH_REVIEW_PRODUCT == requestCode) {
					// The search step can return a request to register a new product instead of a
					// pick. In that case the general review writer is opened and this screen
					// closes.
					if(data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_REGISTER_NEW", false)){
						openReviewWriteActivity();
					}else {
						// Each interface is checked on its own, so a feed that lacks one keeps
						// that field's previous value. A null feed passes no check and leaves all
						// three unchanged.
						Feed feed = data.getParcelableExtra("DATA_KEY_PARCELABLE_FEED");

						if(feed instanceof IHasProduct) {
							reviewProductInfo = ((IHasProduct)feed).getProductInfo();
						}

						if(feed instanceof IRating) {
							rating = ((IRating)feed).getRating();
						}
						if(feed instanceof IIsEventReview){
							isEventReview =  ((IIsEventReview) feed).getIsEventReview();
						}

						// The header is redrawn before the draft is saved, so the screen shows the
						// pick even if saving fails.
						reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);

						saveProductData();
					}
				}
			}
		}catch (Exception e) {
			DLog.e(TAG, "on activity result error", e);
		}
	}

	private void openReviewWriteActivity() {
		try {
			// Opens the writer for FeedType.review, not powerreview. Finishing the host activity
			// afterwards removes this writer from the back stack.
			new CommandOpenArticleWriteActivity(getContext(), FeedType.review).execute();

			if(getActivity() != null) {
				getActivity().finish();
			}
		}catch (Exception e) {
			DLog.e(TAG, "open review write activity error", e);
		}
	}

	@Override
	protected View getCustomHeaderView() {
		try {
			// Builds a new header on each call and replaces the field. It is filled from the
			// current fields, so values set earlier through setProduct or setArticleData appear.
			// On failure it returns null, and later header calls then throw inside their own try
			// blocks and are logged.
			reviewProductHeaderView = new ReviewProductHeaderView(getContext());
			reviewProductHeaderView.setRecycledImageUtils(this);
			reviewProductHeaderView.setIsEditMode(isEditMode());
			reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);
			reviewProductHeaderView.setEventListener(productHeaderViewEventListener);

			return reviewProductHeaderView;
		}catch (Exception e) {
			DLog.e(TAG, "get custom header view error", e);
			return null;
		}
	}

	//선택한 상품을 제거한다.
	private void deleteSelectedProduct() {
		try {
			// Rating and flag are cleared together with the product, back to a fresh draft's state
			// of 0 and null. The header and the stored draft are then cleared to match.
			reviewProductInfo = null;
			rating = 0f;
			isEventReview = null;

			reviewProductHeaderView.setProductInfo(null, 0f, null);

			saveProductData();
		}catch (Exception e) {
			DLog.e(TAG, "delete selected product error", e);
		}
	}

	//상품 선택 클릭 시 상품 정보를 가져오는 화면을 연다.
	private void openBaseSearchActivity() {
		try {
			CommandOpenWritePopupStepActivity cmd = new CommandOpenWritePopupStepActivity(getContext(), this, WritePopupStepActivity.StepType.REVIEW_PRODUCT, FeedType.powerreview);
			cmd.setEditMode(isEditMode());

			// Packs the current choices into a new PowerReview for the search step. The answer
			// returns through onActivityResult under REQUEST_CODE_SEARCH_REVIEW_PRODUCT.
			PowerReview review = new PowerReview();
			review.setProductInfo(reviewProductInfo);
			review.setRating(rating);
			review.setIsEventReview(isEventReview);

			cmd.setFeed(review);

			cmd.setRequestCode(UnpaDef.REQUEST_CODE_SEARCH_REVIEW_PRODUCT);

			cmd.execute();

		}catch (Exception e) {
			DLog.e(TAG, "open base search activity error", e);
		}
	}

	/**
	 * Header taps open the product search, and the delete button clears the whole selection.
	 */
	private ReviewProductHeaderView.EventListener productHeaderViewEventListener = new ReviewProductHeaderView.EventListener() {
        @Override
        public void onHeaderViewClicked() {
            openBaseSearchActivity();
        }

        @Override
        public void onProductDeleteClicked() {
            deleteSelectedProduct();
        }
    };

    @Override
    public void refreshView() {
        super.refreshView();

        try {
            reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);
        }catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        boolean existProduct = false;

        try {
            List<Product> selectProducts = QoopicPreferences.getWriteProductInfo(MonyApplication.getThis(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT);

            String ratingString = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);
            String eventReview = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW);

            // A draft exists if a product is stored or either the rating or the flag string is
            // non-empty. An error leaves this false, and the base draft check is OR-ed in.
            existProduct = (selectProducts != null && selectProducts.size() > 0 || !TextUtils.isEmpty(ratingString) || !TextUtils.isEmpty(eventReview));
        }catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }

        return super.isExistSavedData() || existProduct;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();

        try {
            List<Product> selectProducts = QoopicPreferences.getWriteProductInfo(MonyApplication.getThis(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT);

            if(selectProducts != null && selectProducts.size() > 0) {
                // Only the first stored product is used. saveProductData writes at most one.
                reviewProductInfo = selectProducts.get(0);
            }else {
                reviewProductInfo = null;
            }

            String ratingString = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);
            try {
                // An empty or unparsable rating string throws and is ignored, which keeps the
                // rating already held.
                rating = Float.valueOf(ratingString);
            }catch (Exception e) {}

            // This local hides the field. The parsed value is copied to this.isEventReview only
            // after parsing finishes.
            Boolean isEventReview = null;
            String eventString = QoopicPreferences.getWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW);
            try {
                // Boolean.valueOf never throws and returns false for null, empty or any text other
                // than "true". An empty value leaves the flag null, since it was never chosen.
                if(!TextUtils.isEmpty(eventString)) {
                    isEventReview = Boolean.valueOf(eventString);
                }
            }catch (Exception e) {}

            this.isEventReview = isEventReview;

            reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);

        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(PowerReview article) {
        super.setArticleData(article);

        // Takes product, rating and flag from an existing article and skips a null one. The header
        // and draft are not touched here. The header picks the values up when it is built or
        // refreshed.
        if(article != null) {
            try {
                reviewProductInfo = article.getProductInfo();
                rating = article.getRating();
                isEventReview = article.getIsEventReview();
            }catch (Exception e) {
                DLog.e(TAG, "set article data error", e);
            }
        }
    }

    @Override
    public void getArticleData(PowerReview information) {
        super.getArticleData(information);

        try {
            // Writes the three fields back into the article being assembled, the reverse of
            // setArticleData.
            information.setProductInfo(reviewProductInfo);
            information.setRating(rating);
            information.setIsEventReview(isEventReview);
        } catch (Exception e) {
            DLog.e(TAG, "get article data", e);
        }
    }

    @Override
    public boolean isValid() {
        try {
            // Checks run in order: product, then rating, then flag. The first one missing shows
            // its toast and returns false. An exception in these checks is logged and falls
            // through to the base validation.
            if(null == reviewProductInfo) {
                DLog.d(TAG, "[WRITE] product is not selected!!");
                Toast.makeText(getContext(), R.string.empty_review_product_error_message, Toast.LENGTH_SHORT).show();

                return false;
            }

            if(rating <= 0){
                DLog.d(TAG, "[WRITE] rating is not selected!!");
                Toast.makeText(getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            if(isEventReview == null) {
                DLog.d(TAG, "[WRITE] unpa product flag is not selected!!");
                Toast.makeText(getContext(), R.string.empty_is_unpa_product_error_message, Toast.LENGTH_SHORT).show();

                return false;
            }

        }catch (Exception e){
            DLog.e(TAG, "is valid error", e);
        }

        return super.isValid();
    }


    @Override
    public boolean hasAnyData() {
        try {
            // Any one of the three counts as data. The rating null check comes first so a null
            // rating is not unboxed.
            if(null != reviewProductInfo || (null != rating && rating > 0) || null != isEventReview) {
                return true;
            }
        }catch (Exception e) {
            DLog.e(TAG, "has any data error", e);
        }

        return super.hasAnyData();
    }

    @Override
    public void saveExistData() {
        super.saveExistData();

        saveProductData();
    }

    private void saveProductData() {
        try {
            //수정 모드에서는 임시 저장하지 않는다.
            if(!isEditMode()) {
                // The product is stored as a list with zero or one entry. A null rating or flag is
                // stored as an empty string, which isExistSavedData and restoreReviewData read as
                // absent.
                ArrayList<Product> products = new ArrayList<>();
                if(null != reviewProductInfo) {
                    products.add(reviewProductInfo);
                }

                QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT, products);

                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, null != rating ? rating.toString() : "");

                QoopicPreferences.setWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW, null != isEventReview ? isEventReview.toString() : "");
            }
        } catch (Exception e) {
            DLog.e(TAG, "[WRITE] save product data error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            if(!isEditMode()) {
                // Clears the three keys with a null list and empty strings. Edit mode is skipped,
                // as it is for saving.
                QoopicPreferences.setWriteProductInfo(MonyApplication.getThis(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT, null);

                QoopicPreferences.setWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, "");

                QoopicPreferences.setWriteInfo(getActivity(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW, "");
            }
        }catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }
}
