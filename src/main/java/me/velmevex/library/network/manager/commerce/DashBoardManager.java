/*
 * Reads commerce dashboard data for a date key, either the overall dashboard or the caller's own
 * ("me") view, through the shared AbstractUnpaConnection singleton. Only UnauthorizedException
 * reaches the caller. Network, token-validation, bad-request and not-found failures print a stack
 * trace and return null, so callers must check for null.
 */
package me.velmevex.library.network.manager.commerce;

import me.velmevex.library.admin.commerce.dashboard.entity.DashBoard;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;

public class DashBoardManager {


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DashBoardManager instance ;

    private DashBoardManager(){}

    public static DashBoardManager getInstance(){
        if (null == instance) {
            instance = new DashBoardManager();
        }
        return instance;
    }

    /**
     * dateInfo is inserted into the path as given; for example, "x" gives GET
     * /admin-commerce-dashboards/x. The reply is mapped to a DashBoard.
     */
    public DashBoard get(Token token, String dateInfo ) throws UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/admin-commerce-dashboards/%s" , dateInfo), null, null, DashBoard.class, token);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        } catch (ValidateTokenException e) {
            e.printStackTrace();
        } catch (BadRequestException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return null ;
    }

    /**
     * Same flow as get, with a "me" segment before the date key, giving
     * /admin-commerce-dashboards/me/{dateInfo}.
     */
    public DashBoard getMy(Token token, String dateInfo ) throws UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/admin-commerce-dashboards/me/%s" , dateInfo), null, null, DashBoard.class, token);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        } catch (ValidateTokenException e) {
            e.printStackTrace();
        } catch (BadRequestException e) {

            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return null ;

    }

}
