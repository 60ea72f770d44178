/*
 * Extends the shared content-writing step for beauty-shot photo posts with a header for choosing
 * used products and a category. Taps on the header launch two other screens through commands, each
 * with its own request code. onActivityResult receives their results, updates productsInfoList or
 * categoryKey, refreshes the header and saves the value as a draft at once. The other hooks add
 * these two values on top of the superclass: draft checks, restore, save and removal use two
 * preferences keys, and the article methods move them to and from a BeautyShot. isValid requires a
 * category key that names a BeautyShotCategory constant; exactly one image is required and the
 * text may be empty.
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
import com.ui.monyapp.command.openactivity.CommandOpenWriteArticleCategoryStepActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.UsedProductsAndCategoryHeaderView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 사진 컨텐츠 작성 프래그먼트. ContentStepFragment를 상속받음.<br><br>
 *
 * 컨텐츠 입력 Text, 이미지 선택, 사용 제품 선택 UI와 관련 기능 구현.<br>
 * 카테고리 선택 UI와 관련 기능 구현.
 */
public class PhotoContentStepFragment extends ContentStepFragment<BeautyShot> {
    private static final String TAG = "PhotoContentStepFragment";

    /**
     * Built in getCustomHeaderView. onActivityResult, refreshView, restoreReviewData and
     * deleteSelectedProduct call it directly, so they need the header to exist first.
     */
    private UsedProductsAndCategoryHeaderView headerView = null;

    /**
     * The name of a BeautyShotCategory constant, taken from the category screen, a draft or the
     * article. isValid checks it with valueOf.
     */
    private String categoryKey = null;
    /**
     * Null and empty both mean no products. Deleting a product clears the whole list to null.
     */
    private List<Product> productsInfoList = null;

    public PhotoContentStepFragment() {
    }

    @Override
    public void uiStart() {
        super.uiStart();

        // Hides the soft keyboard for the focused view and clears that focus; nothing happens when
        // no view is focused.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            DLog.d(TAG, "request code : " + requestCode + ", result code : " + resultCode);

            // Cancelled or failed results are ignored, and the current values stay.
            if (Activity.RESULT_OK == resultCode) {
                // 43: 카테고리 선택 결과
                if (UnpaDef.REQUEST_CODE_SELECT_ARTICLE_CATEGORY == requestCode) {
                    // The chosen key is shown and saved at once, so the draft follows the choice
                    // without waiting for saveExistData.
                    categoryKey = data.getStringExtra("DATA_KEY_SELECTED_CATEGORY_KEY");

                    headerView.setCategoryKeyString(categoryKey);

                    saveCategoryData();
                } else if (UnpaDef.REQUEST_CODE_SEARCH_USED_PRODUCTS == requestCode) {
                    // 42: 사용 제품 선택 결과
                    final Feed feed = (Feed)data.getParcelableExtra("DATA_KEY_PARCELABLE_FEED");

                    // Only a returned feed that implements IHasProducts updates the list. A null
                    // extra fails the instanceof check and is skipped.
                    if (feed instanceof IHasProducts) {
                        final List<Product> loadedProducts = ((IHasProducts) feed).getProductInfos();

                        // The products go into a new list so this field does not share the
                        // returned feed's list. A null product list makes addAll throw, and the
                        // catch below logs it.
                        productsInfoList = new ArrayList<>();
                        productsInfoList.addAll(loadedProducts);

                        headerView.setProductInfoList(productsInfoList);

                        saveProductListData();
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    @Override
    protected int getMaxContentLength() {
        // Text may run from 0 to 10000 characters and the title may be empty. The image minimum
        // and maximum are both 1, so exactly one photo is required.
        return 10000;
    }

    @Override
    protected int getMinContentLength() {
        return 0;
    }

    @Override
    protected int getMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getMinSelectImage() {
        return 1;
    }

    @Override
    protected int getMaxSelectImage() {
        return 1;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_beautyshot_hint_text;
    }

    @Override
    protected View getCustomHeaderView() {
        try {
            // Each call builds a new header and replaces the field, so later updates and the
            // callbacks below target the latest header.
            headerView = new UsedProductsAndCategoryHeaderView(getContext());
            headerView.setCategoryEnabled(true);
            headerView.setRecycledImageUtils(this);
            // Routes the header's three taps: products opens the search screen, delete clears the
            // list, and category opens the category picker.
            headerView.setEventListener(new UsedProductsAndCategoryHeaderView.EventListener() {
                @Override
                public void onUsedProductsClick() {
                    openUsedProductsActivity();
                }

                @Override
                public void onProductDeleteClicked() {
                    deleteSelectedProduct();
                }

                @Override
                public void onCategoryViewClick() {
                    openCategoryList();
                }
            });

            return headerView;
        } catch (Exception e) {
            DLog.e(TAG, "get custom header view error", e);
        }

        return null;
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

    private void openUsedProductsActivity() {
        try {
            // The current products travel in a new BeautyShot handed to the command. The result
            // returns to onActivityResult under REQUEST_CODE_SEARCH_USED_PRODUCTS.
            final CommandOpenWritePopupStepActivity command = new CommandOpenWritePopupStepActivity(getContext(), this, WritePopupStepActivity.StepType.USED_PRODUCTS, FeedType.beautyshot);

            final BeautyShot feed = new BeautyShot();
            feed.setProductInfos(productsInfoList);

            command.setFeed(feed);
            command.setRequestCode(UnpaDef.REQUEST_CODE_SEARCH_USED_PRODUCTS);
            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "open used products activity error", e);
        }
    }

    private void deleteSelectedProduct() {
        try {
            // Drops every selected product, not just one, then saves the null list as the draft.
            productsInfoList = null;

            headerView.setProductInfoList(null);

            saveProductListData();
        } catch (Exception e) {
            DLog.e(TAG, "delete selected product error", e);
        }
    }

    private void openCategoryList() {
        try {
            final CommandOpenWriteArticleCategoryStepActivity command = new CommandOpenWriteArticleCategoryStepActivity(getContext(), this, FeedType.beautyshot);

            // Hands the current key to the command. The picker's result returns with
            // REQUEST_CODE_SELECT_ARTICLE_CATEGORY.
            command.setCategoryString(categoryKey);
            command.setRequestCode(UnpaDef.REQUEST_CODE_SELECT_ARTICLE_CATEGORY);

            command.execute();
        } catch (Exception e) {
            DLog.e(TAG, "open category list error", e);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        try {
            // Pushes both fields to the header, for example after setArticleData has loaded them
            // from an existing article.
            headerView.setProductInfoList(productsInfoList);
            headerView.setCategoryKeyString(categoryKey);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        boolean hasSavedData = false;

        try {
            final List<Product> savedProductList = QoopicPreferences.getWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS);
            final String savedCategoryKey = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY);

            // A draft exists when a non-empty product list or a non-empty category key is stored,
            // or when the superclass reports its own saved data.
            if ((savedProductList != null && savedProductList.size() > 0) || !TextUtils.isEmpty(savedCategoryKey)) {
                hasSavedData = true;
            }

        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }

        return super.isExistSavedData() || hasSavedData;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();

        try {
            // Both fields are replaced by whatever is stored, null included. A failure while
            // restoring products skips the category restore, because both share one try block.
            productsInfoList = QoopicPreferences.getWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS);

            headerView.setProductInfoList(productsInfoList);

            categoryKey = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY);
            headerView.setCategoryKeyString(categoryKey);
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(BeautyShot sourceArticle) {
        super.setArticleData(sourceArticle);

        if (sourceArticle == null) {
            return;
        }

        try {
            // Values are taken straight from the article. The header only shows them once
            // refreshView runs.
            productsInfoList = sourceArticle.getProductInfos();
            categoryKey = sourceArticle.getCategory();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(BeautyShot destinationArticle) {
        super.getArticleData(destinationArticle);

        try {
            destinationArticle.setProductInfos(productsInfoList);
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
            // A failure while setting products returns here, so the category is not written
            // either.
            return;
        }


        // The category has its own try block, so an error there is swallowed without affecting the
        // products already set.
        try {
            destinationArticle.setCategory(categoryKey);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean isValid() {
        try {
            boolean isValidCategory = false;

            // For example, an empty key shows the category toast and returns false, and so does a
            // key that is not a BeautyShotCategory constant name (valueOf throws). In both cases
            // the superclass checks are never run.
            if (TextUtils.isEmpty(categoryKey) == false) {
                try {
                    final BeautyShotCategory category = BeautyShotCategory.valueOf(categoryKey);

                    DLog.d(TAG, "[WRITE] is valid category : " + category);

                    isValidCategory = true;
                } catch (Exception e) {
                    DLog.e(TAG, "is valid error", e);

                    isValidCategory = false;
                }
            } else {
                isValidCategory = false;
            }

            if (isValidCategory == false) {
                Toast.makeText(this.getContext(), R.string.empty_category_message, Toast.LENGTH_SHORT).show();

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
            // Either products or a category counts as data before the superclass is asked.
            if (productsInfoList != null && productsInfoList.size() > 0) {
                return true;
            }

            if(!TextUtils.isEmpty(categoryKey)) {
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

        // Saves both values after the superclass draft; each helper does nothing in edit mode.
        saveProductListData();
        saveCategoryData();
    }

    private void saveProductListData() {
        try {
            if (!isEditMode()) {
                // The list is stored as it is, null included; removeSavedData clears it by storing
                // null too.
                QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS, productsInfoList);

            }
        } catch (Exception e) {
            DLog.e(TAG, "save product list data error", e);
        }
    }

    private void saveCategoryData() {
        try {
            if (!isEditMode()) {
                // Stores the key as it is, so a null key is saved as null.
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY, categoryKey);

            }
        } catch (Exception e) {
            DLog.e(TAG, "save category data error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            // Clears both draft values outside edit mode: null for the products and an empty
            // string for the category.
            if (!isEditMode()) {
                QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS, null);
                QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_CATEGORY_KEY, "");
            }

        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_photo_content_step_title;
    }
}
