/*
 * Checked exception for ALREADY_REGISTERED_BY_KAKAO_ERROR; its serialVersionUID is that code's
 * error number widened to long.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class AlreadyRegisteredByKakaoError extends MonyException {
    private static final long serialVersionUID = ExceptionCode.ALREADY_REGISTERED_BY_KAKAO_ERROR.getErrorCode();

    public AlreadyRegisteredByKakaoError() {
        super(ExceptionCode.ALREADY_REGISTERED_BY_KAKAO_ERROR);
    }
}
