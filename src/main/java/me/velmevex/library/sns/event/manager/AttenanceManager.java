/*
 * Reads a month's attendance record and posts an attendance check-in through a lazily created
 * singleton. Both requests go over the shared connection with the user's access token. Each method
 * turns Unauthorized and BadRequest failures into a logged fallback value, while not-found,
 * network and token errors are passed on to the caller.
 */
package me.velmevex.library.sns.event.manager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.event.entity.Attendance;
import me.velmevex.library.utils.LogManager;

/**
 * 출석체크 매니저.
 */
public class AttenanceManager {

    private static final String TAG = AttenanceManager.class.getSimpleName();

    private static AttenanceManager instance;

    private AttenanceManager() {
    }

    /**
     * Builds the manager on first use and returns the same instance on each later call.
     */
    public static AttenanceManager getInstance() {
        if (instance == null) {
            instance = new AttenanceManager();
        }

        return instance;
    }

    /**
     * 출석정보 정보 가져오기
     */
    public Attendance getAttendance(Token accessToken, String yearMonth) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // The yearMonth text is inserted unchanged as the last path segment, so a null value
        // becomes the literal path /attendances/null. Unauthorized and BadRequest errors are
        // logged and turned into a null result.
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/attendances/%s", yearMonth), null, null, Attendance.class, accessToken);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAttendance", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getAttendance", "", e);
        }
        return null;
    }

    /**
     * 출석하기.
     */
    public boolean attendance(Token accessToken) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // POSTs to /attendances with no query or body and returns the server's success flag.
        // Unauthorized and BadRequest failures are logged and reported as false, so false can mean
        // either a refused check-in or a failed call.
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/attendances"), null, null, accessToken).getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "attendance", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "attendance", "", e);
        }
        return false;
    }
}
