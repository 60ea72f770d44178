/*
 * Single shared gateway for Naver Pay server calls, where each method builds a path and optional
 * body and hands them with the caller's token to the shared connection. Only the order-id call
 * turns a server error code into its own exception; the other two return whatever the connection
 * gives or throws.
 */
package me.velmevex.library.thirdparty.naverpay.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AnonymousPaymentPriceOverFlow;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.thirdparty.naverpay.entity.reponse.ResponseAddWishList;
import me.velmevex.library.thirdparty.naverpay.entity.reponse.ResponseGetNaverOrderId;
import me.velmevex.library.thirdparty.naverpay.entity.request.RequestGetOrderId;

public class NaverPayManager {

    /**
     * Created on first getInstance call and reused after.
     */
    private static NaverPayManager instance;

    private NaverPayManager () {
    }

    public static NaverPayManager getInstance () {
        if ( instance == null )
            instance = new NaverPayManager();
        return instance;
    }

    public ResponseGetNaverOrderId getNaverOrderId( final Token token, RequestGetOrderId request ) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        // The request becomes a JSON tree through Jackson, so its NON_NULL rule drops unset fields
        // from the posted body.
        final ObjectNode data = new ObjectMapper().convertValue(request, ObjectNode.class);
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/get-naverpay-order-id"), null, data, ResponseGetNaverOrderId.class, token);
        } catch ( BadRequestException e ) {
            // Only the anonymous-price-overflow code is mapped to its own exception type with the
            // server description; any other bad request is rethrown unchanged.
            if ( e.getErrorCode() == ExceptionCode.PAYMENT_ANONYMOUS_PRICE_OVERFLOW.getErrorCode() )
                throw new AnonymousPaymentPriceOverFlow(e.getDescription());
            throw e;
        }
    }

    public ResponseAddWishList addWishList ( final Token token, final String wishListId ) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        // The id goes into the path as given, with no encoding; a null id yields the path ending
        // in "/null".
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/add-naverpay-wish-list/%s", wishListId), null, null, ResponseAddWishList.class, token);
    }

    public String getItems ( final Token token, final String productIds ) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        // The product ids are passed as the query-string argument and the raw response is returned
        // as a String.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/get-naverpay-items"), productIds, null, String.class, token);
    }
}
