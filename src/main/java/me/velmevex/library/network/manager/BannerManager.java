/*
 * Reads banner lists from the server, either every banner or those of one banner type filtered by
 * query conditions, and creates a banner from a request object. Requests go through the shared
 * connection singleton with the caller's token. The reads log not-found, unauthorized and
 * bad-request errors and return null, letting network and token-validation errors propagate. post
 * catches every exception and reports false.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestPostBanner;
import me.velmevex.library.entity.request.type.RequestBanners;
import me.velmevex.library.entity.type.BannerType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class BannerManager {

    private static final String TAG = BannerManager.class.getSimpleName();

    private static BannerManager instance;
    private BannerManager() {}
    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /**
     * Takes the entity list straight from the result of GET /banners with no query string. Each of
     * the three caught errors is only logged, and the method then returns null.
     */
    public List<Banner> getBanners(Token token) throws NetworkErrorException, ValidateTokenException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/banners"), null, null, Banner.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        }
        return null;
    }

    /**
     * The banner type's text becomes the path segment. QueryString.fromMap turns the map into the
     * query string, so filters are keyed by RequestBanners constants rather than free strings. The
     * errors are handled as in the no-filter overload.
     */
    public List<Banner> getBanners(Token token, BannerType bannerType, Map<RequestBanners, Object> requestBannersMap) throws NetworkErrorException, ValidateTokenException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/banners/%s", bannerType.toString()), QueryString.fromMap(requestBannersMap), null, Banner.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getBanners", "", e);
        }
        return null;
    }

    /**
     * Serialises the request into a JSON tree and posts it to /banners. Any exception in the try,
     * including a conversion failure, is logged and returns false.
     */
    public Boolean post(Token token, RequestPostBanner requestBanner) {
        try {
            ObjectNode node = new ObjectMapper().convertValue(requestBanner, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/banners"), null, node, token).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
            return false;
        }
    }
}
