/*
 * A no-argument MonyException fixed to ExceptionCode.RECOMMENDER_NICKNAME_IS_NOT_EXIST, whose
 * error code is reused as the serialVersionUID for Java serialization.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class RecommenderNicknameIsNotExistException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.RECOMMENDER_NICKNAME_IS_NOT_EXIST.getErrorCode();

    public RecommenderNicknameIsNotExistException() {
        super(ExceptionCode.RECOMMENDER_NICKNAME_IS_NOT_EXIST);
    }
}
