/*
 * Fixed to PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR with no way to change the
 * text at construction; that code's error number also serves as its serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PhoneNumberAuthenticationRandomNumberCorrectionException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR.getErrorCode();

    public PhoneNumberAuthenticationRandomNumberCorrectionException() {
        super(ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR);
    }
}
