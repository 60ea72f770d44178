/*
 * Shows the product chosen for a review at the top of the writing screen. When both brand and
 * product name are empty it shows a placeholder; otherwise it fills and shows the brand and
 * product view. Whichever view is not in use is kept INVISIBLE, so the header keeps its space. A
 * tap on the header, and a delete that the user confirms in a dialog, both reach the host through
 * one EventListener. Every step catches and logs exceptions instead of throwing to the caller.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * Summary.
 * <p>
 * 리뷰 작성 화면 상단의 상품정보 영역
 * </p>
 */
public class ReviewProductInfoHeaderView extends RelativeLayout {
    private static final String TAG = ReviewProductInfoHeaderView.class.getSimpleName();

    /**
     * Both callbacks are optional, because every call site checks the listener for null first.
     */
    public interface EventListener {
        void onHeaderViewClicked();

        void onProductInfoDeleteClicked();
    }

    private EmptyProductView emptyProductView = null;

    private BrandProductInfoView brandProductInfoView = null;

    private EventListener eventListener = null;

    public ReviewProductInfoHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ReviewProductInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReviewProductInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors end here. With this view as root, inflate attaches the layout's children to
     * it and returns this view, so the click listener set on rootView covers the whole header. If
     * inflation or a cast fails, the error is logged and the child fields can stay null, which is
     * why later methods check them.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.review_product_info_header_view_layout, this);

            emptyProductView = (EmptyProductView) rootView.findViewById(R.id.empty_product_view);
            brandProductInfoView = (BrandProductInfoView) rootView.findViewById(R.id.brand_product_info_view);
            // The delete button clears nothing by itself; it only opens the confirmation dialog.
            brandProductInfoView.setEventListener(new BrandProductInfoView.EventListener() {
                @Override
                public void onDeleteButtonClick() {
                    showArticleDataRemoveDialog();
                }
            });

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (eventListener != null) {
                            eventListener.onHeaderViewClicked();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * A new dialog is built on each call. The negative button does nothing, so the product stays
     * unless the user confirms.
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
                                    eventListener.onProductInfoDeleteClicked();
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

    /**
     * Either name alone is enough to show the product view. TextUtils.isEmpty counts null as
     * empty, so only both names being null or empty switches to the placeholder. Example: brand
     * null and product "A" shows the product view with brand null and product A.
     */
    public void setBrandProductInfo(String brandName, String productName) {
        try {
            if (TextUtils.isEmpty(brandName) && TextUtils.isEmpty(productName)) {
                if (brandProductInfoView != null) {
                    brandProductInfoView.setVisibility(View.INVISIBLE);
                }

                if (emptyProductView != null) {
                    emptyProductView.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandProductInfoView != null) {
                    brandProductInfoView.setBrandName(brandName);
                    brandProductInfoView.setProductName(productName);
                    brandProductInfoView.setVisibility(View.VISIBLE);
                }

                if (emptyProductView != null) {
                    emptyProductView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set brand product info error", e);
        }
    }
}
