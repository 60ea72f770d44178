/*
 * Thrown by PlusEventManager when a bad-request response carries the already-executed error code.
 */
package me.velmevex.library.sns.plusevent.exception;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class PlusEventIsAreadyExecutedException extends MonyException {
    /**
     * Reuses that error code's number as the serialization version.
     */
    private static final long serialVersionUID = ExceptionCode.PLUS_EVENT_IS_ALREADY_EXECUTED_ERROR.getErrorCode();

    public PlusEventIsAreadyExecutedException() {
        super(ExceptionCode.PLUS_EVENT_IS_ALREADY_EXECUTED_ERROR);
    }
}
