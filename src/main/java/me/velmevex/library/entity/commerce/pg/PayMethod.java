/*
 * Lists the payment methods that serve as PGResult's JSON type names, and converts a
 * payment-method class's simple name into the matching constant.
 */
package me.velmevex.library.entity.commerce.pg;

import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount;
import me.velmevex.library.entity.commerce.payment.method.CreditCard;
import me.velmevex.library.entity.commerce.payment.method.MobileSmallPayment;
import me.velmevex.library.entity.commerce.payment.method.WithoutPGPayment;
import me.velmevex.library.thirdparty.naverpay.entity.NaverPayMethod;

public enum PayMethod {
    WITHOUT_PG,
    CARD,
    CELLPHONE,
    VBANK,
    ATM,
    NAVER_PAY
    ;

    /**
     * Compares the argument against each payment-method class's simple name in turn, so
     * "CreditCard" gives CARD and "ATMPayment" gives ATM. The match is exact and case-sensitive,
     * and a null argument throws NullPointerException because equals is called on it.
     */
    public static PayMethod valueOfFromPaymentMethod(String paymentMethod) {
        if (paymentMethod.equals(CreditCard.class.getSimpleName())) {
            return PayMethod.CARD;
        } else if (paymentMethod.equals(MobileSmallPayment.class.getSimpleName())) {
            return PayMethod.CELLPHONE;
        } else if (paymentMethod.equals(AnonymousBankAccount.class.getSimpleName())) {
            return PayMethod.VBANK;
        } else if (paymentMethod.equals(WithoutPGPayment.class.getSimpleName())) {
            return PayMethod.WITHOUT_PG;
        } else if (paymentMethod.equals(ATMPayment.class.getSimpleName())) {
            return PayMethod.ATM;
        } else if (paymentMethod.equals(NaverPayMethod.class.getSimpleName())) {
            return PayMethod.NAVER_PAY;
        } else {
            // Any other name, including one that differs only in case, returns null instead of
            // throwing, so callers must check the result.
            return null;
        }
    }
}
