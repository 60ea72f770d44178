/*
 * Reads the current user's notifications and marks them as read, building each path from the
 * token's user UUID and calling the shared AbstractUnpaConnection.
 */
package me.velmevex.library.network.manager;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetNotifies;
import me.velmevex.library.entity.sns.Notify;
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

public class NotifyManager {
    private static final String TAG = "NotifyManager";

    /**
     * Single shared manager, created by the first getInstance call.
     */
    private static NotifyManager instance;

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }

        return instance;
    }

    /**
     * Filters in params go to the query string; not-found and bad-request answers are logged and
     * give null, while unauthorized propagates.
     */
    public GetResult<Notify> getNotifies(Token token, Map<RequestGetNotifies, Object> params) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            // For example, user UUID u1 gives GET /users/u1/notifies.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/notifies", token.getUserUuid()), QueryString.fromMap(params), null, Notify.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getNotifies", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getNotifies", "", e);
        }

        return null;
    }

    /**
     * Returns a primitive boolean, so the fallback is false, never null.
     */
    public boolean readNotify(Token token, String notifyUuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException {
        try {
            // POST with no body; the notify UUID is the last path segment, as in
            // /users/u1/read-notify/n9.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                    String.format("/users/%s/read-notify/%s", token.getUserUuid(), notifyUuid), null, null, token).getSuccess();
        } catch (BadRequestException e) {
            // A bad request is logged and reported as false; not-found and unauthorized reach the
            // caller.
            LogManager.debugErrorHandling(TAG, "readNotify", "", e);
        }

        return false;
    }
}
