/*
 * Client for the product, category and manager-product endpoints of the remote service. Every
 * method formats a path and builds a query string, either from an options map through
 * QueryString.fromMap or by hand. It then calls the shared AbstractUnpaConnection instance with
 * the caller's Token: getResponseResult for lists, getResponseSingleInstance for single objects
 * and getResponse for writes, whose success flag is returned. Each method catches a fixed subset
 * of UnauthorizedException, NotFoundException and BadRequestException, logs it under TAG and
 * returns null, declaring the rest. Create and update serialize a Product into a Jackson
 * ObjectNode and send it together with a list of files.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.sns.product.entity.ProductRankInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.manager.ProductDB;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.entity.request.personalization.RequestGetBestProducts;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetProduct;
import me.velmevex.library.entity.request.type.RequestGetProducts;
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

public class ProductManager {

    /**
     * Simple class name used as the log source in every LogManager.debugErrorHandling call.
     */
    private final static String TAG = ProductManager.class.getSimpleName();

    /**
     * Stays null until getInstance first runs; every later call shares the same object.
     */
    private static ProductManager instance = null;

    /**
     * Private, so instances only come from getInstance.
     */
    private ProductManager() {
    }

    public static ProductManager getInstance() {
        // The first call constructs the manager and later calls return it. Since the only other
        // field is the constant TAG, every call behaves the same regardless of caller.
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    /**
     * @param token
     * @param options
     * @return GetResult<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public GetResult<Product> getProducts(Token token, Map<RequestGetProducts, Object> options) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // String.format with no arguments just yields "/products". BadRequestException
            // propagates, while NotFoundException and UnauthorizedException are logged and turned
            // into null.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/products"), QueryString.fromMap(options), null, Product.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getProducts", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getProducts", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param limit
     * @return List<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public List<Product> getRatingProducts(Token token, int limit) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // The query is built by hand from the token's user uuid and the limit, so user "u1"
            // with limit 10 gives "uuid=u1&limit=10". No options map is involved.
            GetResult<Product> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/rating-products"), String.format("uuid=%s&limit=%d", token.getUserUuid(), limit), null, Product.class, token);

            // The null check guards getEntities. A null result falls through to the final return
            // null, the same value a caught exception produces.
            if (result != null) {
                // Only the entity list is handed back; the rest of the GetResult is dropped.
                return result.getEntities();
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRatingProducts", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getRatingProducts", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param uuid
     * @return List<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public List<Product> getConnectedProducts(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Lists products linked to an article through /articles/{uuid}/products, with no query
            // and no body.
            GetResult<Product> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/articles/%s/products", uuid), null, null, Product.class, token);

            if (result != null) {
                return result.getEntities();
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getConnectedProducts", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getConnectedProducts", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param brandId
     * @param options
     * @return GetResult<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public GetResult<Product> getProductsForBrand(Token token, String brandId, Map<RequestGetProducts, Object> options) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Same listing as getProducts but scoped to a brand path, so brandId "b1" gives
            // "/brands/b1/products".
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/brands/%s/products", brandId), QueryString.fromMap(options), null, Product.class, token);
        }
        catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getProductsForBrand", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getProductsForBrand", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param saleInfoId
     * @param options
     * @return GetResult<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public GetResult<Product> getProductsForSaleInfo(Token token, String saleInfoId, Map<RequestGetDefault, Object> options) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Options are keyed by RequestGetDefault rather than RequestGetProducts. The path is
            // /saleinfos/{saleInfoId}/products.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/saleinfos/%s/products", saleInfoId), QueryString.fromMap(options), null, Product.class, token);
        }
        catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getProductsForSaleInfo", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getProductsForSaleInfo", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @return List<ProductCategory>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public List<ProductCategory> getCategories(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // No query is sent, so the server's default category listing comes back.
            GetResult<ProductCategory> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/categories"), null, null, ProductCategory.class, token);

            if (result != null) {
                return result.getEntities();
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getCategories", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getCategories", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param lang
     * @return List<ProductCategory>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public List<ProductCategory> getCategories(Token token, Language lang) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // The Language value's toString() fills the "language=" query. This overload logs
            // under the same "getCategories" name as the one without a language, so log lines from
            // the two look alike.
            GetResult<ProductCategory> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/categories"), String.format("language=%s", lang.toString()), null, ProductCategory.class, token);

            if (result != null) {
                return result.getEntities();
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getCategories", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getCategories", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param productId
     * @param options
     * @return Product
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws NotFoundException
     */
    public Product get(Token token, String productId, Map<RequestGetProduct, Object> options) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            // NotFoundException is declared and propagates, so a missing product surfaces as an
            // exception. UnauthorizedException and BadRequestException become null instead.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/products/%s", productId), QueryString.fromMap(options), null, Product.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param product
     * @param files
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws FileNotFoundException
     */
    public Boolean create(Token token, Product product, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectMapper objectMapper = new ObjectMapper();
        // The whole product is serialized as the request body.
        ObjectNode objectNode = objectMapper.convertValue(product, ObjectNode.class);

        // A null files argument is replaced by an empty list, so the connection always receives a
        // list and a request without attachments sends zero files.
        if (files == null) files = new ArrayList<File>();

        try {
            // POST to /manager-products with body and files. The boxed Boolean lets null mark a
            // caught NotFoundException, separate from a false success flag sent by the server.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-products"), null, objectNode, token, files).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "create", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param product
     * @param files
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws FileNotFoundException
     */
    public Boolean update(Token token, Product product, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectMapper objectMapper = new ObjectMapper();
        // The same product supplies both the body and, below, the uuid in the path.
        ObjectNode objectNode = objectMapper.convertValue(product, ObjectNode.class);

        // As in create, a null list becomes an empty one before the request.
        if (files == null) files = new ArrayList<File>();

        try {
            // The path takes product.getUuid(), so the product passed in must already carry its
            // uuid.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT, String.format("/manager-products/%s", product.getUuid()), null, objectNode, token, files).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "update", "", e);
        }

        // null only after a caught NotFoundException; the other failures are declared.
        return null;
    }

    /**
     * @param token
     * @param productId
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public Boolean delete(Token token, String productId) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // DELETE to /manager-products/{productId} with no body. A caught NotFoundException
            // yields null rather than false.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/manager-products/%s", productId), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param productId
     * @return ProductDB
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public ProductDB getManagerProduct(Token token, String productId) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Reads the ProductDB record at the manager-products path that create, update and
            // delete write to, instead of the public Product.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/manager-products/%s", productId), null, null, ProductDB.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerProduct", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerProduct", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param brandId
     * @param options
     * @return GetResult<ProductDB>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public GetResult<ProductDB> getManagerProducts(Token token, String brandId, Map<RequestGetProducts, Object> options) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Manager view of a brand's products at /brands/{brandId}/manager-products, with
            // elements mapped as ProductDB.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/brands/%s/manager-products", brandId), QueryString.fromMap(options), null, ProductDB.class, token);
        }
        catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerProducts", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerProducts", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param options
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public Boolean getManagerBestProducts(Token token, Map<RequestGetBestProducts, Object> options) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Although the request is a GET, only the reply's success flag is returned; no
            // entities are mapped.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.GET, String.format("/manager-products-best"), QueryString.fromMap(options), null, token).getSuccess();
        }
        catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBestProducts", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerBestProducts", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param fromId
     * @param toId
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public Boolean merge(Token token, String fromId, String toId) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // fromId goes before "merge" and toId after it, so fromId "a" and toId "b" give
            // "/manager-products/a/merge/b". Argument order therefore decides which id lands in
            // which segment.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-products/%s/merge/%s", fromId, toId), null, null, token).getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "merge", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "merge", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param fromId
     * @param toId
     * @return Boolean
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public Boolean changeProduct(Token token, String fromId, String toId) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Same layout and error handling as merge, with the segment "change-product" in place
            // of "merge".
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/manager-products/%s/change-product/%s", fromId, toId), null, null, token).getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "changeProduct", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "changeProduct", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param productId
     * @return ProductRankInfo
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     */
    public ProductRankInfo getRankInfo(Token token, String productId) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // GET /manager-products-rank/{productId}, with the reply mapped to ProductRankInfo.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/manager-products-rank/%s", productId), null, null, ProductRankInfo.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getRankInfo", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRankInfo", "", e);
        }

        // null after a caught UnauthorizedException or NotFoundException; BadRequestException
        // propagates.
        return null;
    }
}
