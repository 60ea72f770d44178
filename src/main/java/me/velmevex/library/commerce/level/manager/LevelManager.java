/*
 * Wraps three level-related HTTP calls on the shared AbstractUnpaConnection: reading the caller's
 * level, posting a new level, and asking for level coupons to be downloaded. Each call passes the
 * given token. Each method catches only its listed exception types, logs them through LogManager
 * under TAG and returns null. Other exceptions reach the caller. Callers must therefore treat a
 * null result as a handled failure rather than an answer. The single instance comes from
 * getInstance.
 */
package me.velmevex.library.commerce.level.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.library.commerce.level.entity.request.RequestPostLevel;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class LevelManager {
    private static final String TAG = "LevelManager";
    private static LevelManager instance;

    private LevelManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LevelManager getInstance() {
        if (instance == null) {
            instance = new LevelManager();
        }

        return instance;
    }

    public Level getMyLevel(Token accessToken) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            // Sends GET /my-level with no query or body and maps the reply to one Level. An
            // unauthorized or bad-request failure is logged and falls through to the null return.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/my-level"), null, null, Level.class, accessToken);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, " getMyLevel", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, " getMyLevel", "", e);
        }

        return null;
    }

    public Boolean create(Token token, RequestPostLevel requestPostLevel) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        // A new Jackson ObjectMapper turns the request object into a JSON tree, which becomes the
        // POST body.
        ObjectNode root = new ObjectMapper().convertValue(requestPostLevel, ObjectNode.class);

        try {
            // Returns the response's success flag. A NotFoundException is logged and turns into
            // null, so the result can be true, false or null.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/levels"), null, root, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " create", "", e);
        }

        return null;
    }

    public Boolean downloadCoupons(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // A body-less POST that follows the same rule as create: not-found gives null, the
            // other failures propagate.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/download-level-coupons"), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " downloadCoupons", "", e);
        }

        return null;
    }
}
