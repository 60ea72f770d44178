/*
 * Fetches and manages SaleInfo records through the shared AbstractUnpaConnection, using a lazily
 * created single instance. Read methods send GET to /saleinfos, /brands/{brand}/saleinfos or
 * /users/{user}/saleinfos and unwrap the entity list from the GetResult. Write methods use the
 * /manager-saleinfos paths with POST, PUT or DELETE and return the response's success flag. Every
 * method except get catches NotFoundException, and the list reads also catch
 * UnauthorizedException. Caught failures are logged through LogManager and produce null, so null
 * is the usual sign of a handled failure.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.entity.request.type.RequestGetSaleInfos;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class SaleInfoManager {
    private static final String TAG = SaleInfoManager.class.getSimpleName();
    private static SaleInfoManager instance;


    private SaleInfoManager() {
    }

    /**
     * Lazily creates the single instance on first use and returns the same object afterwards.
     */
    public static SaleInfoManager getInstance() {
        if (instance == null) instance = new SaleInfoManager();
        return instance;
    }

    /**
     * Loads one SaleInfo by UUID. An authorization failure or a bad request is logged and returns
     * null. NotFoundException is declared instead of caught, so it reaches the caller.
     */
    public SaleInfo get(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/saleinfos/%s", uuid),
                    null, null, SaleInfo.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }

    /**
     * Lists one brand's sale infos, filtered by the query string built from requests, and returns
     * the entities of the GetResult. NotFound and Unauthorized produce null rather than an empty
     * list.
     */
    public List<SaleInfo> getSaleInfos(Token token, String brandUuid, Map<RequestGetSaleInfos, Object> requests) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/brands/%s/saleinfos", brandUuid), QueryString.fromMap(requests), null, SaleInfo.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getSaleInfos", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getSaleInfos", "", e);
        }
        return null;
    }

    /**
     * The path uses the user UUID held in the token, so the list belongs to the token's own user.
     */
    public List<SaleInfo> getMySaleInfos(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/saleinfos", token.getUserUuid()), null, null, SaleInfo.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getMySaleInfos", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getMySaleInfos", "", e);
        }
        return null;
    }

    /**
     * Unfiltered list from /saleinfos with no query string; same null fallbacks as getSaleInfos.
     */
    public List<SaleInfo> getAllSaleInfos(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/saleinfos"), null, null, SaleInfo.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAllSaleInfos", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAllSaleInfos", "", e);
        }
        return null;
    }

    /**
     * Serializes the whole SaleInfo as the JSON body. The method returns null, not false, when the
     * server answers not found, so a caller of this Boolean faces three outcomes: true, false or
     * null.
     */
    public Boolean create(Token token, SaleInfo saleInfo) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        ObjectNode requests = new ObjectMapper().convertValue(saleInfo, ObjectNode.class);
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-saleinfos"), null, requests, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "create", "", e);
        }
        return null;
    }

    /**
     * The uuid on the SaleInfo chooses the path and the same object is sent as the body, so it
     * must carry the uuid of the record being replaced. NotFound gives null.
     */
    public Boolean update(Token token, SaleInfo saleInfo) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        ObjectNode requests = new ObjectMapper().convertValue(saleInfo, ObjectNode.class);
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT, String.format("/manager-saleinfos/%s", saleInfo.getUuid()), null, requests, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "update", "", e);
        }
        return null;
    }

    /**
     * Deletes by UUID with no request body; NotFound is logged and gives null.
     */
    public Boolean delete(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/manager-saleinfos/%s", uuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }
        return null;
    }

    /**
     * Manager-side listing from /manager-saleinfos, with the same NotFound and Unauthorized
     * handling as the public reads.
     */
    public List<SaleInfo> getManagerSaleInfos(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/manager-saleinfos"), null, null, SaleInfo.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerSaleInfos", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerSaleInfos", "", e);
        }
        return null;
    }

    /**
     * Links a product to a sale info by POSTing to the nested path. Both UUIDs go into the path
     * and no body is sent.
     */
    public Boolean addSaleProduct(Token token, String saleInfoUuid, String productUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-saleinfos/%s/products/%s", saleInfoUuid, productUuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "addSaleProduct", "", e);
        }
        return null;
    }

    /**
     * DELETE on the same nested path unlinks the product. The log label here is
     * removeSaleProducts, which differs from the method name, so search logs for that text.
     */
    public Boolean removeSaleProduct(Token token, String saleInfoUuid, String productUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/manager-saleinfos/%s/products/%s", saleInfoUuid, productUuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "removeSaleProducts", "", e);
        }
        return null;
    }

}
