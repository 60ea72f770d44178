/*
 * Checked exception tied to ALREADY_REGISTERED_BY_FACEBOOK_ERROR, whose error code, widened to
 * long, also serves as serialVersionUID.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class AlreadyRegisteredByFacebookError extends MonyException {
    private static final long serialVersionUID = ExceptionCode.ALREADY_REGISTERED_BY_FACEBOOK_ERROR.getErrorCode();

    public AlreadyRegisteredByFacebookError() {
        super(ExceptionCode.ALREADY_REGISTERED_BY_FACEBOOK_ERROR);
    }
}
