/*
 * Wraps the signed-in user's cart endpoints. Each method builds a request path, usually from the
 * token's user UUID. Where a body is needed, it turns a request form into a Jackson ObjectNode. It
 * then passes everything, with the token, to the shared AbstractUnpaConnection singleton. Reads
 * (get, getNumOfGoodsInCart) log NotFoundException and BadRequestException and return null. The
 * write methods log only NotFoundException and return null or false for it, letting
 * BadRequestException reach the caller. The class keeps no state besides its singleton, so its
 * methods can be called in any order.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.commerce.cart.request.RequestPostCart;
import me.velmevex.library.commerce.cart.request.RequestPostCarts;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.request.commerce.RequestRefreshCart;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class CartManager {

    /**
     * Log tag passed to LogManager.debugErrorHandling so the handled errors below can be traced to
     * this class.
     */
    private static final String TAG = CartManager.class.getSimpleName();

    /**
     * Stays null until the first getInstance call. That call creates the single shared manager,
     * which is reused afterwards.
     */
    private static CartManager instance = null;

    private CartManager() {}

    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /**
     * Sends GET /users/{userUuid}/carts and maps the reply to a Cart. A null return means the
     * server answered not-found or bad-request, so callers must check for it. Network,
     * token-validation and unauthorized failures are still thrown.
     */
    public Cart get(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/carts", token.getUserUuid()),
                    null,
                    null,
                    Cart.class,
                    token
            );
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }

    /**
     * Posts one cart entry to an item-level path. For example, user UUID "u1" and request UUID
     * "c9" give "/users/u1/carts/c9". The body is the request's form converted to an ObjectNode,
     * and the result is the response's success flag. Not-found yields false, while bad-request
     * propagates to the caller.
     */
    public boolean post(Token token, RequestPostCart request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode objNode = (new ObjectMapper()).convertValue(request.getRequestForm(), ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/users/%s/carts/%s", token.getUserUuid(), request.getUuid()),
                    null,
                    objNode,
                    token
            ).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        }
        return false;
    }

    /**
     * Same flow as the single-entry post, but it targets the collection path
     * /users/{userUuid}/carts, with no item UUID. It sends the form of a RequestPostCarts.
     */
    public boolean post(Token token, RequestPostCarts request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode objNode = (new ObjectMapper()).convertValue(request.getRequestForm(), ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/users/%s/carts", token.getUserUuid()),
                    null,
                    objNode,
                    token
            ).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        }
        return false;
    }

    /**
     * Wraps the given goods in a RequestRefreshCart and posts its form to /refresh-cart, which is
     * not scoped to a user. It returns the Cart the server builds from those goods, or null on
     * not-found.
     */
    public Cart postRefreshCart(Token token, List<AbstractGoods> goodsList) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode objNode = (new ObjectMapper()).convertValue(
                    new RequestRefreshCart().withGoods(goodsList).getRequestForm(), ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/refresh-cart"),
                    null,
                    objNode,
                    Cart.class,
                    token
            );
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "postRefreshCart", "", e);
        }
        return null;
    }

    /**
     * Reads the cart item count from /users/{userUuid}/carts-item-count. The boxed Integer lets a
     * null failure result be told apart from an empty cart, which returns 0.
     */
    public Integer getNumOfGoodsInCart(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/carts-item-count", token.getUserUuid()),
                    null,
                    null,
                    Integer.class,
                    token
            );
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getNumOfGoodsInCart", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getNumOfGoodsInCart", "", e);
        }
        return null;
    }

    /**
     * Sends DELETE to the same collection path that get reads. It returns the success flag, or
     * false on not-found, and bad-request propagates.
     */
    public Boolean clearCart(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.DELETE,
                    String.format("/users/%s/carts", token.getUserUuid()),
                    null,
                    null,
                    token
            ).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "clearCart", "", e);
        }
        return false;
    }
}
