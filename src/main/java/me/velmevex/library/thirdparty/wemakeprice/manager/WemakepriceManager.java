/*
 * Fetches a feed-specific ad payload from the backend as a WemakepriceEntity through the shared
 * connection singleton. The manager itself is a lazily created singleton that holds no state.
 */
package me.velmevex.library.thirdparty.wemakeprice.manager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AnonymousPaymentPriceOverFlow;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.thirdparty.wemakeprice.entity.WemakepriceEntity;

public class WemakepriceManager {
    private static WemakepriceManager instance;
    private WemakepriceManager() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WemakepriceManager getInstance() {
        if(instance == null) {
            instance = new WemakepriceManager();
        }

        return instance;
    }

    public WemakepriceEntity getAdWemakeprice(Token token, FeedType feedType)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException,
            BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        // The feed type's toString() becomes the feedType value inside the path; the GET passes no
        // separate query or body, and every listed exception reaches the caller unchanged.
        String url = String.format("/wemakeprice-homes?feedType=%s", feedType.toString());

        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, url, null, null, WemakepriceEntity.class, token);
    }
}
