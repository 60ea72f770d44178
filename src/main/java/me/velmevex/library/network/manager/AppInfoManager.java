/*
 * Fetches the app info record for one store type from the server through the shared connection
 * singleton. A not-found answer becomes a null result, while network, token-validation,
 * unauthorized and bad-request errors reach the caller.
 */
package me.velmevex.library.network.manager;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.StoreType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class AppInfoManager {

    private static final String TAG = AppInfoManager.class.getSimpleName();

    private static AppInfoManager instance;
    private AppInfoManager() {}
    /**
     * Builds the single instance on the first call and hands back that same object on every later
     * call.
     */
    public static AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    /**
     * The store type's toString text becomes the last path segment, so a type whose text were X
     * requests /appinfos/X. NotFoundException is logged here and the method falls through to
     * return null.
     */
    public AppInfo getAppInfo(StoreType storeType, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/appinfos/%s", storeType.toString()), null, null, AppInfo.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAppInfo", "", e);
        }
        return null;
    }
}
