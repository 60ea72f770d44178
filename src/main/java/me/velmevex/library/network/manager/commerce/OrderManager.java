/*
 * Client-side wrappers for the order, cancel, refund, admin-order and export endpoints of the
 * remote service, where each method turns its arguments into one HTTP call through the shared
 * AbstractUnpaConnection instance. Query filters arrive as enum-keyed maps that
 * QueryString.fromMap turns into query parameters, while the status update is sent as a JSON body
 * built with Jackson. List reads return a GetResult, single reads return the entity, and exports
 * return the downloaded File. The methods differ in which server errors reach the caller: several
 * log UnauthorizedException or BadRequestException and return null, so callers must check for
 * null, while the admin and export calls let everything through.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.request.commerce.orderstate.AbstractRequestUpdateOrderStatus;
import me.velmevex.library.entity.request.commerce.orderstate.RequestUpdateOrderStatusList;
import me.velmevex.library.entity.request.type.RequestGetAdminOrders;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetOrders;
import me.velmevex.library.entity.request.type.RequestGetPurchasedUsers;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

/**
 * Holds no per-request state; apart from the log tag, its only field is the lazily created shared
 * instance.
 */
public class OrderManager {
    private static final String TAG = "OrderManager";


    /**
     * Set on the first getInstance call and reused from then on, as long as the class stays
     * loaded.
     */
    private static OrderManager instance;

    /**
     * Returns the shared manager and creates it while the field is still null; because the
     * constructor is private, this is the only way to get one.
     */
    public static OrderManager getInstance() {
        if(instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    private OrderManager() {
    }

    /**
     * Lists orders at /orders, using the binder's entries as query parameters. Unauthorized and
     * bad-request answers are only logged, so the result is null in those cases, while network,
     * token-validation and not-found errors reach the caller.
     */
    public GetResult<Order> getOrders(Token token,Map<RequestGetDefault,Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<Order> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/orders"),
                    QueryString.fromMap(binder),
                    null, Order.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getOrders", "", e);
        }catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getOrders", "", e);
        }
        return result;
    }
    /**
     * Same flow as getOrders against /cancels, with each entity mapped to Cancel.
     */
    public GetResult<Cancel> getCancels(Token token,Map<RequestGetDefault,Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<Cancel> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/cancels"),
                    QueryString.fromMap(binder),
                    null, Cancel.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getCancels", "", e);
        }catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getCancels", "", e);
        }
        return result;
    }

    /**
     * Refunds also come back as Cancel entities, read from /refunds; the result is null on an
     * unauthorized or bad-request answer.
     */
    public GetResult<Cancel> getRefunds(Token token,Map<RequestGetDefault,Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<Cancel> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/refunds"),
                    QueryString.fromMap(binder),
                    null, Cancel.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getRefunds", "", e);
        }catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getRefunds", "", e);
        }
        return result;
    }

    /**
     * Fetches one order with the uuid formatted straight into the path. Only BadRequestException
     * is swallowed and gives null; UnauthorizedException propagates, unlike in the list reads
     * above.
     */
    public Order getOrder(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        Order order = null;
        try {
            order =  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/orders/%s", uuid),
                    null, null,  Order.class, token);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getOrder", "", e);
        }
        return order;
    }

    /**
     * Single cancel by uuid, with the same null-on-bad-request handling as getOrder.
     */
    public Cancel getCancel(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        Cancel cancel = null;
        try {
            cancel =  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/cancels/%s", uuid),
                    null, null,  Cancel.class, token);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getCancel", "", e);
        }
        return cancel;
    }

    /**
     * Convenience overload that sends one status change: the form is wrapped in a one-element
     * RequestUpdateOrderStatusList so the body has the same shape as in the list overload. Returns
     * the response's success flag, or false when the server answers bad request or not found.
     */
    public boolean updateOrderStatus(Token token, AbstractRequestUpdateOrderStatus form) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            RequestUpdateOrderStatusList list = new RequestUpdateOrderStatusList();
            List<AbstractRequestUpdateOrderStatus> results = new ArrayList<>();
            results.add(form);
            list.setList(results);

            // Jackson turns the list bean into a JSON tree so the connection can send it as the
            // POST body.
            ObjectNode node = new ObjectMapper().convertValue(list, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/update-order-status"),
                    null, node, token).getSuccess();
        } catch (BadRequestException | NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "updateOrderStatus", "", e);
        } catch(Exception e) {
            if (e instanceof NetworkErrorException) throw (NetworkErrorException) e;
            if (e instanceof ValidateTokenException) throw (ValidateTokenException) e;
            if (e instanceof UnauthorizedException) throw (UnauthorizedException) e;
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Posts several status changes in one request to the same endpoint as the single-form
     * overload. Unlike that overload, it catches only bad request and not found, so an unchecked
     * exception from convertValue leaves this method.
     */
    public boolean updateOrderStatus(Token token, RequestUpdateOrderStatusList list) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            ObjectNode node = new ObjectMapper().convertValue(list, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/update-order-status"),
                    null, node, token).getSuccess();
        } catch (BadRequestException | NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "updateOrderStatus", "", e);
        }

        return false;
    }


    /**
     * Reads orders from /manager-orders, using the RequestGetOrders keys as filters; errors are
     * handled as in getOrders.
     */
    public GetResult<Order> getOrdersByRange(Token token, Map<RequestGetOrders, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<Order> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/manager-orders"),
                    QueryString.fromMap(binder),
                    null, Order.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getOrdersByRange", "", e);
        }catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getOrdersByRange", "", e);
        }
        return result;
    }public GetResult<Order> getAdminOrders(Token token, Map<RequestGetAdminOrders, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // Admin listing with no local catch: every declared exception, unauthorized and bad
        // request included, goes to the caller, so no error is turned into a null here.
        return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-orders"),
                QueryString.fromMap(binder),
                null, Order.class, token);

    }

    public GetResult<Order> getMyAdminOrders(Token token, Map<RequestGetAdminOrders, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // Same as getAdminOrders but against the /me sub-path, with the same filter keys and the
        // same full exception propagation.
        return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-orders/me"),
                QueryString.fromMap(binder),
                null, Order.class, token);

    }

    public File createOrderExcel(Token token, Map<RequestGetAdminOrders, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {

        // Asks the server to build an order spreadsheet from the admin filters and returns the
        // downloaded file; the filters travel as query parameters on a POST with no body.
        return  AbstractUnpaConnection.getInstance().download(AbstractSecurity.HttpMethodName.POST, String.format("/create-order-excel"),
                QueryString.fromMap(binder),
                null, token);

    }

    public File createOrderForMarketingExcel(Token token, Map<RequestGetAdminOrders, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {

        // Marketing variant of the export, with the same parameters and propagation but a
        // different endpoint.
        return  AbstractUnpaConnection.getInstance().download(AbstractSecurity.HttpMethodName.POST, String.format("/create-order-for-marketing-excel"),
                QueryString.fromMap(binder),
                null, token);

    }


    /**
     * Single order from the manager view, addressed by uuid; a bad-request answer is logged and
     * yields null.
     */
    public Order getManagerOrder(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        Order order = null;
        try {
            order =  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/manager-orders/%s", uuid),
                    null, null,  Order.class, token);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, " getManagerOrder", "", e);
        }
        return order;
    }


    /**
     * Single order from the commerce-admin path, keyed by orderId, with the same
     * null-on-bad-request behaviour as getManagerOrder.
     */
    public Order getCommerceAdminOrder(Token token, String orderId) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        Order order = null;
        try {
            order =  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/commerce-admin-orders/%s", orderId),
                    null, null,  Order.class, token);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, " getManagerOrder", "", e);
        }
        return order;
    }

    /**
     * Reads the purchased-users list from /manager-purchased-users and asks the connection to map
     * each entity to a String. It returns only the entity list, not the rest of the GetResult; a
     * bad request gives null and other declared errors propagate.
     */
    public List<String> getPurchasedUsers(Token token, Map<RequestGetPurchasedUsers, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        List<String> orders = null;
        try {
            orders =   AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/manager-purchased-users"),
                    QueryString.fromMap(binder),
                    null, String.class, token).getEntities();
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, " getPurchasedUsers", "", e);
        }
        return orders;
    }





}
