/*
 * Fixed to DUPLICATED_FACEBOOK_ID_ERROR with its default description; its serialVersionUID reuses
 * that code's error number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class DuplicatedFacebookIdException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.DUPLICATED_FACEBOOK_ID_ERROR.getErrorCode();

    public DuplicatedFacebookIdException() {
        super(ExceptionCode.DUPLICATED_FACEBOOK_ID_ERROR);
    }
}
