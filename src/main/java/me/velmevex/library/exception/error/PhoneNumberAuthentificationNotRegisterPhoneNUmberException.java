/*
 * Raises PHONE_NUMBER_AUTHENTIFICATION_NOT_REGISTER_PHONE_NUMBER_ERROR; the class name is kept
 * exactly as spelled, and the code's error number, widened to long, is its serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PhoneNumberAuthentificationNotRegisterPhoneNUmberException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NOT_REGISTER_PHONE_NUMBER_ERROR.getErrorCode();

    public PhoneNumberAuthentificationNotRegisterPhoneNUmberException() {
        super(ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NOT_REGISTER_PHONE_NUMBER_ERROR);
    }
}
