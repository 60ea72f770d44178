/*
 * A no-argument MonyException fixed to ExceptionCode.RECOMMENDER_EXIST_PREVIOUS_ACCOUNT, whose
 * error code is reused as the serialVersionUID for Java serialization.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class RecommenderExistPreviousAccountException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.RECOMMENDER_EXIST_PREVIOUS_ACCOUNT.getErrorCode();

    public RecommenderExistPreviousAccountException() {
        super(ExceptionCode.RECOMMENDER_EXIST_PREVIOUS_ACCOUNT);
    }
}
