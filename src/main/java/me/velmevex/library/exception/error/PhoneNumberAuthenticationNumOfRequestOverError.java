/*
 * Checked exception for PHONE_NUMBER_AUTHENTIFICATION_NUM_OF_REQUEST_OVER_ERROR; the class name
 * spells Authentication while the constant spells Authentification, and its serialVersionUID is
 * that code's number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PhoneNumberAuthenticationNumOfRequestOverError extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NUM_OF_REQUEST_OVER_ERROR.getErrorCode();

    public PhoneNumberAuthenticationNumOfRequestOverError() {
        super(ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NUM_OF_REQUEST_OVER_ERROR);
    }
}
