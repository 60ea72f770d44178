/*
 * Checked exception for PHONE_NUMBER_AUTHENTIFICATION_ERROR with its default description; its
 * serialVersionUID reuses that code's error number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PhoneNumberAuthentificationException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_ERROR.getErrorCode();

    public PhoneNumberAuthentificationException() {
        super(ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_ERROR);
    }
}
