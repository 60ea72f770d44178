/*
 * Extends the beauty-tip content editor with a header that shows a list of used products. Tapping
 * the header opens a popup step activity seeded with the current list, and an OK result carrying
 * the used-products request code replaces the list. The delete action in the header clears the
 * whole list. The list is stored in QoopicPreferences under the feed type and a fixed key, but
 * only outside edit mode. The save, restore and existence checks combine this list with the base
 * class's own data. The remaining overrides set image and text limits for this content type.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.UsedProductsAndCategoryHeaderView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyTipContentStepFragment extends ContentStepFragment<BeautyTip> {

    /* TAG */
    private static final String TAG = BeautyTipContentStepFragment.class.getSimpleName();

    /* view */
    private UsedProductsAndCategoryHeaderView headerView = null;

    /* data */
    private List<Product> productsInfoList = null;

    /**
     * Hides the keyboard for whichever view is focused when the step starts.
     */
    @Override
    public void uiStart() {
        super.uiStart();
        try {
            View currentView = getActivity().getCurrentFocus();
            if (currentView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                currentView.clearFocus();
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
            // Cancelled or other non-OK results are ignored.
            if(Activity.RESULT_OK != resultCode) {
                return;
            }
            switch (requestCode) {
                case UnpaDef.REQUEST_CODE_SEARCH_USED_PRODUCTS :
                    // Only a Feed implementing IHasProducts is accepted. Its list is copied into a
                    // new ArrayList, so later changes here do not touch the returned Feed object.
                    Feed returnData = data.getParcelableExtra("DATA_KEY_PARCELABLE_FEED");
                    if(returnData instanceof IHasProducts) {
                        List<Product> returnProductList = ((IHasProducts) returnData).getProductInfos();
                        productsInfoList = new ArrayList<>();
                        productsInfoList.addAll(returnProductList);

                        headerView.setProductInfoList(productsInfoList);
                        // The new list is persisted immediately, not only when the step saves.
                        saveProductListData();
                    }
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
    }

    @Override
    protected View getCustomHeaderView() {

        try {
            // The header reference is kept because refreshView, restore and the result handler
            // update it. Category clicks do nothing, and the method returns null if construction
            // throws.
            headerView = new UsedProductsAndCategoryHeaderView(getContext(), true);
            headerView.setCategoryEnabled(true);
            headerView.setRecycledImageUtils(this);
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

                }
            });
            return headerView;
        } catch (Exception e) {
            DLog.e(TAG, "get custom header view error", e);
        }
        return null;
    }

    private void openUsedProductsActivity() {
        try {
            final CommandOpenWritePopupStepActivity commandOpenWritePopupStepActivity = new CommandOpenWritePopupStepActivity(getContext(),
                    this, WritePopupStepActivity.StepType.USED_PRODUCTS, FeedType.beautytip);

            // A fresh BeautyTip carries only the current product list, so the popup opens showing
            // the existing selection.
            BeautyTip beautyTip = new BeautyTip();
            beautyTip.setProductInfos(productsInfoList);
            commandOpenWritePopupStepActivity.setFeed(beautyTip);
            // This request code must match the case in onActivityResult, or the returned list is
            // never applied.
            commandOpenWritePopupStepActivity.setRequestCode(UnpaDef.REQUEST_CODE_SEARCH_USED_PRODUCTS);
            commandOpenWritePopupStepActivity.execute();
        } catch (Exception e) {
            DLog.e(TAG, "open used products activity error", e);
        }
    }

    private void deleteSelectedProduct() {
        try {
            // The entire list is dropped, not just one product. Saving null then clears the stored
            // draft list too, outside edit mode.
            this.productsInfoList = null;
            headerView.setProductInfoList(null);

            saveProductListData();
        } catch (Exception e) {
            DLog.e(TAG, "delete selected product error", e);
        }

    }

    @Override
    public void refreshView() {
        super.refreshView();
        try {
            // The header is re-synced with the field after the base refresh.
            headerView.setProductInfoList(productsInfoList);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public boolean isExistSavedData() {
        // True if the base reports saved data or the stored product list has at least one item; an
        // empty stored list counts as nothing saved.
        boolean isExistProductInfoListData = false;
        try {
            List<Product> productInfoListFromSavedPresenceDecodedData = QoopicPreferences.getWriteProductInfo(getContext(),
                    getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS);
            if(productInfoListFromSavedPresenceDecodedData != null && productInfoListFromSavedPresenceDecodedData.size() > 0) {
                isExistProductInfoListData = true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }
        return super.isExistSavedData() || isExistProductInfoListData;
    }

    @Override
    public void restoreReviewData() {
        super.restoreReviewData();
        try {
            final List<Product> productInfoList = QoopicPreferences.getWriteProductInfo(getContext(),
                    getFeedType(), ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS);
            // The stored list may be null, and it then empties both the field and the header.
            productsInfoList = productInfoList;
            headerView.setProductInfoList(productInfoList);
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    @Override
    public void setArticleData(BeautyTip sourceArticle) {
        super.setArticleData(sourceArticle);
        // super runs before the null check so the base class handles a null article itself.
        if(sourceArticle == null) {
            return;
        }
        try {
            // The article's list reference is kept as is, not copied.
            productsInfoList = sourceArticle.getProductInfos();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(BeautyTip destinationArticle) {
        super.getArticleData(destinationArticle);
        try {
            destinationArticle.setProductInfos(productsInfoList);
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public boolean hasAnyData() {
        try {
            // A non-empty product list alone counts as data, even if the base content is empty.
            if (productsInfoList != null && productsInfoList.size() > 0) {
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

        // Product list is written after the base class saves its fields.
        saveProductListData();
    }

    private void saveProductListData() {
        try {
            // In edit mode nothing is written, so stored drafts only hold new posts.
            if(!isEditMode()) {
                QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(),
                        ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS, productsInfoList);
            }
        } catch (Exception e) {
            DLog.e(TAG, "save product list data error", e);
        }
    }

    @Override
    public void removeSavedData() {
        super.removeSavedData();

        try {
            if(!isEditMode()) {
                // Writing null clears the stored product list.
                QoopicPreferences.setWriteProductInfo(getContext(), getFeedType(),
                        ParseDef.FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS, null);
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    /* abstract methods */
    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_beauty_tip_content_step_title;
    }

    @Override
    protected int getMaxSelectImage() {
        // Together these allow 1 to 20 images and up to 10000 content characters, with no minimum
        // title, content or total text length.
        return 20;
    }

    @Override
    protected int getMinSelectImage() {
        return 1;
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
    protected int getMinContentLength() {
        return 0;
    }

    @Override
    protected int getMaxContentLength() {
        return 10000;
    }

    @Override
    protected int getMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getFlexibleMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_beautytip_content_hint_text;
    }
}
