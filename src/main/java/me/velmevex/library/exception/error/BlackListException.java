/*
 * Checked exception fixed to BLACK_LIST_ERROR; its serialVersionUID reuses that code's error
 * number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class BlackListException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.BLACK_LIST_ERROR.getErrorCode();

    public BlackListException() {
        super(ExceptionCode.BLACK_LIST_ERROR);
    }
}
