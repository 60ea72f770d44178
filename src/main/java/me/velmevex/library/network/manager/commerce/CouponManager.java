/*
 * Calls the coupon endpoints on the shared AbstractUnpaConnection singleton: user coupon
 * registration, listing, single lookup, code generation, offline use, manager posting and
 * registration, and upload of an Excel file of random numbers. Bodies are built by converting
 * request objects to Jackson ObjectNodes, and the token is passed on every call. The two register
 * methods turn the server's bad-request error codes into specific duplicated, not-found or expired
 * exceptions. The other methods mostly log unauthorized and bad-request and return null or false.
 * uploadCouponRandomNumbers handles nothing itself. Callers therefore need to check each method's
 * throws clause and null or false result separately.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.coupon.request.type.RequestReadCoupons;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.request.commerce.RequestAdminRegisterCoupon;
import me.velmevex.library.entity.request.commerce.RequestGenerateCouponId;
import me.velmevex.library.entity.request.commerce.RequestPostCoupon;
import me.velmevex.library.entity.request.commerce.RequestRegisterCoupon;
import me.velmevex.library.entity.request.commerce.RequestUseOfflineCoupon;
import me.velmevex.library.entity.single.ResultAsBoolean;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ContentDuplicatedException;
import me.velmevex.library.exception.error.ContentExpiredException;
import me.velmevex.library.exception.error.ContentNotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.excel.request.RequestExcel;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class CouponManager {

    private static final String TAG = CouponManager.class.getSimpleName();

    /**
     * Lazily created by getInstance and reused for all later calls.
     */
    private static CouponManager instance ;

    private CouponManager(){}

    public static CouponManager getInstance(){
        if(instance == null ){
            instance = new CouponManager() ;
        }
        return instance ;
    }

    public Coupon registerCoupon(Token token, RequestRegisterCoupon request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, ContentNotFoundException, ContentDuplicatedException, ContentExpiredException {
        // The request is converted before the try block, so a conversion failure is not handled by
        // the catch clauses below.
        ObjectNode objectNode = new ObjectMapper().convertValue(request, ObjectNode.class) ;
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/register-coupon"),
                    null,
                    objectNode,
                    Coupon.class,
                    token
            ) ;
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "registerCoupon", "", e);
        } catch (BadRequestException e) {
            // The three known codes are read from ExceptionCode and compared with the code carried
            // by the BadRequestException. For example, a reply carrying CONTENT_EXPIRED_ERROR's
            // code becomes a ContentExpiredException.
            final int ERROR_DUPLICATED_CODE = ExceptionCode.CONTENT_DUPLICATED_ERROR.getErrorCode();
            final int ERROR_NOT_FOUND_CODE = ExceptionCode.CONTENT_NOT_FOUND_ERROR.getErrorCode();
            final int ERROR_EXPIRED_CODE = ExceptionCode.CONTENT_EXPIRED_ERROR.getErrorCode();
            final int errorCode = e.getErrorCode() ;
            if (errorCode == ERROR_DUPLICATED_CODE) {
                throw new ContentDuplicatedException(); // 중복되는 쿠폰일때
            } else if (errorCode == ERROR_NOT_FOUND_CODE) {
                throw new ContentNotFoundException(); // 쿠폰이 없을 때
            } else if (errorCode == ERROR_EXPIRED_CODE) {
                throw new ContentExpiredException(); // 쿠폰이 이미 만료된 쿠폰일때
            }
            // A bad-request code matching none of the three known cases is rethrown unchanged, so
            // callers still see the raw BadRequestException.
            throw e;
        }
        // Reached only after a not-found reply has been logged, so null here means the coupon
        // endpoint answered not-found.
        return null;
    }

    /**
     * The query string is built from the map, whose keys are RequestReadCoupons constants. The
     * result is a GetResult of Coupon for the token's user, or null on unauthorized or
     * bad-request. NotFoundException still propagates.
     */
    public GetResult<Coupon> getCoupons(Token token, Map<RequestReadCoupons, Object> map) throws NetworkErrorException, ValidateTokenException, NotFoundException{
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/coupons", token.getUserUuid()),
                    QueryString.fromMap(map),
                    null,
                    Coupon.class,
                    token
            );
        } catch(UnauthorizedException e ){
            LogManager.debugErrorHandling(TAG, "getCoupons", "", e);
        } catch (BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getCoupons", "", e);
        }
        return null ;
    }

    /**
     * Looks up a coupon by its own UUID at /coupons/{uuid}, not under the user path. Unauthorized
     * and bad-request give null.
     */
    public Coupon getCoupon(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/coupons/%s", uuid),
                    null,
                    null,
                    Coupon.class,
                    token
            ) ;
        } catch(UnauthorizedException e ){
            LogManager.debugErrorHandling(TAG, "getCoupon", "", e);
        } catch (BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getCoupon", "", e);
        }
        return null ;
    }

    /**
     * Posts the generation request and returns the entities of the String result, which is the
     * list of generated IDs. It returns null on unauthorized or bad-request.
     */
    public List<String> getnerateCouponId(Token token, RequestGenerateCouponId requestForm ) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            ObjectNode objectNode = new ObjectMapper().convertValue(requestForm, ObjectNode.class) ;
            return AbstractUnpaConnection.getInstance().getResponseResult(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/generate-coupon-id"),
                    null,
                    objectNode,
                    String.class,
                    token
            ).getEntities();
        } catch(UnauthorizedException e ){
            LogManager.debugErrorHandling(TAG, "getnerateCouponId", "", e);
        } catch (BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getnerateCouponId", "", e);
        }
        return null ;
    }

    /**
     * The server answers with a ResultAsBoolean, and its result value is returned as a primitive
     * boolean. Unauthorized and bad-request are logged and give false.
     */
    public boolean useOfflineCoupon(Token token, RequestUseOfflineCoupon requestForm ) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            ObjectNode objectNode = new ObjectMapper().convertValue(requestForm, ObjectNode.class) ;
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/use-offline-coupon"),
                    null,
                    objectNode,
                    ResultAsBoolean.class,
                    token
            ).getResult();
        } catch(UnauthorizedException e ){
            LogManager.debugErrorHandling(TAG, "getnerateCouponId", "", e);
        } catch (BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getnerateCouponId", "", e);
        }
        return false ;
    }

    /**
     * Returns a boxed Boolean, so there are three outcomes: the server's success flag, or null
     * when the call was unauthorized. Bad-request and not-found are thrown.
     */
    public Boolean managerPostCoupon(Token token, RequestPostCoupon requestForm ) throws NetworkErrorException, ValidateTokenException, NotFoundException, BadRequestException {
        try {
            ObjectNode objectNode = new ObjectMapper().convertValue(requestForm, ObjectNode.class) ;
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/manager-post-coupon"),
                    null,
                    objectNode,
                    token
            ).getSuccess();
        } catch(UnauthorizedException e ){
            LogManager.debugErrorHandling(TAG, "managerPostCoupon", "", e);
        }
        return null ;
    }

    /**
     * Uses the same error-code translation as registerCoupon but returns the response's success
     * flag instead of a Coupon. After a logged not-found, it returns false.
     */
    public boolean managerRegisterCoupon(Token token, RequestAdminRegisterCoupon request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, ContentNotFoundException, ContentDuplicatedException, ContentExpiredException {
        ObjectNode objectNode = new ObjectMapper().convertValue(request, ObjectNode.class) ;
        try {
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/manager-register-coupon"),
                    null,
                    objectNode,
                    token
            ).getSuccess() ;
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "managerRegisterCoupon", "", e);
        } catch (BadRequestException e) {
            final int ERROR_DUPLICATED_CODE = ExceptionCode.CONTENT_DUPLICATED_ERROR.getErrorCode();
            final int ERROR_NOT_FOUND_CODE = ExceptionCode.CONTENT_NOT_FOUND_ERROR.getErrorCode();
            final int ERROR_EXPIRED_CODE = ExceptionCode.CONTENT_EXPIRED_ERROR.getErrorCode();
            final int errorCode = e.getErrorCode() ;
            if (errorCode == ERROR_DUPLICATED_CODE) {
                throw new ContentDuplicatedException(); // 중복되는 쿠폰일때
            } else if (errorCode == ERROR_NOT_FOUND_CODE) {
                throw new ContentNotFoundException(); // 쿠폰이 없을 때
            } else if (errorCode == ERROR_EXPIRED_CODE) {
                throw new ContentExpiredException(); // 쿠폰이 이미 만료된 쿠폰일때
            }
            throw e;
        }
        return false ;
    }

    /**
     * Sends the Excel request as the body and the file as an attachment to
     * /upload-coupon-random-numbers. There is no catch here, so every declared exception,
     * including the point and plus-event ones, reaches the caller.
     */
    public boolean uploadCouponRandomNumbers(Token token, RequestExcel excel, File excelFile) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException, FileNotFoundException {
        ObjectNode objectNode = new ObjectMapper().convertValue(excel, ObjectNode.class) ;
        // Stays null when no file is given, so the upload overload is called with no attachment
        // list rather than with an empty one.
        List<File> files = null ;
        if(excelFile != null ){
            files = new ArrayList<>() ;
            files.add(excelFile) ;
        }

        return AbstractUnpaConnection.getInstance().getResponse(
                AbstractSecurity.HttpMethodName.POST,
                String.format("/upload-coupon-random-numbers"),
                null,
                objectNode,
                token,
                files
        ).getSuccess() ;
    }
}
