/*
 * Reads and toggles a per-user alarm flag on a target, addressed by the user UUID held in the
 * caller's Token and the target UUID. It uses the shared AbstractUnpaConnection from a lazily
 * created single instance. All three methods hit the same /users/{user}/sale-alarms/{target} path
 * with GET, POST or DELETE and return the SaleAlarm body's isSaleAlarm flag. Only the read method
 * catches NotFound and BadRequest, logging them and answering false.
 */
package me.velmevex.library.network.manager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.single.SaleAlarm;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class SaleAlarmManager {
    private static final String TAG = SaleAlarmManager.class.getSimpleName();
    private static SaleAlarmManager instance;


    private SaleAlarmManager() {}

    /**
     * Lazily creates the single instance on first use and returns it afterwards.
     */
    public static SaleAlarmManager getInstance() {
        if (instance == null) instance = new SaleAlarmManager();
        return instance;
    }

    /**
     * Queries the current state. A NotFoundException and a BadRequestException both log and return
     * false, so false does not tell those cases apart from an alarm that is off.
     */
    public boolean isSaleAlarm(Token token, String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/sale-alarms/%s", token.getUserUuid(), targetUuid), null, null, SaleAlarm.class, token).getIsSaleAlarm();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "isSaleAlarm", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "isSaleAlarm", "", e);
        }
        return false;
    }

    /**
     * POST creates the alarm and returns the flag as the server reports it after the call; every
     * declared error propagates.
     */
    public boolean saleAlarm(Token token, String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/sale-alarms/%s", token.getUserUuid(), targetUuid), null, null, SaleAlarm.class, token).getIsSaleAlarm();
    }

    /**
     * DELETE on the same path removes the alarm and returns the flag as the server reports it
     * after the delete.
     */
    public boolean unSaleAlarm(Token token, String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/sale-alarms/%s", token.getUserUuid(), targetUuid), null, null, SaleAlarm.class, token).getIsSaleAlarm();
    }
}
