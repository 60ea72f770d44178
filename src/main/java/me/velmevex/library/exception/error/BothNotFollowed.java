/*
 * Checked exception for BOTH_NOT_FOLLOWED, with serialVersionUID set to that code's error number.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class BothNotFollowed extends MonyException {
    private static final long serialVersionUID = ExceptionCode.BOTH_NOT_FOLLOWED.getErrorCode();

    public BothNotFollowed() {
        super(ExceptionCode.BOTH_NOT_FOLLOWED);
    }
}
