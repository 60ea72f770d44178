/*
 * Static helpers that turn commerce entities into display strings built from string resources: a
 * payment-method label with its formatted price, the text of a return or exchange denial, and a
 * shipping-fee condition label. Every public method returns null when its context or entity
 * argument is null. A branch is chosen by the entity's runtime type or enum value, and inputs that
 * match no branch leave the result null.
 */
package com.ui.monyapp.commerce.util;

import android.content.Context;
import android.text.TextUtils;

import com.ui.monyapp.R;

import me.velmevex.library.commerce.reason.entity.DenyExchangeReason;
import me.velmevex.library.commerce.reason.entity.DenyReturnReason;
import me.velmevex.library.commerce.reason.entity.Reason;
import me.velmevex.library.commerce.reason.entity.type.DenyExchangeReasonType;
import me.velmevex.library.commerce.reason.entity.type.DenyReturnReasonType;
import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount;
import me.velmevex.library.entity.commerce.payment.method.CreditCard;
import me.velmevex.library.entity.commerce.payment.method.MobileSmallPayment;
import me.velmevex.library.entity.commerce.payment.method.WithoutPGPayment;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.library.entity.commerce.type.Compare;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommerceStringMessageHelper {
    private static final String TAG = "CommerceStringMessageHelper";


    /**
     * Picks a branch by the payment method's runtime subtype. Every branch formats the total with
     * price_won_comma from getPaymentPrice().getSum().getIntegerPrice(), so that chain must be
     * non-null. An unrecognised subtype still returns a PaymentWayMessage, with both texts null.
     */
    public static PaymentWayMessage getPaymentWayMessage(Context context, AbstractPaymentMethod abstractPaymentMethod) {
        if(context == null || abstractPaymentMethod == null) {
            return null;
        }

        String paymentText = null;
        String priceText = null;
        if (abstractPaymentMethod instanceof ATMPayment) {
            paymentText = context.getString(R.string.atm_banking_method_text);
            priceText = String.format(context.getString(R.string.price_won_comma),
                    abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice());
        } else if (abstractPaymentMethod instanceof CreditCard) {
            CreditCard creditCard = (CreditCard) abstractPaymentMethod;
            // A quota of 0 means a single payment. Any other value is formatted into the
            // installment text; for example a quota of 3 gives card name, slash text, then the
            // installment string filled with 3.
            if (creditCard.getCardQuota() == 0) {
                paymentText = creditCard.getCardName() + context.getString(R.string.slash_text) + context.getString(R.string.single_payment);
            } else {
                paymentText = creditCard.getCardName() + context.getString(R.string.slash_text) + String.format(context.getString(R.string.installment), creditCard.getCardQuota());
            }
            priceText = String.format(context.getString(R.string.price_won_comma),
                    abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice());
        } else if (abstractPaymentMethod instanceof MobileSmallPayment) {
            paymentText = context.getString(R.string.mobile_method_text);
            MobileSmallPayment mobileSmallPayment = (MobileSmallPayment) abstractPaymentMethod;
            // The slash and number are appended only for a non-empty phone number; otherwise the
            // label is just the mobile method text.
            if (!TextUtils.isEmpty(mobileSmallPayment.getPhoneNumber())) {
                paymentText += context.getString(R.string.slash_text) + mobileSmallPayment.getPhoneNumber();
            }
            priceText = String.format(context.getString(R.string.price_won_comma),
                    abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice());
        } else if (abstractPaymentMethod instanceof AnonymousBankAccount) {
            AnonymousBankAccount anonymousBankAccount = (AnonymousBankAccount) abstractPaymentMethod;
            // The flag is a Boolean object and may be null; null is treated the same as false, so
            // the bank name is shown.
            Boolean isCancelByDepositeExpired = anonymousBankAccount.getIsCancelByDepositeExpired();
            paymentText = context.getString(R.string.banking_method_text) + context.getString(R.string.colon_text);
            // When the deposit deadline cancelled the payment, the cancellation text takes the
            // place of the bank name after the colon.
            if (isCancelByDepositeExpired != null && isCancelByDepositeExpired) {
                paymentText = paymentText + context.getString(R.string.cancel_by_deposite_expired);
            } else {
                paymentText = paymentText + anonymousBankAccount.getBankName();
            }
            priceText = String.format(context.getString(R.string.price_won_comma),
                    abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice());
        } else if (abstractPaymentMethod instanceof WithoutPGPayment) {
            paymentText = context.getString(R.string.without_pg_method_text);
            priceText = String.format(context.getString(R.string.price_won_comma),
                    abstractPaymentMethod.getPaymentPrice().getSum().getIntegerPrice());
        }

        return new PaymentWayMessage(paymentText, priceText);
    }

    /**
     * Returns a resource message for the three fixed reason types, and the free-text etc reason
     * for the etc type. It returns null for a null type, an unmatched type, or a Reason that is
     * neither a return nor an exchange denial.
     */
    public static String getDenyReasonMessage(Context context, Reason rejection) {
        if (context == null || rejection == null) {
            return null;
        }
        String reasonMessage = null;
        if (rejection instanceof DenyReturnReason) {
            DenyReturnReasonType denyReturnReasonType = ((DenyReturnReason) rejection).getDenyReturnReasonType();
            if (denyReturnReasonType == null) {
                return null;
            } else if (DenyReturnReasonType.defective_goods.equals(denyReturnReasonType)) {
                reasonMessage = context.getString(R.string.deny_return_reason_defective_goods_message);
            } else if (DenyReturnReasonType.ship_without_gift.equals(denyReturnReasonType)) {
                reasonMessage = context.getString(R.string.deny_return_reason_ship_without_gift_message);
            } else if (DenyReturnReasonType.ship_without_shipment_fee.equals(denyReturnReasonType)) {
                reasonMessage = context.getString(R.string.deny_return_reason_ship_without_shipment_fee_message);
            } else if (DenyReturnReasonType.etc.equals(denyReturnReasonType)) {
                reasonMessage = rejection.getEtcReason();
            }

        } else if (rejection instanceof DenyExchangeReason) {
            DenyExchangeReasonType denyExchangeReasonType = ((DenyExchangeReason) rejection).getDenyExchangeReasonType();
            if (denyExchangeReasonType == null) {
                return null;
            } else if (DenyExchangeReasonType.defective_goods.equals(denyExchangeReasonType)) {
                // Exchange denials reuse the same deny_return_reason message resources as return
                // denials, so both kinds show identical text.
                reasonMessage = context.getString(R.string.deny_return_reason_defective_goods_message);
            } else if (DenyExchangeReasonType.ship_without_gift.equals(denyExchangeReasonType)) {
                reasonMessage = context.getString(R.string.deny_return_reason_ship_without_gift_message);
            } else if (DenyExchangeReasonType.ship_without_shipment_fee.equals(denyExchangeReasonType)) {
                reasonMessage = context.getString(R.string.deny_return_reason_ship_without_shipment_fee_message);
            } else if (DenyExchangeReasonType.etc.equals(denyExchangeReasonType)) {
                reasonMessage = rejection.getEtcReason();
            }
        }

        return reasonMessage;
    }

    /**
     * Builds a shipping-fee label. A compare value of exactly 0 gives the free-delivery text;
     * anything else gives "<formatted price> <operator text> <free_delivery_text_1>". For example,
     * 30000 with GE gives the price_won_comma format of 30000, a space, ge_text, a space, then the
     * suffix.
     */
    public static String setDetailLabel(Context context, ShipmentFee shipmentFee) {
        if (context == null || shipmentFee == null) {
            return null;
        }
        String result = null;
        try {
            Condition shipmentFeeCondition = shipmentFee.getCondition();
            Price comparePrice = shipmentFeeCondition.getCompareValue();
            // A null condition throws a NullPointerException here; the catch below logs it and the
            // method returns null.
            Compare compareMethod = shipmentFeeCondition.getCompare();

            if (comparePrice != null && comparePrice.getIntegerPrice() == 0) {
                // 기준 금액이 0원이면 무료 배송
                result = context.getResources().getString(R.string.free_delivery_text);
            } else {
                // A null compare value is not treated as free: it is formatted as 0 and goes
                // through the operator branch.
                String shipFeeConditionText = String.format(context.getResources().getString(R.string.price_won_comma), (comparePrice != null) ? comparePrice.getIntegerPrice() : 0) + " ";
                if (Compare.EQ.equals(compareMethod)) {
                    shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.eq_text);
                } else if (Compare.LE.equals(compareMethod)) {
                    shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.le_text);
                } else if (Compare.LT.equals(compareMethod)) {
                    shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.lt_text);
                } else if (Compare.GE.equals(compareMethod)) {
                    shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.ge_text);
                } else if (Compare.GT.equals(compareMethod)) {
                    shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.gt_text);
                }
                // A comparison that matches none of the five operators appends no operator text,
                // which leaves two spaces between the price and the suffix.
                shipFeeConditionText = shipFeeConditionText + " ";
                shipFeeConditionText = shipFeeConditionText + context.getResources().getString(R.string.free_delivery_text_1);
                result = shipFeeConditionText;
            }

        } catch (Exception e) {
            UserLog.e(TAG, "set detail label", e);
        }

        return result;
    }

    /**
     * Immutable pair returned by getPaymentWayMessage; either field can be null when the payment
     * type was not recognised.
     */
    public static class PaymentWayMessage {
        private String paymentWay = null;
        private String priceText = null;

        public PaymentWayMessage(String way, String price) {
            paymentWay = way;
            priceText = price;
        }

        public String getPaymentWay() {
            return paymentWay;
        }

        public String getPriceText() {
            return priceText;
        }
    }
}
