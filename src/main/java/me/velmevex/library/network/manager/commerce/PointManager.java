/*
 * Point balance and point-usage calls to the remote service, each going through the shared
 * AbstractUnpaConnection with the caller's token. The user reads build their path from
 * token.getUserUuid(), so they refer to the token's own user. The provide call posts a
 * Jackson-converted form, and the admin listing reads /provide-points with the same filter keys as
 * the user listing. The read methods log unauthorized and bad-request errors and return null,
 * while providePoint lets every declared exception through.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.admin.commerce.point.entity.AdminPointUsage;
import me.velmevex.library.admin.commerce.point.request.RequestProvidePoint;
import me.velmevex.library.commerce.point.request.type.RequestReadPointUsages;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.library.entity.commerce.point.PointUsage;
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

/**
 * Holds only the lazily created shared instance besides the log tag.
 */
public class PointManager {
    private static final String TAG = "PointManager";


    private static PointManager instance;

    /**
     * Creates the single manager lazily; later calls return the same object.
     */
    public static PointManager getInstance() {
        if(instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    private PointManager() {
    }


    /**
     * Reads the point information of the user whose uuid the token carries; unauthorized and
     * bad-request answers are logged and yield null, so callers must treat null as a failed read.
     */
    public PointInfo getPointInfo(Token token) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        PointInfo result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/points/%s", token.getUserUuid()),
                    null,
                    null,  PointInfo.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getPointInfo", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getPointInfo", "", e);
        }
        return result;
    }

    /**
     * Lists the token owner's point usages, with the binder's RequestReadPointUsages entries as
     * query parameters; errors are handled as in getPointInfo.
     */
    public GetResult<PointUsage> listPointUsages(Token token, Map<RequestReadPointUsages, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<PointUsage> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/point-usages", token.getUserUuid()),
                    QueryString.fromMap(binder),
                    null, PointUsage.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "listPointUsages", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "listPointUsages", "", e);
        }
        return result;
    }

    /**
     * Posts a point grant and returns the server's success flag; nothing is caught, so failed
     * requests surface as the declared exceptions and false comes only from the server's own flag.
     */
    public boolean providePoint(Token token, RequestProvidePoint form) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {

        ObjectNode node = new ObjectMapper().convertValue(form, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/provide-point"),
                null, node, token).getSuccess();
    }


    /**
     * Admin listing of point provisions mapped to AdminPointUsage; its path does not use the
     * token's uuid, and errors are handled as in listPointUsages.
     */
    public GetResult<AdminPointUsage> listAdminPointUsages(Token token, Map<RequestReadPointUsages, Object> binder) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        GetResult<AdminPointUsage> result = null;
        try {
            result =  AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/provide-points"),
                    QueryString.fromMap(binder),
                    null, AdminPointUsage.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "listAdminPointUsages", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "listAdminPointUsages", "", e);
        }
        return result;
    }

}
