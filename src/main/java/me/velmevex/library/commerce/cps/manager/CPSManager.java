/*
 * Creates tracking information on the server through one shared manager. createTrackingId turns
 * the request object into a JSON tree and posts it to /trackinginfos with the caller's token
 * through the shared connection. It then maps the reply to TrackingInfo. Not-found, unauthorized
 * and bad-request failures are logged and yield null, while network and token-validation errors
 * reach the caller.
 */
package me.velmevex.library.commerce.cps.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.commerce.cps.entity.TrackingInfo;
import me.velmevex.library.commerce.cps.request.RequestCreateTrackingID;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class CPSManager {
    private static final String TAG = "CPSManager";

    /**
     * Created by the first getInstance call and returned on every later call.
     */
    private static CPSManager instance;

    private CPSManager() {

    }

    public static CPSManager getInstance() {
        if (instance == null) {
            instance = new CPSManager();
        }
        return instance;
    }

    public TrackingInfo createTrackingId(Token token, RequestCreateTrackingID requestCreateTrackingID) throws NetworkErrorException, ValidateTokenException {
        // Jackson turns the request into a JSON tree; because of its NON_NULL setting, unset
        // fields are left out of the body.
        ObjectNode objectNode = new ObjectMapper().convertValue(requestCreateTrackingID, ObjectNode.class);
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST,
                    String.format("/trackinginfos"),
                    null,
                    objectNode,
                    TrackingInfo.class,
                    token);
        } catch (NotFoundException e) {
            // These three failures are only logged; control falls through to return null, so
            // callers must check for null.
            LogManager.debugErrorHandling(TAG, "post", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        }

        return null;
    }
}
