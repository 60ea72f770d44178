/*
 * Sends product requests to the server, lists existing ones with query parameters, and marks one
 * complete, all through the shared connection singleton with the caller's token. The three methods
 * differ in what they swallow: requestProduct turns a missing response or an unauthorized error
 * into false, list turns not found or unauthorized into null, and complete lets every exception
 * reach the caller.
 */
package me.velmevex.library.sns.requestproduct.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.requestproduct.entity.request.RequestProduct;
import me.velmevex.library.sns.requestproduct.entity.response.ResponseRequestProduct;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class RequestProductManager {
    private static final String TAG = RequestProductManager.class.getSimpleName();
    private static RequestProductManager instance;

    private RequestProductManager() {

    }

    public static RequestProductManager getInstance() {
        if (instance == null) {
            instance = new RequestProductManager();
        }
        return instance;
    }

    /**
     * Serializes the RequestProduct bean into a JSON tree for the POST body and returns the
     * response's success flag, or false when the response is null or the call is unauthorized.
     */
    public boolean requestProduct(Token token, RequestProduct requestProduct) throws NetworkErrorException, ValidateTokenException, NotFoundException, BadRequestException {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode objectNode = objectMapper.convertValue(requestProduct, ObjectNode.class);

        UnpaResponse unpaResponse = null;
        try {
            unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/request-products"), null, objectNode, token);
            if (unpaResponse != null) {
                return unpaResponse.getSuccess();
            }
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "requestProduct", "", e);
        }
        return false;
    }

    /**
     * Returns null, after logging, when the server reports not found or unauthorized; token
     * validation, network and bad-request errors propagate.
     */
    public GetResult<ResponseRequestProduct> list(Token token, Map<RequestGetDefault, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // The params map goes through QueryString.fromMap to form the query part of the GET,
            // and the body is null.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/request-products"), QueryString.fromMap(params), null, ResponseRequestProduct.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "list", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "list", "", e);
        }
        return null;
    }

    public Boolean complete(Token token, String UUIDRequestProduct) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The UUID is placed directly into the path, so "abc" gives /complete-request-product/abc;
        // nothing is caught here, so every declared exception reaches the caller.
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/complete-request-product/%s", UUIDRequestProduct), null, null, token).getSuccess();
    }
}
