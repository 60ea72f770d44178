/*
 * Raises CONTENT_DUPLICATED_ERROR with its default text; its serialVersionUID is that code's error
 * number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class ContentDuplicatedException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.CONTENT_DUPLICATED_ERROR.getErrorCode();

    public ContentDuplicatedException() {
        super(ExceptionCode.CONTENT_DUPLICATED_ERROR);
    }
}
