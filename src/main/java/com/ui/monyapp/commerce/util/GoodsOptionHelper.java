/*
 * Static helpers that build coupon discount labels from string resources and clamp purchase
 * quantities. Both label methods return null when the context or coupon is null. The discount
 * label chooses its format from the concrete type of the coupon's discount method. The count
 * helpers first take the remaining quota (maximum minus current, floored at 0) and cap it by the
 * goods policy count; the purchase variant then also subtracts the quantity already in checkout.
 */
package com.ui.monyapp.commerce.util;

import android.content.Context;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPercentage;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPrice;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOptionHelper
{
    private static final String TAG = "GoodsOptionHelper";


    /**
     * 할인 정책 텍스트 받기
     */
    public static String getDiscountPriceText(Context context, Coupon coupon)
    {
        String priceText = null;

        if (context == null || coupon == null)
            return priceText;

        IDiscountMethod discountMethod = coupon.getDiscountMethod();
        // Only the two known discount method types produce text; any other type, including null,
        // leaves priceText null.
        if (discountMethod instanceof DiscountMethodAsPercentage)
        {
            DiscountMethodAsPercentage percentage = (DiscountMethodAsPercentage)discountMethod;

            int discountedPrice = 0;
            // The rate is a nullable Integer, and unboxing null would throw, so a missing rate is
            // shown as 0 percent.
            if (percentage.getRateOfSale() != null)
                discountedPrice = percentage.getRateOfSale();

            priceText = String.format(context.getString(R.string.percent_number_text), discountedPrice)
                    + " "
                    + context.getString(R.string.discount_text);
        }
        else if (discountMethod instanceof DiscountMethodAsPrice)
        {
            Price discountPriceData = ((DiscountMethodAsPrice)discountMethod).getDiscountPrice();

            int discountPrice = 0;
            if (discountPriceData != null)
                discountPrice = discountPriceData.getIntegerPrice();

            // The formatted amount is joined directly to won_text with no space; only the discount
            // word is separated by a space.
            priceText = String.format(context.getString(R.string.price_won_comma), discountPrice)
                    + context.getString(R.string.won_text)
                    + " "
                    + context.getString(R.string.discount_text);
        }

        return priceText;
    }

    /**
     * 금액 정책 텍스트 받기
     */
    public static String getCouponPriceText(Context context, Coupon coupon)
    {
        String priceText = null;

        if (context == null || coupon == null)
            return priceText;

        // A null price or any other failure is caught and logged, and the method returns null
        // instead of throwing.
        try{
            int realPrice = coupon.getPrice().getIntegerPrice();
            priceText = String.format(context.getString(R.string.price_won_comma), realPrice)
                    + " "
                    + context.getString(R.string.discount_text);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "get coupon price text error", e);
        }

        return priceText;
    }

    /**
     * 구매 가능한 구매 수량 계산해서 반환
     * @param maxCount : 총 구매 수량
     * @param currentCount : 현재 장바구니수량
     * @param purchaseCount : 현재 결제창에 담겨 있는 총 구매 수량
     * @param goodsAvailableCount : 상품 정책으로 넘어온 구매 가능 수량
     */
    public static int getAvailablePurchaseCount(int maxCount, int currentCount, int purchaseCount, int goodsAvailableCount)
    {
        int availableCount = 0;
        // Worked example: maxCount 10, currentCount 7 gives 3 remaining; goodsAvailableCount 5
        // caps this at 3; purchaseCount 2 leaves 1. With purchaseCount 4 the result would be -1
        // and is floored to 0.
        int remainingCount = maxCount - currentCount;
        if (remainingCount < 0)
            remainingCount = 0;

        if (goodsAvailableCount < remainingCount)
            availableCount = goodsAvailableCount;
        else
            availableCount = remainingCount;

        // The purchase quantity is subtracted only after the cap, so it reduces whichever limit is
        // smaller.
        availableCount = availableCount - purchaseCount;

        if (availableCount < 0)
            availableCount = 0;

        return availableCount;
    }

    /**
     * 남은 구매 가능 수량을 반환
     */
    public static int getRemainingCount(int maxCount, int currentCount, int goodsAvailableCount)
    {
        int remainingCount = maxCount - currentCount;
        if (remainingCount < 0)
            remainingCount = 0;

        int availableCount = 0;
        if (goodsAvailableCount < remainingCount)
            availableCount = goodsAvailableCount;
        else
            availableCount = remainingCount;

        return availableCount;
    }
}
