/*
 * Runs one step of writing a review: it collects pros, cons and recommendation text, the reviewed
 * product with its rating and event-review flag, and at most one attached image or GIF. Values
 * enter the fields through setProduct, setArticleData or restoreReviewData (which reads the draft
 * from QoopicPreferences). refreshView then pushes them into the views, and view, picker and
 * search-result callbacks update them. getArticleData copies them back out. Outside edit mode the
 * save methods mirror the fields into preference keys for the current feed type, so
 * isExistSavedData, restoreReviewData and removeSavedData all work on that stored draft. isValid
 * checks the required fields in a fixed order and then the minimum text lengths.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenRequestProductActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.sns.etc.ArticleData;
import com.ui.monyapp.sns.etc.ArticleGifData;
import com.ui.monyapp.sns.etc.ArticleImageData;
import com.ui.monyapp.utils.ResourceConvertHelper;
import com.ui.monyapp.utils.takeimage.ImageTaker;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.MiniReviewPhotoWriteView;
import com.ui.monyapp.writer.view.ReviewProductHeaderView;
import com.ui.monyapp.writer.view.WriterLabelEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;

public class ProsAndConsStepFragment extends ArticleWriteStepFragment<IHasProsAndCons> {

	// TAG
	private static final String TAG = "ProsAndConsStepFragment";

	/**
	 * Minimum character count that each of pros, cons and recommendation must reach in isValid
	 * when the review is not an event review.
	 */
	private static final int CONTENT_MIN_LENGTH_DEFAULT = 5;
	/**
	 * Used instead of the default when isEventReview is true, so a 15-character pros text passes a
	 * normal review but fails an event review.
	 */
	private static final int CONTENT_MIN_LENGTH_EVENT_REVIEW = 20;
	
	// 이미지를 추가하기 위해 사용할 image taker
	private ImageTaker imageTaker = new ImageTaker(this);

	// 장점
	private WriterLabelEditView prosEditView = null;
	// 단점
	private WriterLabelEditView consEditView = null;
	// 추천
	private WriterLabelEditView recommendEditView = null;

	// 장점 데이타
	private String prosData = null;
	// 단점 데이타
	private String consData = null;
	// 추천 데이타
	private String recommendData = null;

	// 리뷰 대상 상품 정보
	private Product reviewProductInfo = null;
	// 리뷰 대상 상품에 대한 별점
	private Float rating = 0.0f;
	// 이벤트 상품 리뷰 Flag
	private Boolean isEventReview = null;
	// 유저가 첨부한 한장의 이미지
	private ArticleData photoArticleData = null;
	
	// 상품정보 영역
	private ReviewProductHeaderView reviewProductHeaderView = null;
	// 사진 추가 영역
	private MiniReviewPhotoWriteView miniReviewPhotoWriteView = null;

	/**
	 * Only stores the product. The header shows it if this is called before onCreateView, or when
	 * refreshView runs later.
	 */
	public void setProduct(Product productObject) {
		this.reviewProductInfo = productObject;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		// Any failure while inflating or wiring the views is logged and the fragment returns a
		// null view.
		try {
			ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_review_step_pros_and_cons, vg, false);

			reviewProductHeaderView = (ReviewProductHeaderView) rootView.findViewById(R.id.review_product_header_view);
			reviewProductHeaderView.setRecycledImageUtils(this);
			reviewProductHeaderView.setIsEditMode(isEditMode());
			// The header receives edit mode and the current product, rating and flag before its
			// listeners are attached.
			reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);
			
			// pros view
			prosEditView = (WriterLabelEditView) rootView.findViewById(R.id.pros_edit_view);

			// cons view
			consEditView = (WriterLabelEditView) rootView.findViewById(R.id.cons_edit_view);

			// recommend view
			recommendEditView = (WriterLabelEditView) rootView.findViewById(R.id.recommend_edit_view);

			// Tapping the header starts the product search; the delete action clears the product,
			// rating and flag together.
			reviewProductHeaderView.setEventListener(new ReviewProductHeaderView.EventListener() {
				
				@Override
				public void onHeaderViewClicked() {
					openBaseSearchActivity();
				}
				
				@Override
				public void onProductDeleteClicked() {
					deleteSelectedProduct();
				}
			});
			
			// onTextChanged only updates the in-memory copy; the preference draft is written on
			// onEndWriting, and not at all in edit mode.
			prosEditView.setEventListener(new WriterLabelEditView.EventListener() {

				@Override
				public void onTextChanged(String newText) {
					try {
						// 입력 중인 text를 저장한다. (activity destroy 됐을 때 restore 하기 위함)
						prosData = newText;
					} catch (Exception e) {
						DLog.e(TAG, "on text changed error", e);
					}
				}

				@Override
				public void onEndWriting() {
					saveProsData();
				}
			});

			consEditView.setEventListener(new WriterLabelEditView.EventListener() {

				@Override
				public void onTextChanged(String newText) {
					try {
						// 입력 중인 text를 저장한다. (activity destroy 됐을 때 restore 하기 위함)
						consData = newText;
					} catch (Exception e) {
						DLog.e(TAG, "on text changed error", e);
					}
				}

				@Override
				public void onEndWriting() {
					saveConsData();
				}
			});

			recommendEditView.setEventListener(new WriterLabelEditView.EventListener() {

				@Override
				public void onTextChanged(String newText) {
					try {
						// 입력 중인 text를 저장한다. (activity destroy 됐을 때 restore 하기 위함)
						recommendData = newText;
					} catch (Exception e) {
						DLog.e(TAG, "on text changed error", e);
					}
				}

				@Override
				public void onEndWriting() {
			    	// 입력한 데이타를 저장한다.
			    	saveRecommendData();
				}
			});

			// Photo clicks start the image taker. Its picked media comes back through
			// onActivityResult into imageTakerOnMediaTakenListener.
			miniReviewPhotoWriteView = (MiniReviewPhotoWriteView) rootView.findViewById(R.id.mini_review_photo_write_view);
			miniReviewPhotoWriteView.setRecycledImageUtils(this);
			miniReviewPhotoWriteView.setEventListener(miniReviewPhotoEventListener);
			imageTaker.setOnMediaTakenListener(imageTakerOnMediaTakenListener);
			
			// update rootView.
			refreshView();
			
			return rootView;

		} catch (Exception e) {
			DLog.e(TAG, "on create view error !!", e);
			return null;
		}
	}

	// 포커스된 뷰의 키보드를 내리고 포커스를 해제한다.
	@Override
	public void uiStart() {
		super.uiStart();
		
		try {
			// Uses the activity's focused view, so the keyboard is hidden even when focus sits
			// outside this fragment.
			View currentFocusView = getActivity().getCurrentFocus();
			if(null != currentFocusView) {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
				currentFocusView.clearFocus();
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
			
			// image take 결과 처리를 위한 method 수행
			if(null != imageTaker) {
				// Every result is offered to the image taker first, whatever the request code,
				// before the search result below is handled.
				imageTaker.onActivityResult(requestCode, resultCode, data, null);
			}
			
			// success.
			if(Activity.RESULT_OK == resultCode) {
				// Only the product-search request is handled here; other request codes are ignored
				// after the image taker sees them.
				switch(requestCode) {
				case UnpaDef.REQUEST_CODE_SEARCH_REVIEW_PRODUCT:
					{
						// 신규 제품 추가
						if(data.getBooleanExtra("DATA_KEY_BOOLEAN_IS_REGISTER_NEW", false)) {
							openRequestProductActivity();
						}
						// 기존 제품 선택
						else {
							// Each of product, rating and flag is replaced only if the returned
							// feed implements the matching interface; otherwise the earlier value
							// stays. The header is then updated and the product draft saved.
							Feed resultFeed = data.getParcelableExtra("DATA_KEY_PARCELABLE_FEED");
							
							if(resultFeed instanceof IHasProduct) {
								reviewProductInfo = ((IHasProduct) resultFeed).getProductInfo();
							}
							
							if(resultFeed instanceof IRating) {
								rating = ((IRating) resultFeed).getRating();							
							}
							
							if(resultFeed instanceof IIsEventReview) {
								isEventReview = ((IIsEventReview) resultFeed).getIsEventReview();
							}
							
							reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);
							saveProductData();
						}
					}
					break;
				}
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "on activity result error", e);
		}
	}
	
	/**
	 * Opens the request-product screen and then finishes the host activity.
	 */
	private void openRequestProductActivity() {
		try {
			CommandOpenRequestProductActivity command = new CommandOpenRequestProductActivity(getContext());
			command.execute();
			getActivity().finish();
		} catch (Exception e) {
			DLog.e(TAG, "open request product activity error", e);
		}
	}

	/**
	 * Resets the values to those of a fresh fragment. saveProductData then stores an empty product
	 * list, "0.0" as the rating and "" as the flag. Because "0.0" is not empty, isExistSavedData
	 * still reports a draft afterwards.
	 */
	private void deleteSelectedProduct() {
		try {
			// 선택된 리뷰 상품을 제거한다.
			reviewProductInfo = null;
			rating = 0.0f;
			isEventReview = null;
			
			reviewProductHeaderView.setProductInfo(null, 0.0f, null);
			saveProductData();
		} catch (Exception e) {
			DLog.e(TAG, "delete selected product error", e);
		}
	}
	
	private void openBaseSearchActivity() {
		try {
			// Sends the current product, rating and flag to the search step inside a temporary
			// MiniReview. It passes this fragment and REQUEST_CODE_SEARCH_REVIEW_PRODUCT, the case
			// onActivityResult handles.
			CommandOpenWritePopupStepActivity command = new CommandOpenWritePopupStepActivity(getContext(),
	        		this,
	        		WritePopupStepActivity.StepType.REVIEW_PRODUCT,
	        		FeedType.minireview);
			command.setEditMode(isEditMode());

			// 전달할 data 등록
			MiniReview tempInfoObject = new MiniReview();
			tempInfoObject.setProductInfo(reviewProductInfo);
			tempInfoObject.setRating(rating);
			tempInfoObject.setIsEventReview(isEventReview);
			command.setFeed(tempInfoObject);

			command.setRequestCode(UnpaDef.REQUEST_CODE_SEARCH_REVIEW_PRODUCT);
			command.execute();
		} catch (Exception e) {
			DLog.e(TAG, "open base search activity error", e);
		}
	}
	
	// 전달받은 데이타를 이용하여 rootView 를 업데이트한다.
	@Override
	public void refreshView() {
		// Needs the views from onCreateView; if it is called earlier, the resulting exception is
		// only logged.
		try {
			prosEditView.setText(prosData);
			consEditView.setText(consData);
			recommendEditView.setText(recommendData);			
			reviewProductHeaderView.setProductInfo(reviewProductInfo, rating, isEventReview);
			miniReviewPhotoWriteView.updateData(photoArticleData);
			
		} catch (Exception e) {
			DLog.e(TAG, "refresh view error !!", e);
		}
	}
	
	// 저장된 데이타가 있는지 여부를 반환한다.
	@Override
	public boolean isExistSavedData() {
		try {
			// ================================================================
			// 데이타 존재 여부 확인
			String writeProsData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PROS);
			String writeConsData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CONS);
			String writeRecommendData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RECOMMENDATION);
			String writeRatingData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);
			String writeIsEventReviewData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW);
			String writeMediaListData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST);
			// The product list is read with the application context here, while the other keys use
			// the fragment's context.
			List<Product> writeProductData = QoopicPreferences.getWriteProductInfo(MonyApplication.getThis(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT);
			
			if(TextUtils.isEmpty(writeProsData) && 
					TextUtils.isEmpty(writeConsData) &&
					TextUtils.isEmpty(writeRecommendData) &&
					(null == writeProductData || writeProductData.size() <= 0) &&
					TextUtils.isEmpty(writeRatingData) && 
					TextUtils.isEmpty(writeIsEventReviewData) && 
					TextUtils.isEmpty(writeMediaListData)) {
				// no data.
				return false;
			} else {
				// exist data..
				return true;
			}
		} catch (Exception e) {
			DLog.e(TAG, "is exist saved data error", e);
			return false;
		}
	}
	
	// 유저가 입력 중이던 데이타를 복구한다.
	@Override
	public void restoreReviewData() {
		try {
			// ================================================================
			prosData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PROS);
			consData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CONS);
			recommendData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RECOMMENDATION);
			
			List<Product> writeProductData = QoopicPreferences.getWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT);
			// Only the first stored product is used; an empty or missing list clears the product.
			if(null != writeProductData && writeProductData.size() > 0) {
				reviewProductInfo = writeProductData.get(0);
			} else {
				reviewProductInfo = null;
			}
			
			String writeRatingData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING);
			try {
				// A stored "4.5" gives a rating of 4.5. An empty or non-numeric value makes
				// Float.valueOf throw, which is swallowed, so the rating keeps its previous value.
				rating = Float.valueOf(writeRatingData);
			} catch (Exception e) {}
			
			String writeIsEventReviewData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW);
			// The local variable shadows the field. An empty string means no choice was made,
			// giving null; otherwise Boolean.valueOf yields true only for "true" in any case.
			Boolean isEventReview = null;
			try {
				isEventReview = TextUtils.isEmpty(writeIsEventReviewData) ? null : Boolean.valueOf(writeIsEventReviewData);
			} catch (Exception e) {}
			this.isEventReview = isEventReview;
			
			String writeMediaListData = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST);
			// The stored JSON array holds the attached media; only its first entry becomes the
			// photo.
			List<ArticleData> articleDataList = ResourceConvertHelper.getArticleDataListFromJSONString(writeMediaListData);
			if(null != articleDataList && articleDataList.size() > 0) {
				photoArticleData = articleDataList.get(0);
			} else {
				photoArticleData = null;
			}
			
			// Pushes the restored values into the views, so this needs onCreateView to have run.
			refreshView();
		} catch (Exception e) {
			DLog.e(TAG, "restore review data error", e);
		}
	}	
	
	// 전달받은 review feed 를 이용해서 화면에 표시할 UI 값들을 설정한다.
	@Override
	public void setArticleData(IHasProsAndCons sourceArticle) {
		// A null source leaves every field unchanged.
		if(null == sourceArticle) {
			return;
		}
		
		try {
			prosData = sourceArticle.getPros();
			consData = sourceArticle.getCons();
			recommendData = sourceArticle.getRecommend();
			
			// Fields whose interface the source lacks keep their current values. The views are not
			// refreshed here, so refreshView must follow to show the changes.
			if(sourceArticle instanceof IHasProduct) {
				reviewProductInfo = ((IHasProduct) sourceArticle).getProductInfo();
			}
			
			if(sourceArticle instanceof IRating) {
				rating = ((IRating) sourceArticle).getRating();
			}
			
			if(sourceArticle instanceof IIsEventReview) {
				isEventReview = ((IIsEventReview) sourceArticle).getIsEventReview();
			}
			
			// A null resource list, or one that converts to nothing, clears the photo; otherwise
			// the first converted item becomes the photo.
			if(sourceArticle instanceof IHasResources) {
				List<ResourceObject> resourceList = ((IHasResources) sourceArticle).getResources();
				
				if(null != resourceList) {
					List<ArticleData> articleDataList = ResourceConvertHelper.getArticleDataListFromResourceList(resourceList);
					if(null != articleDataList && articleDataList.size() > 0) {
						photoArticleData = articleDataList.get(0);
					} else {
						photoArticleData = null;
					}
				} else {
					photoArticleData = null;
				}
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "set article data error", e);
		}
	}
	
	// 화면에 표시된 UI 값들을 지정한 review feed에 전달한다.
	@Override
	public void getArticleData(IHasProsAndCons destinationReview) {
		// A null destination is ignored. Pros, cons and recommendation are copied as they are,
		// including null or empty values.
		if(null == destinationReview) {
			return;
		}
		
		try {
			destinationReview.setPros(prosData);
			destinationReview.setCons(consData);
			destinationReview.setRecommend(recommendData);

			if(destinationReview instanceof IHasProduct) {
				((IHasProduct) destinationReview).setProductInfo(reviewProductInfo);
			}
			
			if(destinationReview instanceof IRating) {
				((IRating) destinationReview).setRating(rating);
			}
			
			if(destinationReview instanceof IIsEventReview) {
				((IIsEventReview) destinationReview).setIsEventReview(isEventReview);
			}
			
			// The destination's resources are always replaced: by one item when the photo
			// converts, otherwise by an empty list.
			if(destinationReview instanceof IHasResources) {
				ArrayList<ResourceObject> resources = new ArrayList<ResourceObject>();
				
				if(null != photoArticleData) {
					ResourceObject resourceObject = ResourceConvertHelper.getResourceObjectFromArticleData(photoArticleData);
					if(null != resourceObject) {
						resources.add(resourceObject);
					}
				}
				
				((IHasResources) destinationReview).setResources(resources);
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "get article data error", e);
		}
	}
	
	@Override
	public boolean isValid() {
		try {
			// Checks run in order: product, rating, flag, pros, cons, recommendation, then length.
			// The first failure shows its toast and returns false.
			if(null == reviewProductInfo) {
				DLog.d(TAG, "[WRITE] product is not selected!!");
				Toast.makeText(getContext(), R.string.empty_review_product_error_message, Toast.LENGTH_SHORT).show();
				return false;
			}

			// A rating of 0, the value after deletion or in a fresh fragment, counts as not rated.
			if(rating <= 0) {
				DLog.d(TAG, "[WRITE] rating is not selected!!");
				Toast.makeText(getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			if(null == isEventReview) {
				DLog.d(TAG, "[WRITE] unpa product flag is not selected!!");
				Toast.makeText(getContext(), R.string.empty_is_unpa_product_error_message, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			// ================================================================
			// 장점
			if(TextUtils.isEmpty(prosData)) {
				DLog.d(TAG, "[WRITE] prosData is empty..");
				Toast.makeText(getContext(), R.string.empty_pros_message, Toast.LENGTH_SHORT).show();
				return false;			
			}

			// ================================================================
			// 단점
			if(TextUtils.isEmpty(consData)) {
				DLog.d(TAG, "[WRITE] consData is empty..");
				Toast.makeText(getContext(), R.string.empty_cons_message, Toast.LENGTH_SHORT).show();
				return false;		
			}

			// ================================================================
			// 추천
			if(TextUtils.isEmpty(recommendData)) {
				DLog.d(TAG, "[WRITE] recommendData is empty..");
				Toast.makeText(getContext(), R.string.empty_recommendation_message, Toast.LENGTH_SHORT).show();
				return false;		
			}
			
			// 특정 내용 이상 입력했는지 여부를 확인한다. (이벤트 리뷰 여부에 따라 최소 글자수 분기)
			int minContentLength = CONTENT_MIN_LENGTH_DEFAULT;
			if(null != isEventReview && isEventReview.booleanValue()) {
				minContentLength = CONTENT_MIN_LENGTH_EVENT_REVIEW;
			}
			
			// All three strings are known to be non-empty here, so their lengths can be read
			// without a null check. Length counts Java string characters.
			boolean isEnoughContentLength = ( prosData.length() >= minContentLength ) &&
											( consData.length() >= minContentLength ) &&
											( recommendData.length() >= minContentLength );
			if(false == isEnoughContentLength) {
				DLog.d(TAG, "[WRITE] content length validation error..");
				// The format string is filled with the minimum that applied, 5 or 20.
				String errorMessage = getString(R.string.not_enough_content_length_message_format, minContentLength);
				Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
				return false;		
			}
			
			return true;
		} catch (Exception e) {
			DLog.e(TAG, "is valid error", e);
			return false;
		}
	}
	
	@Override
	public boolean hasAnyData() {
		try {
			// Checks the in-memory fields, not the stored draft, and returns true as soon as any
			// one holds a value.
			if(null != reviewProductInfo) {
				return true;
			}
			
			if(null != rating && rating > 0) {
				return true;
			}
			
			if(null != isEventReview) {
				return true;
			}
			
			// 장점
			if(false == TextUtils.isEmpty(prosData)) {
				return true;
			}

			// 단점
			if(false == TextUtils.isEmpty(consData)) {
				return true;
			}

			// 추천
			if(false == TextUtils.isEmpty(recommendData)) {
				return true;
			}

			if(null != photoArticleData) {
				return true;
			}
			
			return false;
		} catch (Exception e) {
			DLog.e(TAG, "has any data error", e);
			return false;
		}		
	}
	
	@Override
	public void saveExistData() {
		try {
			// Each save method returns early in edit mode, so nothing is written while editing an
			// existing article.
			saveProsData();	
			saveConsData();	
			saveRecommendData();	
			saveProductData();	
			saveMediaData();
		} catch (Exception e) {
			DLog.e(TAG, "store data error !!", e);
		}
	}
	
	private void saveProsData() {
		try {
			// In edit mode drafts are not persisted, so the draft keys are never touched by edits
			// to an existing article.
			if(isEditMode()) {
				return;
			}
			
			// 장점
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PROS, prosData);
		} catch (Exception e) {
			DLog.e(TAG, "save pros data error", e);
		}
	}
	
	private void saveConsData() {
		try {
			if(isEditMode()) {
				return;
			}

			// 단점
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CONS, consData);
		} catch (Exception e) {
			DLog.e(TAG, "save cons data error", e);
		}
	}
	
	private void saveRecommendData() {
		try {
			if(isEditMode()) {
				return;
			}

			// 추천
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RECOMMENDATION, recommendData);
		} catch (Exception e) {
			DLog.e(TAG, "save recommend data error", e);
		}
	}
	
	// 제품 관련 데이타를 저장한다.
	private void saveProductData() {
		try {
			if(isEditMode()) {
				return;
			}

    		// The product is stored as a list of zero or one entries, which restoreReviewData
    		// reads back with get(0).
    		List<Product> productList = new ArrayList<>();
    		if(null != reviewProductInfo) {
    			productList.add(reviewProductInfo);
    		}
    		QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT, productList);
        	// A rating of 4.5 is stored as "4.5", a null rating as "". The flag is stored as
        	// "true", "false" or "".
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, (null != rating ? rating.toString() : ""));
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW, (null != isEventReview ? isEventReview.toString() : ""));
		} catch (Exception e) {
			DLog.e(TAG, "[WRITE] save product data error", e);
		}
	}
	
	// 첨부한 미디어 데이타를 저장한다.
	private void saveMediaData() {
		try {
			if(isEditMode()) {
				return;
			}
			
			// Stores the media as a JSON array with at most one element. With no photo it stores
			// "" instead of "[]", so isExistSavedData treats it as no media.
			JSONArray imageResourceJsonArray = new JSONArray();
        	if(null != photoArticleData) {
        		imageResourceJsonArray.put(photoArticleData.asJsonObject());
        	}
            
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST, (imageResourceJsonArray.length() > 0 ? imageResourceJsonArray.toString() : ""));
        	
        	DLog.d(TAG, "[WRITE] save media data!");
		} catch (Exception e) {
			DLog.e(TAG, "save media data error !!", e);
		}
	}
	
	// 임시 저장을 삭제한다.
	@Override
	public void removeSavedData() {
		// Clears all seven draft keys; the product list is cleared by passing null, the others
		// with "". In edit mode nothing is removed.
		try {
			if(isEditMode()) {
				return;
			}

			// 장점
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_PROS, "");
			
			// 단점
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CONS, "");
			
			// 추천
			QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RECOMMENDATION, "");
			
			// 제품 관련 데이타를 삭제한다.
    		QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT, null);
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_RATING, "");
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW, "");
			
            // 첨부한 미디어 데이타를 삭제한다.
        	QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST, "");
		} catch (Exception e) {
			DLog.e(TAG, "remove saved data error", e);
		}
	}	
	
	/**
	 * The draft is written to preferences instead of outState, which is passed on unchanged.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 입력한 데이타를 저장한다.
		saveExistData();

		super.onSaveInstanceState(outState);
	}
	
	// 단계에 해당하는 타이틀을 반환한다.
	@Override
	public int getStepTitleResource() {
		return R.string.fragment_write_mini_review_content_step_title;
	}
	
	/**
	 * Only the first picked item is used. A null or empty list, or a null first item, sets the
	 * photo to null and clears the attachment. GIFs become ArticleGifData and other images
	 * ArticleImageData, both with the picked path and size. The new state is then saved to the
	 * draft.
	 */
	private ImageTaker.OnMediaTakenListener imageTakerOnMediaTakenListener = new ImageTaker.OnMediaTakenListener() {
		
		@Override
		public void onMediaTaken(ArrayList<MediaImageData> mediaList) {
			try {
				ArticleData articleData = null;
				
				if(null != mediaList && mediaList.size() > 0) {
					MediaImageData mediaImageData = mediaList.get(0);
					
					if(null != mediaImageData) {
						if(mediaImageData.isGif()) {
							articleData = new ArticleGifData(mediaImageData.getPath(), null, false, false, mediaImageData.getWidth(), mediaImageData.getHeight());	
						} else {
							articleData = new ArticleImageData(mediaImageData.getPath(), null, false, false, mediaImageData.getWidth(), mediaImageData.getHeight());
						}
					}
				}
				
				photoArticleData = articleData;
				miniReviewPhotoWriteView.updateData(articleData);
				
				// 첨부한 미디어 데이타를 저장한다.
	    		saveMediaData();

			} catch (Exception e) {
				DLog.e(TAG, "on media taken error", e);
			}
		}
	};
	
	private MiniReviewPhotoWriteView.EventListener miniReviewPhotoEventListener = new MiniReviewPhotoWriteView.EventListener() {
		
		@Override
		public void onClickAddImage(boolean isGif) {
			try {
				// Asks the image taker for at most one item from the album, GIF or still image
				// depending on the button, passing a fresh random UUID string with each request.
				if(isGif) {
					if(null != imageTaker) {
						DLog.d(TAG, "click gif upload");
	    				imageTaker.takeMultipleGifFromAlbum(1, UUID.randomUUID().toString());
	    			}
				} else {
					if(null != imageTaker) {
						DLog.d(TAG, "click photo upload");
						imageTaker.takeMultipleImageFromAlbum(1, UUID.randomUUID().toString());
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on click add image error", e);
			}
		}
		
		@Override
		public void onDeleteButtonClick() {
			try {
				// 사진을 삭제하고 현재 드래프트 글의 상태를 저장한다.
				photoArticleData = null;
				miniReviewPhotoWriteView.updateData(null);
				
				// 첨부한 미디어 데이타를 저장한다.
				saveMediaData();
				
			} catch (Exception e) {
				DLog.e(TAG, "on delete button click error", e);
			}
		}
	};
}
