/*
 * Wraps the commerce goods REST endpoints: public goods lookups, admin goods and approval records,
 * approval state changes, goods-to-product links and spreadsheet downloads. Each method builds a
 * path, often embedding a uuid, an approval request type or the token's user uuid. It then turns a
 * parameter map into a query string with QueryString.fromMap, or a request object into a Jackson
 * tree body, and hands both with the token to the shared AbstractUnpaConnection instance. Results
 * come back as one entity, a GetResult page, a Boolean success flag or a File. Some methods log
 * and return null or false on errors, while others let the connection's exceptions reach the
 * caller.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.entity.AdminGoods;
import me.velmevex.library.admin.commerce.goods.request.RequestConnectGoodsProduct;
import me.velmevex.library.admin.commerce.goods.request.RequestPostGoodsApproval;
import me.velmevex.library.admin.commerce.goods.request.RequestUpdateGoodsApprovalState;
import me.velmevex.library.admin.commerce.goods.request.RequestUpdateGoodsContents;
import me.velmevex.library.admin.commerce.goods.request.RequestUpdateGoodsPrice;
import me.velmevex.library.admin.commerce.goods.request.type.RequestGetAdminGoods;
import me.velmevex.library.admin.commerce.goods.request.type.RequestGetAdminGoodsApprovals;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.manager.commerce.AdminOrderGoods;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class GoodsManager {

    /**
     * Passed as the first argument to LogManager.debugErrorHandling so logged errors show which
     * manager produced them.
     */
    private static final String TAG = GoodsManager.class.getSimpleName();

    /**
     * The lazily created single instance; the class has no other field, so the object carries no
     * state between calls.
     */
    private static GoodsManager instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GoodsManager() {
    }

    public static GoodsManager getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    /**
     * Get goods instance with RequestGetDefault params
     *
     * @param token             User token
     * @param uuid              Goods uuid
     * @param requestParameters RequestGetDefault
     * @return Goods
     * @throws NetworkErrorException Network error
     * @throws ValidateTokenException Token validate error
     * @throws NotFoundException Not found exception
     */
    public Goods get(Token token, String uuid, Map<RequestGetDefault, Object> requestParameters)
            throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // Stays null when the connection throws UnauthorizedException or BadRequestException,
        // which are only logged. NetworkErrorException, ValidateTokenException and
        // NotFoundException still propagate, so a null return means the request was rejected
        // rather than absent.
        Goods goods = null;
        try {
            // The uuid is inserted unencoded, so "abc" gives "/goods/abc".
            String url = String.format("/goods/%s", uuid);
            // Keys are RequestGetDefault constants; fromMap renders the map as the query passed
            // separately from the path.
            String queryParams = QueryString.fromMap(requestParameters);
            goods = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                    url, queryParams, null, Goods.class, token);
        } catch (UnauthorizedException | BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return goods;
    }

    /**
     * Get GetResult<Goods> instance with RequestGetDefault params
     *
     * @param token             User token
     * @param requestParameters RequestGetDefault
     * @return GetResult<Goods>
     * @throws NetworkErrorException Network error
     * @throws ValidateTokenException Token validate error
     * @throws NotFoundException Not found exception
     */
    public GetResult<Goods> listSee(Token token, Map<RequestGetDefault, Object> requestParameters)
            throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // Same contract as get: null after a logged UnauthorizedException or BadRequestException,
        // while the other declared exceptions propagate.
        GetResult<Goods> goods = null;
        try {
            // With no format arguments, String.format returns the literal "/see-goods" unchanged.
            String url = String.format("/see-goods");
            String queryParams = QueryString.fromMap(requestParameters);
            goods = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                    url, queryParams, null, Goods.class, token);
        } catch (UnauthorizedException | BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "listSee", "", e);
        }
        return goods;
    }

    /**
     * Get GetResult<Goods> instance
     *
     * @param token             User token
     * @param requestParameters RequestGetGoods
     * @return GetResult<Goods>
     * @throws NetworkErrorException  NetworkErrorException
     * @throws ValidateTokenException ValidateTokenException
     */
    public GetResult<Goods> list(Token token, Map<RequestGetGoods, Object> requestParameters)
            throws NetworkErrorException, ValidateTokenException,
                UnauthorizedException, BadRequestException {
        // This is the reverse of listSee: NotFoundException is caught and turned into null, while
        // UnauthorizedException and BadRequestException reach the caller.
        GetResult<Goods> goods;
        try {
            String url = "/goods";
            String queryParams = QueryString.fromMap(requestParameters);
            goods = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, url,
                    queryParams, null, Goods.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "list", "", e);
            goods = null;
        }
        return goods;
    }



    public String postGoodsApproval(Token token, RequestPostGoodsApproval requestPostGoods, List<File> files)
            throws BadRequestException {
        // Stays null unless the call returns. Only BadRequestException leaves the method; any
        // other exception, including network and token errors, is logged and yields null.
        String response = null;

        try {
            // A new ObjectMapper per call converts the request object into a JSON object tree from
            // its Jackson-visible properties.
            ObjectNode requestBody = new ObjectMapper().convertValue(requestPostGoods, ObjectNode.class);
            // Requesting String.class returns the raw response text; the files are sent along with
            // the body.
            response = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.POST,
                    "/admin-commerce-goods-approvals", null, requestBody, String.class, token, files);
        } catch (Exception e) {
            // A single catch of Exception is used so that one type can be rethrown and everything
            // else logged.
            if (e instanceof BadRequestException) {
                throw (BadRequestException) e;
            } else {
                LogManager.debugErrorHandling(TAG, "managerPostGoods", "", e);
            }
        }

        return response;
    }

    public Boolean postGoodsApprovalPrice(Token token, String goodsUUID, RequestUpdateGoodsPrice requestUpdateGoodsPrice, List<File> files) {
        // Holds the response's success flag; any exception is logged and turned into false, so
        // callers cannot tell a failure from a refusal.
        Boolean response;
        try {
            ObjectNode requestBody = new ObjectMapper().convertValue(requestUpdateGoodsPrice, ObjectNode.class);
            // This is the same PUT path as postGoodsApprovalContents; the two methods differ only
            // in which request object becomes the body.
            response = AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                    String.format("/admin-commerce-goods-approvals/%s", goodsUUID), null,
                    requestBody, token, files).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "managerUpdateGoods", "", e);
            response = false;
        }

        return response;
    }

    public Boolean postGoodsApprovalContents(Token token, String goodsUUID, RequestUpdateGoodsContents requestUpdateGoodsContents, List<File> files) {
        // Any exception is logged and gives false, as in postGoodsApprovalPrice.
        Boolean response;
        try {
            ObjectNode requestBody = new ObjectMapper().convertValue(requestUpdateGoodsContents, ObjectNode.class);
            response = AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                    String.format("/admin-commerce-goods-approvals/%s", goodsUUID), null,
                    requestBody, token, files).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "managerUpdateGoods", "", e);
            response = false;
        }

        return response;
    }    

    public Boolean updateGoods(Token token, String goodsUuid, AdminGoods adminGoods, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
        // There is no local handling, so every exception of the conversion or the connection call,
        // FileNotFoundException included, passes to the caller. The result is the response's
        // success flag.
        ObjectNode requestBody = new ObjectMapper().convertValue(adminGoods, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                String.format("/admin-commerce-goods/%s", goodsUuid), null,
                requestBody, token, files).getSuccess();
    }

    public Boolean updateMyGoods(Token token, String goodsUuid, AdminGoods adminGoods, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
        // Differs from updateGoods only in the path, which embeds token.getUserUuid(); user u1 and
        // goods g1 give "/admin-commerce-adminusers/u1/goods/g1". A null token throws here, before
        // any request is made.
        ObjectNode requestBody = new ObjectMapper().convertValue(adminGoods, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                String.format("/admin-commerce-adminusers/%s/goods/%s", token.getUserUuid(), goodsUuid), null,
                requestBody, token, files).getSuccess();
    }

    public Boolean updateGoodsApproval(Token token, String approvalUuid, GoodsRequestType requestType, AdminGoods adminGoods, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
        // Replaces a null list with an empty one so the connection always receives a list; the
        // other update methods pass files through unchanged.
        if (files == null) {
            files = new ArrayList<>();
        }
        ObjectNode requestBody = new ObjectMapper().convertValue(adminGoods, ObjectNode.class);
        // The request type is rendered by %s through its toString(), giving
        // "/admin-commerce-goods-approvals/<approvalUuid>/<type>".
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                String.format("/admin-commerce-goods-approvals/%s/%s", approvalUuid, requestType), null,
                requestBody, token, files).getSuccess();
    }

    public AdminOrderGoods managerGetGoods(Token token, String goodsUUID) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // Stays null after a logged UnauthorizedException or BadRequestException, as in get; the
        // result is read as AdminOrderGoods from the ordergoods path.
        AdminOrderGoods response = null;
        try {
            response = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                    String.format("/admin-commerce-ordergoods/%s", goodsUUID), null, null, AdminOrderGoods.class, token);
        } catch (UnauthorizedException | BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "managerGetGoods", "", e);
        }
        return response;
    }

    public AdminGoods getAdminGoods(Token token, String goodsUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Reads from the same path that updateGoods writes with PUT; all declared exceptions
        // propagate.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                String.format("/admin-commerce-goods/%s", goodsUuid), null, null, AdminGoods.class, token);
    }

    public AdminGoods getMyAdminGoods(Token token, String goodsUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Like getAdminGoods, but under the token user's own path; a null token throws before the
        // request.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                String.format("/admin-commerce-adminusers/%s/goods/%s", token.getUserUuid(), goodsUuid), null, null, AdminGoods.class, token);
    }

    public GetResult<AdminGoods> listAdminGoods(Token token, Map<RequestGetAdminGoods, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The RequestGetAdminGoods key type is the same one getAdminGoodsExcel takes, so one
        // filter map can drive both the list and its spreadsheet.
        String queryParams = QueryString.fromMap(parameters);
        return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-goods",
                queryParams, null, AdminGoods.class, token);
    }

    public GetResult<AdminGoods> listMyAdminGoods(Token token, Map<RequestGetAdminGoods, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        String queryParams = QueryString.fromMap(parameters);
        // The path uses the literal segment "me" instead of the token's user uuid, which
        // listMyAdminGoodsApproval embeds.
        return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-adminusers/me/goods",
                queryParams, null, AdminGoods.class, token);
    }

    public AdminGoods getAdminGoodsApproval(Token token, String approvalUuid, GoodsRequestType type) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // type.toString() gives the same segment that %s would produce in updateGoodsApproval, so
        // reads and writes hit the same approval path.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                String.format("/admin-commerce-goods-approvals/%s/%s", approvalUuid, type.toString()), null , null, AdminGoods.class, token);
    }

    public AdminGoods getMyAdminGoodsApproval(Token token, String approvalUuid, GoodsRequestType type) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Adds the token's user uuid in front of the approval uuid and type, e.g.
        // "/admin-commerce-adminusers/u1/goods-approvals/a1/<type>".
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                String.format("/admin-commerce-adminusers/%s/goods-approvals/%s/%s", token.getUserUuid(), approvalUuid, type.toString()), null , null, AdminGoods.class, token);
    }    

    public GetResult<AdminGoods> listAdminGoodsApproval(Token token, Map<RequestGetAdminGoodsApprovals, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Filters use RequestGetAdminGoodsApprovals keys, a separate set from the admin goods
        // list.
        String queryParams = QueryString.fromMap(parameters);
        return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-goods-approvals",
                queryParams, null, AdminGoods.class, token);
    }

    public GetResult<AdminGoods> listMyAdminGoodsApproval(Token token, Map<RequestGetAdminGoodsApprovals, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        String queryParams = QueryString.fromMap(parameters);
        // Scoped to the token's user by embedding getUserUuid() in the path.
        return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/admin-commerce-adminusers/%s/goods-approvals", token.getUserUuid()),
                queryParams, null, AdminGoods.class, token);
    }

    public Boolean updateApprovalState(Token token, String approvalUuid, GoodsRequestType requestType, RequestUpdateGoodsApprovalState requestUpdateGoodsApprovalState) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Uses the getResponse overload without files; the request type's toString() forms the
        // last path segment.
        ObjectNode requestBody = new ObjectMapper().convertValue(requestUpdateGoodsApprovalState, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                String.format("/admin-commerce-update-goods-approval-state/%s/%s", approvalUuid, requestType.toString()), null, requestBody, token).getSuccess();
    }

    public Boolean updateApprovalStates(Token token, List<RequestUpdateGoodsApprovalState> requestUpdateGoodsApprovalStates) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Converted to JsonNode because a list becomes a JSON array, which ObjectNode cannot hold;
        // an empty list is sent as "[]".
        JsonNode requestBody = new ObjectMapper().convertValue(requestUpdateGoodsApprovalStates, JsonNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
                "/admin-commerce-multiple-update-approval-states", null, requestBody, token).getSuccess();
    }

    public Boolean connectGoodsProduct(Token token, RequestConnectGoodsProduct requestConnectGoodsProduct) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // A POST with only a JSON body and no files; the result is the response's success flag.
        ObjectNode requestBody = new ObjectMapper().convertValue(requestConnectGoodsProduct, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
                "/admin-commerce-connect-goods-product", null, requestBody, token).getSuccess();
    }

    public GetResult<AdminGoods> listUnConnectedGoods(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Sends no query and no body, so the server alone decides which goods are returned.
        return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-un-connected-goods",
                null, null, AdminGoods.class, token);
    }

    public File getAdminGoodsExcel(Token token, Map<RequestGetAdminGoods, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Passes 300_000 to withReadTimeOut before downloading; the filter map is rendered exactly
        // as in listAdminGoods.
        String queryParams = QueryString.fromMap(parameters);
        return AbstractUnpaConnection.getInstance()
                .withReadTimeOut(300_000).download(HttpMethodName.GET, "/download-goods-list-excel-master",
                        queryParams, null, token);
    }

    public File getMyAdminGoodsExcel(Token token, Map<RequestGetAdminGoods, Object> parameters) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The same as getAdminGoodsExcel except for the seller download path.
        String queryParams = QueryString.fromMap(parameters);
        return AbstractUnpaConnection.getInstance()
                .withReadTimeOut(300_000).download(HttpMethodName.GET, "/download-goods-list-excel-seller",
                        queryParams, null, token);
    }
}
