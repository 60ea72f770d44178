/*
 * Checked exception for DUPLICATED_EMAIL_ERROR, with serialVersionUID taken from that code's error
 * number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class DuplicatedEmailException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.DUPLICATED_EMAIL_ERROR.getErrorCode();

    public DuplicatedEmailException() {
        super(ExceptionCode.DUPLICATED_EMAIL_ERROR);
    }
}
