/*
 * Collects the brand, the product and a star rating for a Review as one step of the article
 * writer. Each of the two autocomplete fields pulls tag suggestions from TagManager through its
 * own update function, which pages the results with a cursor it keeps between calls.
 * setArticleData only stores values in fields, and refreshView copies them into the views that
 * onCreateView builds. getArticleData reads straight from the views, and isValid checks the brand,
 * the product and the rating in that order, showing a toast for the first missing one.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.writer.view.ArticleWriterRankView;
import com.ui.monyapp.writer.view.WriterLabelAutoCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 브랜드와 제품을 선택하고 별점을 기록하는 Step Fragment.
 *
 * 브랜드 정보를 자동으로 입력받기 위해 AutoCompleteTextView를 사용하였다.
 */

public class BrandProductStepFragment extends ArticleWriteStepFragment<Review>{
    private final static String TAG = "BrandProductStepFragment";

    private View rootView = null;

    private WriterLabelAutoCompleteTextView brandEditText = null;
    private WriterLabelAutoCompleteTextView productEditText = null;

    private ArticleWriterRankView ratingBar = null;

    /**
     *  기존에 저장되어 있던 데이터를 갖고 있다가 View에 Refresh할때 이 변수를
     *  이용해 브랜드와 제품을 표시한다.
     */
    private String brand = null;
    private String product = null;

    //rating bar count
    private String ratingCount = null;

    /**
     * Supplies brand suggestions. Calls without refresh continue from the cursor left by the
     * previous call; a refresh starts again from the first page.
     */
    private IUpdateCompleteFunction brandCompleteFunction = new IUpdateCompleteFunction() {
        // The paging cursor belongs to this function object only, so brand and product paging
        // never affect each other.
        private String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(String strSearch, int count, boolean refresh) {

            try {
                List<AutoCompleteData> autoCompleteDataList = new ArrayList<AutoCompleteData>();

                Map<RequestGetTags, Object> tag_params = new HashMap<RequestGetTags, Object>();
                tag_params.put(RequestGetTags.limit, count);
                tag_params.put(RequestGetTags.tag, strSearch);
                // The reset happens before the cursor check, so a refreshed search never sends the
                // old cursor.
                if(refresh) {
                    cursor = null;
                }
                // A null or empty cursor adds no cursor parameter, so the request returns the
                // first page.
                if(TextUtils.isEmpty(cursor) == false) {
                    tag_params.put(RequestGetTags.cursor, cursor);
                }

                GetResult<Tag> tagsResult = TagManager.getInstance().getTags(BasicDataManager.getInstance().getToken(), tag_params);
                List<Tag> tags = tagsResult.getEntities();
                // The next cursor comes from getPreviousCursor and is stored before the tags are
                // mapped.
                cursor = tagsResult.getPreviousCursor();
                for(int i = 0; i < tags.size(); i++) {
                    // Uses brandEditText to build each entry, so onCreateView must have assigned
                    // the field before any update runs.
                    autoCompleteDataList.add(brandEditText.getAutoCompleteData(tags.get(i).getTagName()));
                }

                return autoCompleteDataList;
            } catch (NetworkErrorException error) {
                DLog.w(TAG, "network error", error);
            } catch (Exception e) {
                DLog.e(TAG, "on update error !!", e);
            }

            return null;
        }
    };

    /**
     * Same paging logic as the brand function, but it has its own cursor and builds entries
     * through productEditText.
     */
    private IUpdateCompleteFunction productCompleteFunction = new IUpdateCompleteFunction() {
        private String cursor = null;

        @Override
        public List<AutoCompleteData> onUpdate(String strSearch, int count, boolean refresh) {

            try {
                List<AutoCompleteData> autoCompleteDataList = new ArrayList<AutoCompleteData>();

                Map<RequestGetTags, Object> tag_params = new HashMap<RequestGetTags, Object>();
                tag_params.put(RequestGetTags.limit, count);
                tag_params.put(RequestGetTags.tag, strSearch);
                if(refresh) {
                    cursor = null;
                }
                if(TextUtils.isEmpty(cursor) == false) {
                    tag_params.put(RequestGetTags.cursor, cursor);
                }

                GetResult<Tag> tagsResult = TagManager.getInstance().getTags(BasicDataManager.getInstance().getToken(), tag_params);
                List<Tag> tags = tagsResult.getEntities();
                cursor = tagsResult.getPreviousCursor();
                for(int i = 0; i < tags.size(); i++) {
                    autoCompleteDataList.add(productEditText.getAutoCompleteData(tags.get(i).getTagName()));
                }

                return autoCompleteDataList;
            } catch (NetworkErrorException error) {
                DLog.w(TAG, "network error", error);
            } catch (Exception e) {
                DLog.e(TAG, "on update error !!", e);
            }

            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_step_brand_product, container, false);

            brandEditText = (WriterLabelAutoCompleteTextView) rootView.findViewById(R.id.editText_brand);
            // The update functions are wired in here, before refreshView fills the text, so the
            // fields exist before any suggestion lookup.
            brandEditText.init(getActivity(), false, brandCompleteFunction);
            productEditText = (WriterLabelAutoCompleteTextView) rootView.findViewById(R.id.editText_product);
            productEditText.init(getActivity(), false, productCompleteFunction);

            ratingBar = (ArticleWriterRankView) rootView.findViewById(R.id.article_writer_rank_view);

            // Shows whatever setArticleData stored before the view was created. If data is set
            // later, refreshView has to be called again to display it.
            refreshView();

            return rootView;
        } catch(Exception e) {
            // Returns a null view when inflation or setup throws.
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    @Override
    public void uiStart() {
        super.uiStart();
        //화면 조회시 포커싱 안되도록 처리
        try {
            // Hides the keypad and clears focus so that no field is active when the step is shown.
            View focusView = getActivity().getCurrentFocus();
            if(focusView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                focusView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    /**
     * This step keeps no saved draft. isExistSavedData and hasAnyData always report false, and the
     * save, remove and restore methods do nothing.
     */
    @Override
    public boolean isExistSavedData() {
        return false;
    }

    @Override
    public boolean hasAnyData() { return false; }

    @Override
    public void refreshView() {
        try {
            //brand, product

            if(TextUtils.isEmpty(brand))
                brandEditText.setText("");
            else
                brandEditText.setText(brand);

            if(TextUtils.isEmpty(product))
                productEditText.setText("");
            else
                productEditText.setText(product);

            // When no rating was stored, the rating bar keeps its current value.
            if(ratingBar != null && TextUtils.isEmpty(ratingCount) == false) {
                ratingBar.setRating(ratingCount);
            }
        } catch (Exception e) {

            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public void saveExistData() {}

    @Override
    public void removeSavedData() { }

    /**
     * Stores values in fields only. The rating is kept as text through String.valueOf and handed
     * to setRating in refreshView.
     */
    @Override
    public void setArticleData(Review sourceArticle) {
        if(sourceArticle == null) return ;

        try {
            brand = sourceArticle.getBrand();
            product = sourceArticle.getProduct();
            ratingCount = String.valueOf(sourceArticle.getRating());
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    /**
     * Reads the views rather than the stored fields, so edits made after setArticleData are what
     * end up in the Review.
     */
    @Override
    public void getArticleData(Review destinationArticle) {
        if(destinationArticle == null) return ;

        try {
            destinationArticle.setBrand(brandEditText.getContentText());
            destinationArticle.setProduct(productEditText.getContentText());
            destinationArticle.setRating(ratingBar.getRate());
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    @Override
    public void restoreReviewData() { }

    /**
     * Stops at the first failure, so only one message shows. For example, an empty brand with no
     * rating shows only the brand message.
     */
    @Override
    public boolean isValid() {
        try {
            // Without a rating bar the step is invalid and no toast is shown.
            if(ratingBar == null) {
                DLog.d(TAG, "[WRITE] rating bar is null");
                return false;
            }

            String brandContentText = brandEditText.getContentText();
            if(TextUtils.isEmpty(brandContentText)) {
                DLog.d(TAG, "[WRITE] brand is empty!");
                Toast.makeText(getContext(), R.string.empty_brand_name_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            String productContentText = productEditText.getContentText();
            if(TextUtils.isEmpty(productContentText)) {
                DLog.d(TAG, "[WRITE] product is empty!");
                Toast.makeText(getContext(), R.string.empty_product_name_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            float rating = ratingBar.getRate();
            DLog.d(TAG, "[WRITE] rating : "+rating);
            // A rating of zero or less counts as not selected.
            if(rating <= 0) {
                DLog.d(TAG, "[WRITE] rating is not selected!!");
                Toast.makeText(getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

        } catch(Exception e) {
            // Any exception during the checks counts as invalid.
            DLog.e(TAG, "is valid error", e);
            return false;
        }

        return true;
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_select_product_step_title;
    }


}
