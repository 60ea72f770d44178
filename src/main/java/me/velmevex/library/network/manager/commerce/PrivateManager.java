/*
 * Wraps the refund-account, phone-number, encryption-request and bank-list endpoints as blocking
 * calls. Each call passes a fixed path, an optional Jackson-converted request body and the
 * caller's token to the shared AbstractUnpaConnection singleton. Every method turns a
 * NotFoundException into a logged null or false. Network, token-validation, unauthorized and
 * bad-request exceptions propagate to the caller. The class keeps no state besides its lazily
 * created singleton, so calls can be made in any order once a token is held.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.pg.PayEncData;
import me.velmevex.library.entity.commerce.security.BankInfo;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.entity.request.commerce.RequestGetPayEncData;
import me.velmevex.library.entity.request.commerce.RequestGetPhoneNumberEncData;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class PrivateManager {

    /**
     * Passed as the first argument to each LogManager.debugErrorHandling call so the logged
     * not-found cases are tagged with this class's simple name.
     */
    private static final String TAG = PrivateManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and returned unchanged by every later call; it carries
     * no fields, so all callers share the same stateless object.
     */
    private static PrivateManager instance;
    private PrivateManager() {}
    public static PrivateManager getInstance() {
        if(instance == null)
            instance = new PrivateManager();
        return instance;
    }

    /*
        환불계좌
     */
    public RefundAccount getRefundAccount(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // A not-found answer is reported as null, so callers must treat null as absence of a
            // refund account rather than as a failure; every other listed exception reaches the
            // caller.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/refund-accounts"), null, null, RefundAccount.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRefundAccount", "", e);
            return null;
        }
    }

    public boolean storeRefundAccount(Token token, RefundAccount refundAccount) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // Jackson's convertValue turns the RefundAccount bean into a JSON tree that becomes
            // the POST body; a new ObjectMapper is built on every call rather than shared.
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode objectNode = mapper.convertValue(refundAccount, ObjectNode.class);

            UnpaResponse response = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/refund-accounts"), null, objectNode, token);
            // The result is the response's success flag; because a not-found answer is folded into
            // false below, false alone cannot tell a refused store from a not-found reply.
            return response.getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "storeRefundAccount", "", e);
            return false;
        }
    }


    /**
     * 휴대폰 본인 인증과 관련된 정보를 가져오는 메소드
     *
     * @param token 발급된 유저토큰
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public PhoneNumber getPhoneNumber(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // Same request shape as getRefundAccount but read as a PhoneNumber; null again means
            // the server answered not found.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/phone-numbers"), null, null, PhoneNumber.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getPhoneNumber", "", e);
            return null;
        }
    }

    /**
     * 휴대폰 본인 인증과 관련된 정보를 가져오는 메소드
     *
     * @param adminToken 발급된 어드민토큰
     * @param phoneNumberUuid 전화번호 고유값
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public PhoneNumber getAdminPhoneNumberPhoneNumber(Token adminToken, String phoneNumberUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // phoneNumberUuid is inserted into the path by %s exactly as given, with no encoding,
            // so it must already be path-safe; a null uuid produces the literal segment "null".
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/admin-phone-numbers/%s", phoneNumberUuid), null, null, PhoneNumber.class, adminToken);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getPhoneNumber", "", e);
            return null;
        }
    }



    /**
     * 전화번호 암호화 데이터를 요청함.
     *
     * @param token
     * @param requestGetPhoneNumberEncData
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public String getPhoneNumberEncData(Token token, RequestGetPhoneNumberEncData requestGetPhoneNumberEncData) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The request object is converted to a JSON tree and sent as the POST body.
            ObjectNode objectNode = mapper.convertValue(requestGetPhoneNumberEncData, ObjectNode.class);

            // The response is requested as String.class rather than an entity type, so the caller
            // receives the encrypted data as a plain string, or null on not found.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/get-phone-number-enc-data"), null, objectNode, String.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getPhoneNumberEncData", "", e);
            return null;
        }
    }

    /**
     * PG 의 거래 정보 암호화 요청하는 메소드
     *
     * @param token
     * @param requestGetPayEncData  거래 정보 요청 오브젝트
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public PayEncData getPayEncData(Token token, RequestGetPayEncData requestGetPayEncData) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode objectNode = mapper.convertValue(requestGetPayEncData, ObjectNode.class);

            // Same pattern as getPhoneNumberEncData, but the response is read into a PayEncData
            // entity.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/get-pay-enc-data"), null, objectNode, PayEncData.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getPayEncData", "", e);
            return null;
        }
    }

    public List<BankInfo> listBankInfos(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // getResponseResult reads a list response; only getEntities() is kept and the rest of
            // the GetResult is discarded, with null returned on not found.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/bank-infos"), null, null, BankInfo.class, token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "listBankInfos", "", e);
            return null;
        }
    }
}
