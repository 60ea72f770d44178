/*
 * Sends phone-number authentication calls to the server. Each public method converts a
 * RequestMobileAuthentication into a Jackson ObjectNode and POSTs it through the shared
 * AbstractUnpaConnection instance with the caller's Token. It then returns either the response's
 * success flag or a parsed RequestRegisterInfo. When the server answers with a
 * BadRequestException, the method compares its error code with ExceptionCode values and throws a
 * more specific checked exception, or rethrows the original when no code matches. The two request
 * methods log some failures and then report false, while the confirm methods let every failure
 * reach the caller.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestMobileAuthentication;
import me.velmevex.library.entity.request.RequestRegisterInfo;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.DuplicatedPhoneNumberException;
import me.velmevex.library.exception.error.PhoneNumberAuthenticationNumOfRequestOverError;
import me.velmevex.library.exception.error.PhoneNumberAuthenticationRandomNumberCorrectionException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationTimeOutException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class MobileAuthenticationManager {
    /**
     * Log tag passed to LogManager with every swallowed exception.
     */
    private static final String TAG = "MobileAuthenticationManager";

    /**
     * Single shared manager, created on the first getInstance call and reused afterwards.
     */
    private static MobileAuthenticationManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private MobileAuthenticationManager() {
    }

    public static MobileAuthenticationManager getInstance() {
        // Created only when no instance exists yet; later calls return the same object.
        if (instance == null) {
            instance = new MobileAuthenticationManager();
        }
        return instance;
    }

    /**
     * Request mobile authentication
     *
     * @param token
     * @param requestMobileNumber
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws DuplicatedPhoneNumberException
     * @throws BadRequestException
     * @throws PhoneNumberAuthenticationNumOfRequestOverError
     */
    public Boolean requestAuthentication(Token token, RequestMobileAuthentication requestMobileNumber)
            throws NetworkErrorException, ValidateTokenException, DuplicatedPhoneNumberException, BadRequestException, PhoneNumberAuthenticationNumOfRequestOverError {
        // A fresh ObjectMapper per call; convertValue turns the request bean's properties into a
        // JSON tree that becomes the POST body.
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode node = mapper.convertValue(requestMobileNumber, ObjectNode.class);

            // No query string is passed (null), since all data travels in the body; the result is
            // the server's success flag.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, "/mobile-authentications-request", null, node, token).getSuccess();
        } catch (UnauthorizedException e) {
            // Unauthorized and not-found answers are only logged, and control falls through to
            // return false.
            LogManager.debugErrorHandling(TAG, "requestAuthentication", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "requestAuthentication", "", e);
        } catch (BadRequestException e) {

            // The server's numeric error code decides which specific exception replaces the
            // generic one.
            int errorCode = e.getErrorCode();

            // For example, if the code equals DUPLICATED_PHONE_NUMBER_ERROR's code, the caller
            // receives DuplicatedPhoneNumberException instead of BadRequestException.
            if (errorCode == ExceptionCode.DUPLICATED_PHONE_NUMBER_ERROR.getErrorCode()) {
                throw new DuplicatedPhoneNumberException();
            } else if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_NUM_OF_REQUEST_OVER_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthenticationNumOfRequestOverError();
            }

            // Any other code is rethrown unchanged as the original BadRequestException.
            throw e;
        }

        // Reached only after a logged UnauthorizedException or NotFoundException.
        return false;
    }

    /**
     * Request mobile authentication for payment
     *
     * @param token
     * @param requestMobileNumber
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws BadRequestException
     * @throws NotFoundException
     */
    public Boolean paymentWithoutPgRequestAuthentication(Token token, RequestMobileAuthentication requestMobileNumber)
            throws NetworkErrorException, ValidateTokenException, BadRequestException, NotFoundException {
        // Same conversion as requestAuthentication but a different endpoint; here a
        // NotFoundException from the connection is not caught and propagates to the caller.
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode node = mapper.convertValue(requestMobileNumber, ObjectNode.class);

            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, "/payment-without-pg-mobile-authentications-request", null, node, token).getSuccess();
        } catch (UnauthorizedException e) {
            // An unauthorized answer is logged and the method ends with false.
            LogManager.debugErrorHandling(TAG, "requestAuthentication", "", e);
        } catch (BadRequestException e) {

            int errorCode = e.getErrorCode();

            // A bad request carrying the NOT_FOUND_ERROR code is turned into NotFoundException, so
            // callers handle a direct not-found and this coded bad request through one catch.
            if (errorCode == ExceptionCode.NOT_FOUND_ERROR.getErrorCode()) {
                throw new NotFoundException();
            }

            // Other codes keep the original BadRequestException.
            throw e;
        }

        // Reached only when UnauthorizedException was logged.
        return false;
    }

    /**
     * Confirm authentication
     *
     * @param token
     * @param requestMobileNumber
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     * @throws PhoneNumberAuthentificationTimeOutException
     * @throws PhoneNumberAuthenticationRandomNumberCorrectionException
     */
    public Boolean confirmAuthentication(Token token, RequestMobileAuthentication requestMobileNumber)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException,
            PhoneNumberAuthentificationTimeOutException, PhoneNumberAuthenticationRandomNumberCorrectionException {
        // Unlike the request methods, nothing is swallowed here: unauthorized, not-found and
        // network failures reach the caller, so the method either returns the server's flag or
        // throws.
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode node = mapper.convertValue(requestMobileNumber, ObjectNode.class);

            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, "/mobile-authentications-confirm", null, node, token).getSuccess();
        } catch (BadRequestException e) {

            int errorCode = e.getErrorCode();

            // The time-out code and the random-number-correction code each map to their own
            // exception, so callers can tell an expired attempt from a rejected number.
            if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthentificationTimeOutException();
            } else if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthenticationRandomNumberCorrectionException();
            }

            // Unmatched codes stay a plain BadRequestException.
            throw e;
        }
    }

    /**
     * Confirm authentication and edit
     *
     * @param token
     * @param requestMobileNumber
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     * @throws PhoneNumberAuthentificationTimeOutException
     * @throws PhoneNumberAuthenticationRandomNumberCorrectionException
     */
    public Boolean confirmAuthenticationAndEdit(Token token, RequestMobileAuthentication requestMobileNumber)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException,
            PhoneNumberAuthentificationTimeOutException, PhoneNumberAuthenticationRandomNumberCorrectionException {
        // Same error mapping as confirmAuthentication, but the confirmation is posted under the
        // token's user path, so the token must carry a user UUID.
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode node = mapper.convertValue(requestMobileNumber, ObjectNode.class);

            // For example, a token whose user UUID is abc gives
            // /users/abc/mobile-authentications-confirm; a null UUID is formatted as the text
            // null.
            String url = String.format("/users/%s/mobile-authentications-confirm", token.getUserUuid());
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, url, null, node, token).getSuccess();
        } catch (BadRequestException e) {

            int errorCode = e.getErrorCode();

            if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthentificationTimeOutException();
            } else if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthenticationRandomNumberCorrectionException();
            }

            throw e;
        }
    }

    /**
     * Confirm request register info
     *
     * @param token
     * @param requestMobileNumber
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     * @throws PhoneNumberAuthentificationTimeOutException
     * @throws PhoneNumberAuthenticationRandomNumberCorrectionException
     */
    public RequestRegisterInfo confirmRequestRegisterInfo(Token token, RequestMobileAuthentication requestMobileNumber)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException,
            PhoneNumberAuthentificationTimeOutException, PhoneNumberAuthenticationRandomNumberCorrectionException {
        // Returns the server's parsed RequestRegisterInfo body rather than a success flag; error
        // codes map exactly as in confirmAuthentication.
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode node = mapper.convertValue(requestMobileNumber, ObjectNode.class);

            RequestRegisterInfo response = null;
            // getResponseSingleInstance deserializes the response into the given
            // RequestRegisterInfo class.
            response = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, "/request-register-info", null, node, RequestRegisterInfo.class, token);
            return response;
        } catch (BadRequestException e) {

            int errorCode = e.getErrorCode();

            if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthentificationTimeOutException();
            } else if (errorCode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR.getErrorCode()) {
                throw new PhoneNumberAuthenticationRandomNumberCorrectionException();
            }

            // No matching code, so the caller sees the original bad request.
            throw e;
        }
    }
}
