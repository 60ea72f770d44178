/*
 * Sends a hide request by converting the RequestHide bean into a Jackson ObjectNode and POSTing it
 * as the body to /hides through AbstractUnpaConnection with the caller's token. The response's
 * success flag is the result, and a null response or an UnauthorizedException gives false. The
 * class is a lazily created singleton.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestHide;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class HideManager {
    private static final String TAG = HideManager.class.getSimpleName();

    private static HideManager instance;

    public static HideManager getInstance() {
        if (instance == null) {
            instance = new HideManager();
        }
        return instance;
    }

    private HideManager() {
    }
    /**
     * Network, token, not-found and bad-request exceptions propagate to the caller.
     */
    public boolean hide(Token token, RequestHide request) throws NetworkErrorException, ValidateTokenException, NotFoundException, BadRequestException {
        UnpaResponse response;
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode objectNode;
        // The conversion runs outside the try, so any Jackson conversion failure escapes, not just
        // the declared exceptions.
        objectNode = objectMapper.convertValue(request, ObjectNode.class);
        try {
            response = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/hides"), null, objectNode, token);
            // Returns the response's own success flag; a null response falls through to false.
            if (response != null) return response.getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "hide", "", e);
        }
        return false;
    }
}
