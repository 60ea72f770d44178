/*
 * Header for the writing screen that shows the products used with the post and a category
 * selector. setProductInfoList picks one of three states: a placeholder for no products, a single
 * deletable product view for exactly one, or the tiled list view for two or more. The views not in
 * use are kept INVISIBLE. Taps on the product area, a list tile or the category header, and a
 * confirmed delete, all reach the host through one EventListener. The category header can be
 * hidden only through the boolean constructor.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.view.ProductDeletableView;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Summary.
 * <p>
 * 글 작성시 함께 사용한 뷰 및 카테고리 변경 뷰
 * </p>
 */
public class UsedProductsAndCategoryHeaderView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = UsedProductsAndCategoryHeaderView.class.getSimpleName();

    /**
     * onUsedProductsClick is raised both by a tap on the selected-product layout and by a tap on
     * any tile in the list view.
     */
    public interface EventListener {
        void onUsedProductsClick();
        void onCategoryViewClick();
        void onProductDeleteClicked();
    }

    private EmptyProductView emptyProductView = null;
    private ProductDeletableView productView = null;
    private SelectedProductListView productListView = null;
    private CategoryHeaderView categoryHeaderView = null;

    private EventListener eventListener = null;

    public UsedProductsAndCategoryHeaderView(Context context) {
        super(context);
        init(context, false);
    }

    public UsedProductsAndCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    public UsedProductsAndCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, false);
    }

    /**
     * Constructor for code only. With hiddenCategory true, the category header is set to GONE and
     * takes no space; the other constructors always show it.
     */
    public UsedProductsAndCategoryHeaderView(Context context, boolean hiddenCategory) {
        super(context);
        init(context, hiddenCategory);
    }

    /**
     * The listeners attached here are fields whose initialisers run before the constructor body
     * calls init, so none of them is null at this point.
     */
    private void init(Context context, boolean hiddenCategory) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.used_products_and_category_header_view_layout, this);

            emptyProductView = (EmptyProductView) rootView.findViewById(R.id.empty_product_view);
            productView = (ProductDeletableView) rootView.findViewById(R.id.selected_product_view);
            productListView = (SelectedProductListView) rootView.findViewById(R.id.selected_product_list_view);
            categoryHeaderView = (CategoryHeaderView) rootView.findViewById(R.id.category_header_view);

            rootView.findViewById(R.id.selected_product_layout).setOnClickListener(buttonClickListener);

            categoryHeaderView.setEventListener(categoryEventListener);
            productListView.setSelectEventListener(itemSelectEventListener);
            // The product passed by the delete button is ignored, so the host learns only that a
            // deletion was confirmed, not which product.
            productView.setClickOnDeleteButton(new ProductDeletableView.ClickOnDeleteButton() {
                @Override
                public void onClickOnDeleteButton(Product productInfoObject) {
                    showArticleDataRemoveDialog();
                }
            });

            // Sets the selected state on the spinner layout, which state-based drawables inside it
            // can use.
            rootView.findViewById(R.id.spinner_view_layout).setSelected(true);

            // GONE rather than INVISIBLE, so a hidden category header frees its space in the
            // layout.
            categoryHeaderView.setVisibility(hiddenCategory ? GONE : VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Only the positive button forwards onProductDeleteClicked. Cancelling leaves the products and
     * the views unchanged.
     */
    private void showArticleDataRemoveDialog() {
        try {
            new UtilityClass().showAlertDialogWithTitle(
                    getContext().getString(R.string.remove_article_data_title_text),
                    getContext().getString(R.string.remove_article_data_message_text),
                    new UtilityClass.IAlertFunction() {
                        @Override
                        public void positiveFunc() {
                            try {
                                if (eventListener != null) {
                                    eventListener.onProductDeleteClicked();
                                }
                            } catch (Exception e) {
                                DLog.e(TAG, "on click on delete button error", e);
                            }
                        }

                        @Override
                        public void negativeFunc() {

                        }
                    }, getContext()
            );
        } catch (Exception e) {
            DLog.e(TAG, "remove article data error", e);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * This only toggles the category header's enabled flag; what that does to its clicks is
     * decided inside CategoryHeaderView.
     */
    public void setCategoryEnabled(boolean enabled) {
        try {
            categoryHeaderView.setEnabled(enabled);
        } catch (Exception e) {
            DLog.e(TAG, "set category enabled error", e);
        }
    }

    /**
     * Example: a null or empty list shows the placeholder. A list of one product fills productView
     * from element 0. A list of three passes the whole list to productListView, which builds one
     * tile for each non-null product.
     */
    public void setProductInfoList(List<Product> productInfoList) {
        try {
            if(productInfoList != null && productInfoList.size() > 0) {
                if(productInfoList.size() == 1) {
                    if(emptyProductView != null) {
                        emptyProductView.setVisibility(View.INVISIBLE);
                    }

                    if(productView != null) {
                        productView.updateData(productInfoList.get(0));
                        productView.setVisibility(View.VISIBLE);
                    }

                    if(productListView != null) {
                        productListView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if(emptyProductView != null) {
                        emptyProductView.setVisibility(View.INVISIBLE);
                    }

                    if(productView != null) {
                        productView.setVisibility(View.INVISIBLE);
                    }

                    if(productListView != null) {
                        // The list view is filled before it is made visible, and its images load
                        // only if setRecycledImageUtils was called earlier.
                        productListView.updateData(productInfoList);
                        productListView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if(emptyProductView != null) {
                    emptyProductView.setVisibility(View.VISIBLE);
                }

                if(productView != null) {
                    productView.setVisibility(View.INVISIBLE);
                }

                if (productListView != null) {
                    productListView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set product info list error", e);
        }
    }

    public void setCategoryKeyString(String categoryTitle) {
        try {
            categoryHeaderView.setCategoryKeyString(categoryTitle);
        } catch (Exception e) {
            DLog.e(TAG, "set category title error", e);
        }
    }

    /**
     * The loader is forwarded to both product views whatever the current state, so switching
     * between one and several products later needs no second call.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try{
            if(productView != null) {
                productView.setRecycledImageUtils(recycledImageUtils);
            }

            if(productListView != null) {
                productListView.setRecycledImageUtils(recycledImageUtils);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private SelectedProductListView.SelectEventListener itemSelectEventListener = new SelectedProductListView.SelectEventListener() {
        @Override
        public void onSelected() {
            try {
                if(eventListener != null) {
                    eventListener.onUsedProductsClick();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on selected error", e);
            }
        }
    };

    private CategoryHeaderView.EventListener categoryEventListener = new CategoryHeaderView.EventListener() {
        @Override
        public void onCategoryViewClick() {
            try {
                if(eventListener != null) {
                    eventListener.onCategoryViewClick();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on category view click error", e);
            }
        }
    };

    /**
     * Only the selected-product layout uses this listener, and unmatched ids fall to default and
     * do nothing. Unlike the other callbacks here, an exception thrown by the host's listener is
     * not caught.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selected_product_layout : {
                    if(eventListener != null) {
                        eventListener.onUsedProductsClick();
                    }
                    break;
                }
                default : break;
            }
        }
    };
}
