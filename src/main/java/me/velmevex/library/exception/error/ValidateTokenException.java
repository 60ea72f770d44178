/*
 * A no-argument MonyException fixed to ExceptionCode.TOKEN_VALIDATE_ERROR; that code's error code
 * doubles as the serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class ValidateTokenException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.TOKEN_VALIDATE_ERROR.getErrorCode();

    public ValidateTokenException() {
        super(ExceptionCode.TOKEN_VALIDATE_ERROR);
    }
}
