/*
 * Checked exception for DUPLICATED_NICKNAME_ERROR; its serialVersionUID comes from that code's
 * error number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class DuplicatedNicknameException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.DUPLICATED_NICKNAME_ERROR.getErrorCode();

    public DuplicatedNicknameException() {
        super(ExceptionCode.DUPLICATED_NICKNAME_ERROR);
    }
}
