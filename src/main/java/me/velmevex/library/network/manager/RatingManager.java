/*
 * Reads and writes a user's product ratings through the shared AbstractUnpaConnection and lists
 * the products a user has rated. getRating and rating both address /users/{token user
 * uuid}/ratings/{productId} and return only the Float held in the Rating entity. getMyProducts
 * lists products under a user uuid passed in as an argument. Caught exceptions are logged under
 * TAG and turned into null; the rest propagate.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.single.Rating;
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

public class RatingManager {

    /**
     * Simple class name, used as the log source.
     */
    private final static String TAG = RatingManager.class.getSimpleName();

    /**
     * Stays null until getInstance first runs; later calls share the same object.
     */
    private static RatingManager instance = null;

    private RatingManager() {
    }

    public static RatingManager getInstance() {
        if (instance == null) {
            instance = new RatingManager();
        }
        return instance;
    }

    /**
     * @param token
     * @return Float
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     */
    public Float getRating(Token token, String productId) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            // GET on the rating for this product by the token's user, mapped to a Rating.
            Rating rating = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/ratings/%s", token.getUserUuid(), productId), null, null, Rating.class, token);
            // Only the Float inside the Rating is returned. Because NotFoundException and
            // BadRequestException become null, null can also mean no rating was found.
            return rating.getRating();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRating", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getRating", "", e);
        }

        return null;
    }

    /**
     * @param token
     * @param value
     * @return Float
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public Float rating(Token token, String productId, Float value) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // The request body is a Rating carrying just the new value.
            Rating rating = new Rating();
            rating.setRating(value);

            ObjectMapper objectMapper = new ObjectMapper();
            ObjectNode objectNode = objectMapper.convertValue(rating, ObjectNode.class);

            // POST to the same path that getRating reads. The returned Float is the value in the
            // server's reply, not the value passed in.
            rating = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/ratings/%s", token.getUserUuid(), productId), null, objectNode, Rating.class, token);
            return rating.getRating();
        } catch (NotFoundException e) {
            // NotFoundException is turned into null inside the catch; every other declared
            // exception reaches the caller.
            LogManager.debugErrorHandling(TAG, "rating", "", e);

            return null;
        }
    }

    /**
     * @param token
     * @param uuid
     * @param options
     * @return GetResult<Product>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<Product> getMyProducts(Token token, String uuid, Map<RequestGetDefault, Object> options) throws NetworkErrorException, ValidateTokenException {
        try {
            // The path uses the uuid argument, so "u1" gives "/users/u1/ratings". Elements are
            // mapped as Product, not Rating.
            GetResult<Product> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/ratings", uuid), QueryString.fromMap(options), null, Product.class, token);
            return result;

        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getMyProducts", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getMyProducts", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getMyProducts", "", e);
        }

        // null after any of the three caught exceptions; NetworkErrorException and
        // ValidateTokenException propagate.
        return null;
    }
}
