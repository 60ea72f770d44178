/*
 * Fetches admin commerce change logs over the shared AbstractUnpaConnection and returns them as a
 * GetResult of ChangeLog. Callers get the single instance through getInstance, then call list with
 * a token, an optional uuid and cursor or limit query values.
 */
package me.velmevex.library.admin.commerce.changelogs.manager;

import java.util.Map;

import me.velmevex.library.admin.commerce.changelog.entity.ChangeLog;
import me.velmevex.library.admin.commerce.changelogs.request.type.RequestGetChangeLogs;
import me.velmevex.library.entity.Token;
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
import me.velmevex.library.utils.TextUtils;

public class ChangeLogsManager {
    private static final String TAG = "ChangeLogsManager";
    /**
     * Created on the first getInstance call and reused on every call after that.
     */
    private static ChangeLogsManager instance;

    public static ChangeLogsManager getInstance() {
        if (instance == null) {
            instance = new ChangeLogsManager();
        }
        return instance;
    }

    private ChangeLogsManager() {

    }
    /**
     * 수정 이력
     *
     * @param uuid UUID
     * @return  Result
     */
    public GetResult<ChangeLog> list(Token token, String uuid, Map<RequestGetChangeLogs, Object> request_query) throws NetworkErrorException, ValidateTokenException
    {
        // NotFound, Unauthorized and BadRequest errors are logged and lead to a null return;
        // NetworkErrorException and ValidateTokenException pass through to the caller.
        try {
            // An empty uuid gives /admin-commerce-change-logs; the uuid abc gives
            // /admin-commerce-change-logs/abc.
            String path = String.format("/admin-commerce-change-logs%s", (TextUtils.isEmpty(uuid)) ? "" : String.format("/%s", uuid));
            // Sends a GET with the key map turned into a query string and no body, and parses the
            // response as ChangeLog.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, path, QueryString.fromMap(request_query), null, ChangeLog.class, token);
        } catch (NotFoundException error) {
            LogManager.debugErrorHandling(TAG, "list", "", error);
        } catch (UnauthorizedException error) {
            LogManager.debugErrorHandling(TAG, "list", "", error);
        } catch (BadRequestException error) {
            LogManager.debugErrorHandling(TAG, "list", "", error);
        }

        // Reached only after one of the three caught errors, so callers must handle a null result.
        return null;
    }
}
