/*
 * Fetches the single Newest object from the server's /newest endpoint with a GET through the
 * shared AbstractUnpaConnection, using one lazily created manager instance.
 */
package me.velmevex.library.network.manager;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class NewestManager {
    private static final String TAG = "NewestManager";

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static NewestManager instance;

    private NewestManager() {
    }

    public static NewestManager getInstance() {
        if (instance == null) {
            instance = new NewestManager();
        }

        return instance;
    }

    /**
     * Unauthorized and bad-request answers are logged and become a null result; not-found, network
     * and token-validation failures reach the caller.
     */
    public Newest get(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        try {
            // No query string or body; the response is parsed into a Newest.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/newest"), null, null, Newest.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }

        // Reached only after one of the two logged failures above.
        return null;
    }
}
