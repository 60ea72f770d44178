/*
 * A no-argument MonyException that always carries
 * ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR; the same code's error code also
 * serves as the class's serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PhoneNumberAuthentificationTimeOutException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode();

    public PhoneNumberAuthentificationTimeOutException() {
        super(ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR);
    }
}
