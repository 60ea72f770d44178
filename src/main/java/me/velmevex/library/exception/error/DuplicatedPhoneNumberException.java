/*
 * Fixed to DUPLICATED_PHONE_NUMBER_ERROR; the code's error number, widened to long, serves as its
 * serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class DuplicatedPhoneNumberException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.DUPLICATED_PHONE_NUMBER_ERROR.getErrorCode();

    public DuplicatedPhoneNumberException() {
        super(ExceptionCode.DUPLICATED_PHONE_NUMBER_ERROR);
    }
}
