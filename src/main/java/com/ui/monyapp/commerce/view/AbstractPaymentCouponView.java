/*
 * Coupon picker row for the payment screen, with subclasses supplying the dialog title resource
 * and receiving the chosen coupon. Callers first push state through updateCouponViewData, which
 * stores the available coupons and the cart-coupon flag and chooses the title and price text to
 * show. A tap on the row reads that stored state, keeps only coupons whose status is serviceable,
 * and lists their titles in an option dialog followed by a "not use" entry. The chosen position
 * maps back to a coupon, or to null for the trailing entry, and is passed to selectedCoupon.
 * Before the first update the list is null, so taps do nothing.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.util.GoodsOptionHelper;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.type.CouponStatus;
import me.velmevex.unpalibrary.implement.UserLog;

public abstract class AbstractPaymentCouponView extends RelativeLayout {
    /*---------- Variables --------------*/
    private static final String TAG = "AbstractPaymentCouponView";
    private TextView couponTitleText = null;
    private TextView couponDiscountPriceText = null;
    private TextView couponNotUsingText = null;
    /**
     * Holds the list reference passed to updateCouponViewData; while it is null or empty, taps on
     * the row are ignored.
     */
    private List<Coupon> availableCoupons = null;
    /**
     * When true, the row no longer opens the picker, and updateCouponViewData shows the
     * cart-coupon text instead of a coupon.
     */
    private boolean isAppliedCartCoupon = false;

    /*-------------- listeners and callbacks -------------*/

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (isAppliedCartCoupon) {
                    UserLog.d(TAG, "already applied cart coupon!!");
                    return;
                }

                // A non-empty list with no serviceable coupons still opens the dialog, holding
                // only the "not use" entry.
                if (availableCoupons == null || availableCoupons.size() <= 0) {
                    UserLog.d(TAG, "available coupon list is empty!!");
                    return;
                }

                String title = getDefaultTitleString();

                // Null coupons are skipped and only serviceable ones are added, so this list holds
                // no nulls and its indices line up with the dialog items. For example, three
                // available coupons with two serviceable give items [c0, c1, not use].
                final List<Coupon> serviceableCoupons = new ArrayList<Coupon>();

                for (Coupon coupon : availableCoupons) {
                    if (coupon == null) {
                        continue;
                    }

                    CouponStatus couponStatus = coupon.getCouponStatus();
                    // The constant is on the left so a coupon with a null status is skipped rather
                    // than throwing.
                    if (CouponStatus.serviceable.equals(couponStatus)) {
                        serviceableCoupons.add(coupon);
                    }
                }

                List<String> itemList = new ArrayList<String>();

                for (Coupon serviceableCoupon : serviceableCoupons) {
                    if (serviceableCoupon == null) {
                        continue;
                    }
                    String name = serviceableCoupon.getTitle();
                    GoodsOptionHelper.getDiscountPriceText(getContext(), serviceableCoupon);
                    itemList.add(name);
                }

                String notUse = getResources().getString(R.string.not_use_coupon_text);
                // This entry is always last, at index serviceableCoupons.size(), which the
                // selection callback treats as no coupon.
                itemList.add(notUse);

                UtilityClass.showOptionDialog(getContext(), title, itemList, -1, new UtilityClass.OptionDialogSelectListener() {
                    @Override
                    public void OnSelectedItem(int position) {
                        UserLog.d(TAG, "selected item position : " + position);
                        try {
                            // In the three-item example, positions 0 and 1 return those coupons
                            // and position 2 (the "not use" entry) passes null.
                            if (position >= serviceableCoupons.size()) {
                                selectedCoupon(null);
                            } else {
                                selectedCoupon(serviceableCoupons.get(position));
                            }
                        } catch (Exception e) {
                            UserLog.e(TAG, "item select error", e);
                        }
                    }
                });

            } catch (Exception e) {
                UserLog.e(TAG, "show serviceable coupon error", e);
            }
        }
    };

    /*-------------- constructors --------------*/

    public AbstractPaymentCouponView(Context context) {
        super(context);
        init();
    }

    public AbstractPaymentCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractPaymentCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*-------------- methods --------------*/
    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.payment_goods_coupon_view_layout, this);

            couponTitleText = (TextView) rootView.findViewById(R.id.coupon_title_text);
            couponDiscountPriceText = (TextView) rootView.findViewById(R.id.coupon_discount_price_text);
            couponNotUsingText = (TextView) rootView.findViewById(R.id.coupon_not_using_text);

            rootView.setOnClickListener(rootViewClickListener);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * A resource id of 0 or less from the subclass falls back to the shared "select coupon" title.
     */
    private String getDefaultTitleString() {
        String title = null;
        if (getDefaultTitleStringResource() <= 0) {
            title = getResources().getString(R.string.select_coupon_title_text);
        } else {
            title = getResources().getString(getDefaultTitleStringResource());
        }
        return title;
    }

    /**
     * Branches are tried in order: a selected coupon shows its title and price; an applied cart
     * coupon shows the cart text; a non-null deliverFee of 0 or less shows free shipping; a
     * non-empty list shows "not use"; otherwise "no available coupons". For example, no selection,
     * no cart coupon and deliverFee 0 puts the free-shipping text in the not-using view. A null
     * deliverFee skips the free-shipping branch.
     */
    protected void updateCouponViewData(Coupon selectedCoupon, List<Coupon> availableCoupons, boolean isAppliedCartCoupon, Integer deliverFee) {

        try {
            this.availableCoupons = availableCoupons;
            this.isAppliedCartCoupon = isAppliedCartCoupon;

            boolean priceViewVisibi = true;
            String title = null;
            String couponPriceText = null;

            if (selectedCoupon != null) {
                title = selectedCoupon.getTitle();
                couponPriceText = GoodsOptionHelper.getCouponPriceText(getContext(), selectedCoupon);

            } else if (isAppliedCartCoupon) {
                title = getDefaultTitleString();
                couponPriceText = getResources().getString(R.string.apply_total_cart_coupon_text);

            } else if (deliverFee != null && deliverFee <= 0) {
                title = getDefaultTitleString();
                couponPriceText = getResources().getString(R.string.free_shipment_fee_price_text);
                priceViewVisibi = false;

            } else if (availableCoupons != null && availableCoupons.size() > 0) {
                title = getDefaultTitleString();
                couponPriceText = getResources().getString(R.string.not_use_coupon_text);

            } else {
                title = getDefaultTitleString();
                couponPriceText = getResources().getString(R.string.no_available_coupons_text);
                priceViewVisibi = false;
            }

            if (couponTitleText != null) {
                couponTitleText.setText(title);
            }

            // Exactly one of the two text views is visible and receives the text; the price view
            // is used only for a coupon, the cart text or the "not use" text.
            if (priceViewVisibi) {
                if (couponDiscountPriceText != null) {
                    couponDiscountPriceText.setVisibility(VISIBLE);
                    couponDiscountPriceText.setText(couponPriceText);
                }
                if (couponNotUsingText != null) {
                    couponNotUsingText.setVisibility(GONE);
                }
            } else {
                if (couponDiscountPriceText != null) {
                    couponDiscountPriceText.setVisibility(GONE);
                }
                if (couponNotUsingText != null) {
                    couponNotUsingText.setVisibility(VISIBLE);
                    couponNotUsingText.setText(couponPriceText);
                }
            }

        } catch (Exception e) {
            UserLog.e(TAG, "update coupon view data error", e);
        }
    }

    /**
     * Return 0 or less to use the default picker title.
     */
    protected abstract int getDefaultTitleStringResource();

    /**
     * Receives the picked serviceable coupon, or null when the user picks the "not use" entry.
     */
    protected abstract void selectedCoupon(Coupon coupon);
}
