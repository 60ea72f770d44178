/*
 * Starts from PAYMENT_ANONYMOUS_PRICE_OVERFLOW, whose error code is also its serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class AnonymousPaymentPriceOverFlow extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PAYMENT_ANONYMOUS_PRICE_OVERFLOW.getErrorCode();

    public AnonymousPaymentPriceOverFlow(String description) {
        super(ExceptionCode.PAYMENT_ANONYMOUS_PRICE_OVERFLOW);
        // A null argument keeps the code's default text; any non-null string replaces what
        // getDescription and getMessage return.
        if (description != null) {
            setDescription(description);
        }
    }
}
