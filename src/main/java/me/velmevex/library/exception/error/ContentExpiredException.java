/*
 * Checked exception fixed to CONTENT_EXPIRED_ERROR; that code's error number doubles as its
 * serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class ContentExpiredException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.CONTENT_EXPIRED_ERROR.getErrorCode();

    public ContentExpiredException() {
        super(ExceptionCode.CONTENT_EXPIRED_ERROR);
    }
}
