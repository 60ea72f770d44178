/*
 * Checked exception fixed to ALREADY_REGISTERED_BY_APPLE_ERROR; its serialVersionUID is that
 * code's int widened to long.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class AlreadyRegisteredByAppleError extends MonyException {
    private static final long serialVersionUID = ExceptionCode.ALREADY_REGISTERED_BY_APPLE_ERROR.getErrorCode();

    public AlreadyRegisteredByAppleError() {
        super(ExceptionCode.ALREADY_REGISTERED_BY_APPLE_ERROR);
    }
}
