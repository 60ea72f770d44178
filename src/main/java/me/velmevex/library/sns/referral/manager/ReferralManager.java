/*
 * Wraps two referral endpoints behind a lazily created singleton: one fetches the caller's
 * referral details by GET, the other asks by POST whether a referral code exists. Both pass the
 * token to the shared connection singleton and turn some failure exceptions into a null return
 * after logging, while the remaining declared exceptions reach the caller.
 */
package me.velmevex.library.sns.referral.manager;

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
import me.velmevex.library.sns.referral.entity.ReferralInfo;
import me.velmevex.library.sns.referral.request.RequestIsReferralCodeExist;
import me.velmevex.library.utils.LogManager;

public class ReferralManager {
    private static final String TAG = ReferralManager.class.getSimpleName();
    private static ReferralManager instance;

    private ReferralManager() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; the manager keeps no
     * per-call state.
     */
    public static ReferralManager getInstance() {
        if (instance == null) {
            instance = new ReferralManager();
        }
        return instance;
    }

    /**
     * Returns null when the server answers not found, unauthorized or with a token validation
     * failure; network and bad-request errors propagate, so callers must handle both a null result
     * and those exceptions.
     */
    public ReferralInfo getReferralInfo(Token token) throws NetworkErrorException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/referral-info"), null, null, ReferralInfo.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getFriendInfo", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getFriendInfo", "", e);
        } catch (ValidateTokenException e) {
            LogManager.debugErrorHandling(TAG, "getFriendInfo", "", e);
        }
        return null;
    }

    public Boolean isReferralCodeExist(Token token, String referralCode) throws NetworkErrorException, ValidateTokenException {
        RequestIsReferralCodeExist requestIsReferralCodeExist = new RequestIsReferralCodeExist();
        requestIsReferralCodeExist.setReferralCode(referralCode);

        ObjectMapper objectMapper = new ObjectMapper();
        // Converts the request bean into a JSON tree that is sent as the POST body.
        ObjectNode objectNode = objectMapper.convertValue(requestIsReferralCodeExist, ObjectNode.class);
        try {
            // Unlike getReferralInfo, a token validation failure propagates here, while bad
            // request, unauthorized and not found are logged and yield null, so the Boolean result
            // can be true, false or null for the caller.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/is-referral-code-exist"), null, objectNode, ResultAsBoolean.class, token).getResult();
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "isReferralCodeExist", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "isReferralCodeExist", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "isReferralCodeExist", "", e);
        }
        return null;
    }
}
