/*
 * Sends order-verification requests through the shared connection and returns the VerifyOrder
 * entries from the response. One call looks up the entries for a single order number. The other
 * posts a RequestVerifyOrderLast as JSON for final verification. Both return null, never throw,
 * when the server answers NotFoundException or gives no result, and every other exception reaches
 * the caller. The only state is the lazily created single instance.
 */
package me.velmevex.library.admin.commerce.verification.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.admin.commerce.verification.entity.RequestVerifyOrderLast;
import me.velmevex.library.admin.commerce.verification.entity.VerifyOrder;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class VerifyManager {
    private static final String TAG = VerifyManager.class.getSimpleName();
    private static VerifyManager instance = null;

    private VerifyManager() {

    }

    public static VerifyManager getInstance() {
        if (instance == null) {
            instance = new VerifyManager();
        }
        return instance;
    }

    /**
     * The order number goes into the path through %s, so "123" gives
     * /admin-commerce-verify-orders/123 and a null number gives the segment "null".
     */
    public List<VerifyOrder> getVerifyOrder(Token token, String orderNum) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            GetResult getResult = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-verify-orders/%s", orderNum), null, null, VerifyOrder.class, token);
            if (getResult != null) {
                return getResult.getEntities();
            }
        } catch (NotFoundException ex) {
            // A not-found result is only logged under TAG with the method label, and the method
            // then falls through to return null.
            LogManager.debugErrorHandling(TAG, " getVerifyOrder", "", ex);
        }
        return null;
    }

    /**
     * Callers must treat null as "not found or no result", separate from an empty list.
     */
    public List<VerifyOrder> verifyOrdersLast(Token token, RequestVerifyOrderLast verifyOrderLast) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // The request object is converted into a JSON tree with a new ObjectMapper, and its
            // null list is omitted because of NON_NULL.
            ObjectNode objectNode = new ObjectMapper().convertValue(verifyOrderLast, ObjectNode.class);
            GetResult getResult = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-verify-orders-last"), null, objectNode, VerifyOrder.class, token);
            if (getResult != null) {
                return getResult.getEntities();
            }
        } catch (NotFoundException ex) {
            LogManager.debugErrorHandling(TAG, " verifyOrdersLast", "", ex);
        }
        return null;
    }

}
