/*
 * Thrown by PlusEventManager when a bad-request response carries the not-enough-points error code.
 */
package me.velmevex.library.sns.plusevent.exception;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class UserPointIsNotEnoughException extends MonyException {
    /**
     * Reuses that error code's number as the serialization version.
     */
    private static final long serialVersionUID = ExceptionCode.USER_POINT_IS_NOT_ENOUGH_ERROR.getErrorCode();

    public UserPointIsNotEnoughException() {
        super(ExceptionCode.USER_POINT_IS_NOT_ENOUGH_ERROR);
    }
}
