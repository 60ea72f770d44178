/*
 * Wraps CONTENT_NOT_FOUND_ERROR with no arguments; its serialVersionUID is that code's error
 * number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class ContentNotFoundException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.CONTENT_NOT_FOUND_ERROR.getErrorCode();

    public ContentNotFoundException() {
        super(ExceptionCode.CONTENT_NOT_FOUND_ERROR);
    }
}
