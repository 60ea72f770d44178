/*
 * Groups the brand endpoints of the server: reads of brands, brand categories and brand shops, and
 * manager operations that create, update, delete and list brands or trigger /update-brand-list.
 * Each method builds a path and an optional query string, then calls the shared connection
 * singleton with the caller's token. It reads back a paged GetResult, a single entity or a success
 * flag. Read methods log some declared errors and return null, so null can mean an error rather
 * than empty data. Write methods turn only not-found into null and let the rest propagate.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.BrandCategory;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.manager.BrandDB;
import me.velmevex.library.entity.request.RequestPostBrand;
import me.velmevex.library.entity.request.type.RequestGetBrand;
import me.velmevex.library.entity.request.type.RequestGetBrands;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.type.Language;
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

public class BrandManager {

    private static final String TAG = BrandManager.class.getSimpleName();

    private static BrandManager instance;

    private BrandManager() {}

    /**
     * Creates the instance lazily on the first call and returns that same instance on every later
     * call.
     */
    public static BrandManager getInstance() {
        if (instance == null) {
            instance = new BrandManager();
        }
        return instance;
    }

    /**
     * QueryString.fromMap encodes the conditions keyed by RequestGetBrands. A not-found or
     * unauthorized answer is logged and gives null, while BadRequestException still reaches the
     * caller.
     */
    public GetResult<Brand> getBrands(Token token, Map<RequestGetBrands, Object> searchConditions) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/brands"), QueryString.fromMap(searchConditions), null, Brand.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBrands", "", e);
        }
        return null;
    }

    /**
     * Sends the version as an integer query parameter, so version 3 produces the query version=3
     * on /all-brands. Error handling matches the other list reads.
     */
    public GetResult<Brand> getAllBrands(Token token, Integer version) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/all-brands"), String.format("version=%d", version), null, Brand.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        }
        return null;
    }

    /**
     * Requests /all-brands without any query string, unlike the version and language overloads.
     */
    public GetResult<Brand> getAllBrands(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/all-brands"), null, null, Brand.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        }
        return null;
    }

    /**
     * Sends the language's text as language=..., so a language whose text were L gives language=L.
     * A null lang throws NullPointerException at toString before any request is built.
     */
    public GetResult<Brand> getAllBrands(Token token, Language lang) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/all-brands"), String.format("language=%s", lang.toString()), null, Brand.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAllBrands", "", e);
        }
        return null;
    }

    /**
     * Reads /best-brands with no query. Not-found and unauthorized are logged and give null.
     */
    public GetResult<Brand> getBestBrands(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/best-brands"), null, null, Brand.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBestBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBestBrands", "", e);
        }
        return null;
    }

    /**
     * Reads the brand categories as BrandCategory entities from /brandcategories, with the same
     * null-on-error handling as the brand lists.
     */
    public GetResult<BrandCategory> getBrandCategories(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/brandcategories"), null, null, BrandCategory.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBrandCategories", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBrandCategories", "", e);
        }
        return null;
    }

    /**
     * Puts the uuid in the path and the conditions in the query. Here NotFoundException propagates
     * to the caller, while unauthorized and bad-request answers are logged and give null.
     */
    public Brand get(Token token, String brandUuid, Map<RequestGetBrand, Object> searchConditions) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/brands/%s", brandUuid), QueryString.fromMap(searchConditions), null, Brand.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }

    /**
     * Has the same shape as get, but reads a BrandShop from /brandshops/{uuid} using
     * RequestGetDefault keys for the query.
     */
    public BrandShop getBrandShop(Token token, String brandShopUuid, Map<RequestGetDefault, Object> searchConditions) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/brandshops/%s", brandShopUuid), QueryString.fromMap(searchConditions), null, BrandShop.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBrandShop", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getBrandShop", "", e);
        }
        return null;
    }

    /**
     * Converts the brand request to a JSON tree and sends it together with the files as a POST to
     * /manager-brands. A not-found answer returns null, not false, so callers must handle three
     * outcomes.
     */
    public Boolean create(Token token, RequestPostBrand postBrand, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(postBrand, ObjectNode.class);

        // Replaces a null files argument with an empty list, so the connection is handed a list
        // even when no files are attached.
        List<File> fileList = files == null ? new ArrayList<File>() : files;
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-brands"), null, node, token, fileList).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "create", "", e);
        }
        return null;
    }

    /**
     * Sends a PUT to /manager-brands/{uuid}, where the uuid is read from postBrand itself. The
     * request object must therefore carry the uuid of the brand being changed. Not-found gives
     * null.
     */
    public Boolean update(Token token, RequestPostBrand postBrand, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(postBrand, ObjectNode.class);

        List<File> fileList = files == null ? new ArrayList<File>() : files;
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT, String.format("/manager-brands/%s", postBrand.getUuid()), null, node, token, fileList).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "update", "", e);
        }
        return null;
    }

    public Boolean updateBrandList(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

        try {
            // Posts to /update-brand-list with no query and no body. The success flag is returned,
            // or null when the server reports not found.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/update-brand-list"), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "updateBrandList", "", e);
        }
        return null;
    }

    /**
     * Deletes the brand addressed by uuid under /manager-brands. Not-found gives null, and every
     * other declared error propagates.
     */
    public Boolean delete(Token token, String brandUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/manager-brands/%s", brandUuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }
        return null;
    }

    /**
     * Reads the manager view of one brand as BrandDB from /manager-brands/{uuid}. Not-found and
     * unauthorized are logged and give null, while bad request propagates.
     */
    public BrandDB getManagerBrand(Token token, String brandUuid) throws NetworkErrorException, ValidateTokenException, BadRequestException {

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/manager-brands/%s", brandUuid), null, null, BrandDB.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBrand", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBrand", "", e);
        }
        return null;
    }

    /**
     * Lists manager brands as a paged BrandDB result, using the same RequestGetBrands condition
     * keys as getBrands.
     */
    public GetResult<BrandDB> getManagerBrands(Token token, Map<RequestGetBrands, Object> searchConditions) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/manager-brands"), QueryString.fromMap(searchConditions), null, BrandDB.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBrands", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBrands", "", e);
        }
        return null;
    }
}
