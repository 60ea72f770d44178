/*
 * Triggers the server-side /print-unpa-counts action with a bodiless POST through the shared
 * AbstractUnpaConnection, from a lazily created single instance.
 */
package me.velmevex.library.network.manager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class UnpaCountManager {
    private static final String TAG = UnpaCountManager.class.getSimpleName();
    private static UnpaCountManager instance;


    private UnpaCountManager() {}

    /**
     * Creates the instance on the first call and hands back the same one afterwards.
     */
    public static UnpaCountManager getInstance() {
        if (instance == null) instance = new UnpaCountManager();
        return instance;
    }

    /**
     * Returns the response's success flag. A NotFoundException is logged under the label
     * reportUnpaCounts and gives null; every other declared failure reaches the caller.
     */
    public Boolean reportUnpaCountsToSlack(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, "/print-unpa-counts", null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "reportUnpaCounts", "", e);
        }
        return null;
    }
}
