/*
 * Asks the server whether the caller may attach a banner to a review, and reports that an attached
 * banner was seen, both via the shared connection singleton. Each method logs unauthorized,
 * bad-request and not-found errors and answers false, so false can mean either a negative answer
 * or a swallowed failure; network and token validation errors still reach the caller.
 */
package me.velmevex.library.sns.reviewbanner.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.single.ResultAsBoolean;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.reviewbanner.request.RequestSeeAttachedReviewBanner;
import me.velmevex.library.utils.LogManager;

public class ReviewBannerManager {
    private static final String TAG = ReviewBannerManager.class.getSimpleName();
    private static ReviewBannerManager instance;

    private ReviewBannerManager() {

    }

    public static ReviewBannerManager getInstance() {
        if (instance == null) {
            instance = new ReviewBannerManager();
        }
        return instance;
    }

    /**
     * Returns the server's boolean from ResultAsBoolean, or false when no result object comes back
     * or one of the three caught errors occurs.
     */
    public boolean canAttachBannerToReview(Token token) throws NetworkErrorException, ValidateTokenException {
        ResultAsBoolean resultAsBoolean = null;
        try {
            resultAsBoolean = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/can-attach-banner-to-review"), null, null, ResultAsBoolean.class, token);
            if (resultAsBoolean != null) {
                return resultAsBoolean.getResult();
            }
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "canAttachBannerToReview", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "canAttachBannerToReview", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "canAttachBannerToReview", "", e);
        }
        return false;
    }

    /**
     * Converts the device and target UUIDs into a JSON POST body; because the bean is annotated
     * NON_NULL, an unset UUID is left out of the body rather than sent as null.
     */
    public boolean seeAttachedReviewBanner(Token token, RequestSeeAttachedReviewBanner requestSeeAttachedReviewBanner) throws NetworkErrorException, ValidateTokenException {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            ObjectNode objectNode = objectMapper.convertValue(requestSeeAttachedReviewBanner, ObjectNode.class);

            // The value returned is the response's success flag, not a result field as in
            // canAttachBannerToReview.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/see-attached-review-banner"), null, objectNode, token).getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "seeAttachedReviewBanner", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "seeAttachedReviewBanner", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "seeAttachedReviewBanner", "", e);
        }
        return false;
    }
}
