/*
 * Payment-side calls to the remote service: building a payment request from goods, refreshing its
 * price, paying without a PG, cancelling, returning or exchanging goods, calculating amounts, and
 * reporting PG results. Each method converts its request bean to a JSON tree with Jackson and
 * POSTs it through the shared AbstractUnpaConnection with the caller's token. Two methods
 * translate specific server error codes carried by BadRequestException into dedicated exceptions,
 * and a few log and swallow NotFoundException. The cancel, return, exchange and calculation calls
 * let every declared exception through.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.pg.PGResult;
import me.velmevex.library.entity.request.commerce.RequestCalCancel;
import me.velmevex.library.entity.request.commerce.RequestCalReturn;
import me.velmevex.library.entity.request.commerce.RequestCancel;
import me.velmevex.library.entity.request.commerce.RequestCancelAll;
import me.velmevex.library.entity.request.commerce.RequestExchange;
import me.velmevex.library.entity.request.commerce.RequestRefreshPayment;
import me.velmevex.library.entity.request.commerce.RequestReturnGoods;
import me.velmevex.library.entity.request.commerce.RequestWithoutPGPayment;
import me.velmevex.library.entity.response.commerce.CancelCalPrice;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AnonymousPaymentPriceOverFlow;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationNotRegisterPhoneNUmberException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

/**
 * Stateless except for the lazily created shared instance that getInstance returns.
 */
public class PaymentManager {
    private static final String TAG = "PaymentManager";
    private static PaymentManager instance;

    /**
     * Creates the manager on first use; since the constructor is private, this is the only source
     * of instances.
     */
    public static PaymentManager getInstance() {
        if(instance == null) {
            instance = new PaymentManager();
        }

        return instance;
    }

    private PaymentManager() {
    }


    public RequestPayment postGetPayment(Token token, List<AbstractGoods> modelList) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        // Wraps the goods in a CompositeGoods and uses its request form as the JSON body posted to
        // /get-payment, so the server builds the RequestPayment that is returned.
        ObjectNode node = new ObjectMapper().convertValue(new CompositeGoods().withGoods(modelList).getRequestForm(), ObjectNode.class);

        RequestPayment entity = null;
        try {
            entity = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/get-payment"),
                    null, node, RequestPayment.class, token);
        } catch (BadRequestException e) {
            // When a bad request carries the same code as PAYMENT_ANONYMOUS_PRICE_OVERFLOW, it is
            // rethrown as AnonymousPaymentPriceOverFlow with the server's description, so callers
            // can handle that case on its own; any other code is rethrown unchanged.
            if(e.getErrorCode() == ExceptionCode.PAYMENT_ANONYMOUS_PRICE_OVERFLOW.getErrorCode()) {
                throw new AnonymousPaymentPriceOverFlow(e.getDescription());
            } else {
                throw e;
            }
        }


        return entity;
    }

    /**
     * Posts the refresh form and returns the repriced RequestPayment; a not-found answer is logged
     * and gives null, and other errors propagate.
     */
    public RequestPayment postRefreshPaymentPrice(Token token, RequestRefreshPayment form) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        RequestPayment payment = null;
        try {
            ObjectNode node = new ObjectMapper().convertValue(form, ObjectNode.class);
            payment = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/refresh-payment-price"),
                    null, node, RequestPayment.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "postRefreshPaymentPrice", "", e);
        }
        return payment;
    }

    /**
     * Returns a boxed Boolean: the response's success flag, or null when the server answers not
     * found, so that case stays distinct from an explicit false.
     */
    public Boolean paymentWithoutPG(Token token, RequestWithoutPGPayment payment) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, PhoneNumberAuthentificationNotRegisterPhoneNUmberException {
        try {
            ObjectNode node = new ObjectMapper().convertValue(payment, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/payment-without-pg"),
                    null, node, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "paymentWithoutPG", "", e);
        } catch (BadRequestException e) {
            // The phone-number registration error code becomes its own checked exception; other
            // bad requests pass through as they are.
            if(e.getErrorCode() == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NOT_REGISTER_PHONE_NUMBER_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthentificationNotRegisterPhoneNUmberException();
            } else {
                throw e;
            }
        }
        return null;
    }

    /**
     * Cancels using the cancel-all form and returns the resulting Cancel record; nothing is caught
     * here.
     */
    public Cancel cancelAll(Token token, RequestCancelAll posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return    AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/cancel-payment-all"),
                null, node, Cancel.class, token);


    }

    /**
     * Cancel at /cancel-payment, with the same flow and propagation as cancelAll.
     */
    public Cancel cancel(Token token, RequestCancel posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return       AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/cancel-payment"),
                null, node, Cancel.class, token);

    }public Cancel returnGoods(Token token, RequestReturnGoods posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The return request goes to /return-payment and, like the cancel calls, is answered with
        // a Cancel record.
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return       AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/return-payment"),
                null, node, Cancel.class, token);

    }
    /**
     * An exchange is also answered with a Cancel record, and every declared error propagates.
     */
    public Cancel exchange(Token token, RequestExchange posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return       AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/exchange-payment"),
                null, node, Cancel.class, token);

    }
    //cal-cancel-payment

    public CancelCalPrice calCancel(Token token, RequestCalCancel posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Posts the cancel form to the calculation endpoint and returns the server's
        // CancelCalPrice; nothing is computed locally.
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return    AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/cal-cancel-payment"),
                null, node, CancelCalPrice.class, token);

    }



    /**
     * Return counterpart of calCancel, sharing the CancelCalPrice response type.
     */
    public CancelCalPrice calReturn(Token token, RequestCalReturn posConf) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(posConf, ObjectNode.class);

        return       AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/cal-return-payment"),
                null, node, CancelCalPrice.class, token);

    }

    /**
     * Reports a PG result to /result-payment. The response is discarded, so success shows only as
     * the absence of an exception, and a not-found answer is logged and ignored.
     */
    public void payment(Token token, PGResult pgResult) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode node = new ObjectMapper().convertValue(pgResult, ObjectNode.class);
            AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                    String.format("/result-payment"),
                    null, node, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "payment", "", e);
        }
    }

    /**
     * Web variant of payment that posts the same PGResult to its own endpoint with identical
     * handling.
     */
    public void paymentWeb(Token token, PGResult pgResult) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode node = new ObjectMapper().convertValue(pgResult, ObjectNode.class);
            AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                    String.format("/result-payment-web"),
                    null, node, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "paymentWeb", "", e);
        }
    }


    /**
     * Posts the PG result to the vbank result endpoint; handling matches payment.
     */
    public void vBankPayment(Token token, PGResult pgResult) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode node = new ObjectMapper().convertValue(pgResult, ObjectNode.class);
            AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                    String.format("/result-vbank-payment"),
                    null, node, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "vBankPayment", "", e);
        }
    }










}
