/*
 * Wraps the sale-info REST endpoints: single read, list query, the current user's list, create,
 * update and delete. Each method passes a path, query string, body and token to the shared
 * AbstractUnpaConnection. It catches some HTTP error exceptions, logs them and returns null, and
 * lets the others propagate. Callers therefore must handle both a null result and the declared
 * exceptions.
 */
package me.velmevex.library.sns.plussaleinfo.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.request.RequestCreatePlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.request.type.RequestQuerySaleInfo;
import me.velmevex.library.sns.plussaleinfo.request.type.RequestQuerySaleInfos;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class PlusSaleInfoManager {
    private static final String TAG = PlusSaleInfoManager.class.getSimpleName();

    private static PlusSaleInfoManager instance;

    private PlusSaleInfoManager() {
    }

    /**
     * The single instance is created on first use. The manager holds no state besides this
     * instance.
     */
    public static PlusSaleInfoManager getInstance() {
        if (instance == null) {
            instance = new PlusSaleInfoManager();
        }
        return instance;
    }

    /**
     * 할인 정보 세부 요청
     *
     * @param token         인증 토큰
     * @param plusSaleInfoUuid       세일 정보 uuid
     * @param queryParams   쿼리 Map
     */
    public PlusSaleInfo read(Token token, String plusSaleInfoUuid, Map<RequestQuerySaleInfo, Object> queryParams) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // Unauthorized and bad-request errors are logged and turned into a null result. Not-found
        // propagates to the caller, as do network and token errors.
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/plussaleinfos/%s", plusSaleInfoUuid),
                    QueryString.fromMap(queryParams),
                    null,
                    PlusSaleInfo.class,
                    token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }

    /**
     * 할인 정보 목록 조회
     *
     * @param token         인증 토큰
     * @param queryParams   쿼리 Map
     */
    public GetResult<PlusSaleInfo> query(Token token, Map<RequestQuerySaleInfos, Object> queryParams) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        // The catch set differs from read. Here not-found and unauthorized are logged and turned
        // into null, while bad-request propagates.
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/plussaleinfos"),
                    QueryString.fromMap(queryParams),
                    null,
                    PlusSaleInfo.class,
                    token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " query", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, " query", "", e);
        }
        return null;
    }

    /**
     * 유저 소유 할인 정보 목록 조회
     * 인증 토큰 필요
     *
     * @param token         인증 토큰
     * @param queryParams   쿼리 Map
     */
    public GetResult<PlusSaleInfo> getMyPlusSaleInfos(Token token, Map<RequestGetDefault, Object> queryParams) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // The path is built from the token's own user uuid, so the token must be non-null and
            // carry the user uuid.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/plussaleinfos", token.getUserUuid()),
                    QueryString.fromMap(queryParams),
                    null,
                    PlusSaleInfo.class,
                    token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " getMyPlusSaleInfos", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, " getMyPlusSaleInfos", "", e);
        }
        return null;
    }

    /**
     * 할인 정보 생성
     *
     * @param token     인증 토큰
     * @param plusSaleInfo   생성 요청 바디
     * @param fileList  첨부파일
     */
    public Boolean create(Token token, RequestCreatePlusSaleInfo plusSaleInfo, List<File> fileList) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        // The request object is turned into a JSON tree with a new ObjectMapper on each call, so
        // mapping settings from elsewhere do not apply here.
        ObjectNode body = new ObjectMapper().convertValue(plusSaleInfo, ObjectNode.class);
        // A null file list is replaced with an empty one, so the connection always receives a
        // list.
        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        try {
            // Returns the success flag of the POST response. Not-found is logged and returns null.
            // Every other declared exception propagates.
            return AbstractUnpaConnection.getInstance()
                    .getResponse(AbstractSecurity.HttpMethodName.POST,
                            String.format("/plussaleinfos"),
                            null,
                            body,
                            token, fileList)
                    .getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " create", "", e);

        }

        return null;
    }

    /**
     * 할인 정보 수정
     *
     * @param token     인증 토큰
     * @param plusSaleInfoUuid   세일 정보 uuid
     * @param plusSaleInfo   수정 요청 바디
     * @param fileList  첨부파일
     */
    public Boolean update(Token token, String plusSaleInfoUuid, RequestCreatePlusSaleInfo plusSaleInfo, List<File> fileList) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        // Same body conversion as create. The whole request object is sent in the PUT to the
        // item's path.
        ObjectNode body = new ObjectMapper().convertValue(plusSaleInfo, ObjectNode.class);

        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        try {
            // Returns the response's success flag. Not-found is logged and yields null instead of
            // an exception.
            return AbstractUnpaConnection.getInstance()
                    .getResponse(AbstractSecurity.HttpMethodName.PUT,
                            String.format("/plussaleinfos/%s", plusSaleInfoUuid),
                            null,
                            body,
                            token, fileList)
                    .getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " update", "", e);
        }
        return null;
    }

    /**
     * 할인 정보 삭제
     *
     * @param token 인증 토큰
     * @param plusSaleInfoUuid   세일 정보 uuid
     */
    public Boolean delete(Token token, String plusSaleInfoUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // No query string, body or file list is sent. Not-found is logged and returns null,
            // while unauthorized and bad-request propagate.
            return AbstractUnpaConnection.getInstance()
                    .getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/plussaleinfos/%s", plusSaleInfoUuid), null, null, token)
                    .getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " delete", "", e);
        }
        return null;
    }
}
