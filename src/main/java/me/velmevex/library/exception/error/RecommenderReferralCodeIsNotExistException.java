/*
 * A no-argument MonyException fixed to ExceptionCode.RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST, whose
 * error code is also reused as the serialVersionUID for Java serialization.
 */
package me.velmevex.library.exception.error;

import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.MonyException;

public class RecommenderReferralCodeIsNotExistException extends MonyException {
    private static final long serialVersionUID = ExceptionCode.RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST.getErrorCode();

    public RecommenderReferralCodeIsNotExistException() {
        super(ExceptionCode.RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST);
    }
}
