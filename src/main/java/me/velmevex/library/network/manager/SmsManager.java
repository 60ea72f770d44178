/*
 * Sends an SMS request to the /admin-sms endpoint through the shared AbstractUnpaConnection, using
 * a lazily created single instance. The RequestPostSMSDefault is mapped to a JSON tree, posted,
 * and the response's success flag is returned.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.commerce.RequestPostSMSDefault;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class SmsManager {
    private static final String TAG = SmsManager.class.getSimpleName();
    private static SmsManager instance;

    private SmsManager() {
    }

    public static SmsManager getInstance() {
        if (instance == null)
            instance = new SmsManager();
        return instance;
    }

    /**
     * A NotFoundException is logged and yields false. Unauthorized, bad-request, network and token
     * errors propagate. The JSON conversion sits inside the try block, but only NotFoundException
     * is caught there.
     */
    public Boolean post(Token token, RequestPostSMSDefault request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode requests = new ObjectMapper().convertValue(request, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, "/admin-sms", null, requests, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        }
        return false;
    }
}
