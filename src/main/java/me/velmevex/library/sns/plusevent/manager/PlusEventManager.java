/*
 * Client wrapper for the plus-event HTTP endpoints. Each request method builds a path, an optional
 * query string and an optional JSON body, passes them with the caller's Token to the shared
 * AbstractUnpaConnection instance, and returns the decoded result. Request beans become Jackson
 * ObjectNode trees through a new ObjectMapper on each call. Most methods catch NotFoundException,
 * log it through LogManager and return null or false, so callers must read those values as
 * "nothing found". read is the exception: it lets NotFoundException through and swallows
 * UnauthorizedException and BadRequestException instead.
 */
package me.velmevex.library.sns.plusevent.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.PlusEventIsWinnerWithShipmentInfo;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventNominatorInfo;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventWinnerProperty;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventWinners;
import me.velmevex.library.sns.plusevent.entity.request.RequestCanExecutePlusModule;
import me.velmevex.library.sns.plusevent.entity.request.RequestPlusEventQueryComments;
import me.velmevex.library.sns.plusevent.entity.request.RequestPostExecutePlusModule;
import me.velmevex.library.sns.plusevent.entity.request.RequestPostPlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.type.RequestGetPlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.type.RequestGetPlusEvents;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class PlusEventManager {
    /**
     * Passed as the first argument to every LogManager.debugErrorHandling call, so log lines are
     * labelled with this class's simple name.
     */
    private static final String TAG = PlusEventManager.class.getSimpleName();

    /**
     * The one shared manager, null until getInstance first runs.
     */
    private static PlusEventManager instance = null;

    /**
     * Private, so instances are obtained only through getInstance.
     */
    private PlusEventManager() {

    }

    public static PlusEventManager getInstance() {
        // Built on the first call; every later call returns that same object.
        if (instance == null)
            instance = new PlusEventManager();

        return instance;
    }


    //<editor-fold desc="Request Entity API">

    /**
     * 플러스이벤트 리스트 조회
     *
     * @throws BadRequestException
     * @throws ValidateTokenException
     * @throws NetworkErrorException
     */
    public GetResult<PlusEvent> query(Token token, Map<RequestGetPlusEvents, Object> parameters) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        // The pattern has no format specifiers, so String.format returns "/plusevents" unchanged.
        String url = String.format("/plusevents");
        // The map's RequestGetPlusEvents keys (limit, cursor, uuids, useruuid) and their values
        // become the query string through QueryString.fromMap.
        String queryString = QueryString.fromMap(parameters);
        try {
            // getResponseResult decodes the response into a GetResult of PlusEvent, while single
            // objects elsewhere go through getResponseSingleInstance.
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, url, queryString, null, PlusEvent.class, token);
        } catch (NotFoundException ne) {
            // Logged, then control falls through to the null return below.
            LogManager.debugErrorHandling(TAG, " query", "", ne);
        } catch (UnauthorizedException ue) {
            // UnauthorizedException is also swallowed here and not declared, so the caller gets
            // null for both not-found and unauthorized.
            LogManager.debugErrorHandling(TAG, " query", "", ue);
        }

        // Reached only after one of the two caught exceptions.
        return null;
    }

    /**
     * 플러스이벤트 단일 조회
     *
     * @throws NotFoundException
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public PlusEvent read(Token token, String plusEventUUID, Map<RequestGetPlusEvent, Object> parameters) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // The UUID is inserted as given, with no escaping: "abc" gives "/plusevents/abc".
        String url = String.format("/plusevents/%s", plusEventUUID);
        // Only RequestGetPlusEvent keys (commentcount, useruuid) are used for a single read.
        String queryString = QueryString.fromMap(parameters);
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, url, queryString, null, PlusEvent.class, token);
        } catch (UnauthorizedException ue) {
            // Unlike query, NotFoundException is declared and propagates to the caller, while
            // UnauthorizedException and BadRequestException are logged and become null.
            LogManager.debugErrorHandling(TAG, " read", "", ue);
        } catch (BadRequestException be) {
            LogManager.debugErrorHandling(TAG, " read", "", be);
        }
        // Null here means one of the two swallowed errors occurred.
        return null;
    }

    /**
     * Posts a module-execution request and returns the response's success flag; false comes either
     * from the server or from a caught NotFoundException.
     */
    public boolean executePlusEvent(Token token, RequestPostExecutePlusModule requestPostExecutePlusEvent) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/execute-plusevents");
        ObjectMapper objectMapper = new ObjectMapper();
        // convertValue maps the bean's properties into a JSON tree that is sent as the request
        // body.
        ObjectNode data = objectMapper.convertValue(requestPostExecutePlusEvent, ObjectNode.class);

        try {
            // Only the generic success flag is read, and no payload is decoded.
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token).getSuccess();
        } catch (BadRequestException be) {
            // Two server error codes are turned into dedicated exceptions that callers can catch
            // by type. The comparison uses the same ExceptionCode constants those exceptions are
            // built from.
            if (be.getErrorCode() == ExceptionCode.USER_POINT_IS_NOT_ENOUGH_ERROR.getErrorCode()) {
                throw new UserPointIsNotEnoughException();
            }

            if (be.getErrorCode() == ExceptionCode.PLUS_EVENT_IS_ALREADY_EXECUTED_ERROR.getErrorCode()) {
                throw new PlusEventIsAreadyExecutedException();
            }
            // Any other bad-request code is rethrown unchanged.
            throw be;
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " executePlusEvent", "", ne);
        }
        // Reached only after NotFoundException.
        return false;
    }

    /**
     * Posts shipment data to "/plus-event-shipment-info" using the execution request type.
     * BadRequestException is not translated here, so it reaches the caller as is.
     */
    public boolean setPlusEventShipmentInfo(Token token, RequestPostExecutePlusModule requestPostExecutePlusEvent) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-shipment-info");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPostExecutePlusEvent, ObjectNode.class);

        try {
            // getShipmentInfo reads from the same path with GET.
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " setPlusEventShipmentInfo", "", ne);
        }
        return false;
    }

    /**
     * Asks the server whether the requester won, decoding the body as a Boolean that is returned
     * as a primitive boolean.
     */
    public boolean isPrizeWinner(Token token, RequestPostExecutePlusModule requestPostExecutePlusEvent) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/is-prize-winner");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPostExecutePlusEvent, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.POST, url, null, data, Boolean.class, token);
        } catch (NotFoundException ne) {
            // Returning false on NotFoundException makes "not found" look the same as "not a
            // winner" to the caller.
            LogManager.debugErrorHandling(TAG, " isPrizeWinner", "", ne);
        }
        return false;
    }

    /**
     * Sends the same request as isPrizeWinner, but decodes the reply into
     * PlusEventIsWinnerWithShipmentInfo, so one call gives both the winner status and the shipment
     * data.
     */
    public PlusEventIsWinnerWithShipmentInfo isPrizeWinnerWithShipmentInfo(Token token, RequestPostExecutePlusModule requestPostExecutePlusEvent) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/is-prize-winner-with-shipment-info");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPostExecutePlusEvent, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.POST, url, null, data, PlusEventIsWinnerWithShipmentInfo.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " isPrizeWinnerWithShipmentInfo", "", ne);
        }
        // Null means a NotFoundException occurred.
        return null;
    }

    /**
     * Stores the winner property with POST; getPlusEventWinnerProperty reads the same path with
     * GET.
     */
    public boolean setPlusEventWinnerProperty(Token token, PlusEventWinnerProperty plusEventWinnerProperty) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-winner-property");
        ObjectMapper objectMapper = new ObjectMapper();
        // The property bean itself is converted into the body, not a request wrapper.
        ObjectNode data = objectMapper.convertValue(plusEventWinnerProperty, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " setPlusEventShipmentInfo", "", ne);
        }
        return false;
    }

    /**
     * Sends neither a query nor a body, so the token is the only per-call input.
     */
    public PlusEventWinnerProperty getPlusEventWinnerProperty(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-winner-property");
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, url, null, null, PlusEventWinnerProperty.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " getPlusEventWinnerProperty", "", ne);
        }
        // Null means a NotFoundException occurred.
        return null;
    }

    public PlusEventNominatorInfo getNominatorInfo(Token token, String plusEventUuid, int nominatorCount) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-nominators/%s", plusEventUuid);
        // The count goes straight into the query: 5 gives "nominatorcount=5", and a negative value
        // such as -3 gives "nominatorcount=-3" because nothing checks the range here.
        String query = String.format("nominatorcount=%d", nominatorCount);
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, url, query, null, PlusEventNominatorInfo.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " getNominatorInfo", "", ne);
        }
        return null;
    }

    /**
     * Stores winners for one event with POST at "/plus-event-winners/{uuid}"; getWinners reads the
     * same path with GET.
     */
    public boolean setWinners(Token token, String plusEventUuid, PlusEventWinners plusEventWinners) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-winners/%s", plusEventUuid);
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(plusEventWinners, ObjectNode.class);

        try {
            // The result is the response's success flag, with false also returned after
            // NotFoundException.
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " selectWinners", "", ne);
        }
        return false;
    }

    /**
     * Reads back the winners stored by setWinners for the given event UUID.
     */
    public PlusEventWinners getWinners(Token token, String plusEventUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/plus-event-winners/%s", plusEventUuid);
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, url, null, null, PlusEventWinners.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " getWinners", "", ne);
        }
        // Null means a NotFoundException occurred.
        return null;
    }

    /**
     * A pre-check that applies the same translation of the two error codes as executePlusEvent, so
     * callers can test eligibility before executing.
     */
    public boolean canExecutePlusEvent(Token token, RequestCanExecutePlusModule requestCanExecutePlusModule) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException {
        String url = String.format("/can-execute-plusevents");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestCanExecutePlusModule, ObjectNode.class);

        try {
            // True only when the response's success flag is set.
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token).getSuccess();
        } catch (BadRequestException be) {
            if (be.getErrorCode() == ExceptionCode.USER_POINT_IS_NOT_ENOUGH_ERROR.getErrorCode()) {
                throw new UserPointIsNotEnoughException();
            }

            if (be.getErrorCode() == ExceptionCode.PLUS_EVENT_IS_ALREADY_EXECUTED_ERROR.getErrorCode()) {
                throw new PlusEventIsAreadyExecutedException();
            }
            // Bad-request codes other than the two handled above are rethrown as they are.
            throw be;
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " executePlusEvent", "", ne);
        }
        return false;
    }

    /**
     * Returns a Boolean, so null after NotFoundException stays distinct from a false success flag.
     */
    public Boolean create(Token token, RequestPostPlusEvent requestPostPlusEvent, List<File> images) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        String url = String.format("/plusevents");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPostPlusEvent, ObjectNode.class);
        // A null image list is replaced by an empty one, so the connection always gets a list; a
        // non-null list is passed on as the same object.
        List<File> t_images = images == null ? new ArrayList<File>() : images;
        try {
            // This getResponse overload takes the image files together with the JSON body.
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, data, token, t_images).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " create", "", ne);
        }

        // Reached only after NotFoundException.
        return null;
    }

    /**
     * Behaves like create, except that it uses PUT on the event's own path, "/plusevents/{uuid}".
     */
    public Boolean update(Token token, String plusEventUuid, RequestPostPlusEvent requestPostPlusEvent, List<File> images) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        String url = String.format("/plusevents/%s", plusEventUuid);
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPostPlusEvent, ObjectNode.class);
        // The same null-to-empty substitution as in create.
        List<File> t_images = images == null ? new ArrayList<File>() : images;
        try {
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, url, null, data, token, t_images).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " update", "", ne);
        }

        return null;
    }

    /**
     * Sends DELETE with neither a query nor a body; the return follows the same Boolean convention
     * as create.
     */
    public Boolean delete(Token token, String plusEventUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        String url = String.format("/plusevents/%s", plusEventUuid);

        try {
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE, url, null, null, token).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " delete", "", ne);
        }

        return null;
    }

    /**
     * Builds the query like query does but targets "/manager-plusevents", and swallows the same
     * two exceptions to return null.
     */
    public GetResult<PlusEvent> managerQuery(Token token, Map<RequestGetPlusEvents, Object> parameters) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        String url = String.format("/manager-plusevents");
        // Accepts the same RequestGetPlusEvents keys as query.
        String queryString = QueryString.fromMap(parameters);
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, url, queryString, null, PlusEvent.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " query", "", ne);
        } catch (UnauthorizedException ue) {
            LogManager.debugErrorHandling(TAG, " query", "", ue);
        }

        return null;
    }


    /**
     * Reads shipment info with GET from the path that setPlusEventShipmentInfo posts to.
     */
    public PlusEventShipmentInfo getShipmentInfo(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        String url = String.format("/plus-event-shipment-info");

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, url, null, null, PlusEventShipmentInfo.class, token);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " getShipmentInfo", "", ne);
        }

        // Null means a NotFoundException occurred.
        return null;
    }


    /**
     * Posts the comment filter as a JSON body and downloads the response into the given file. It
     * returns the File produced by download, or null after NotFoundException.
     */
    public File queryComments(Token token, RequestPlusEventQueryComments requestPlusEventQueryComments, File file) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        String url = String.format("/plusevent-query-comments");
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(requestPlusEventQueryComments, ObjectNode.class);
        // download takes a file list, so the single target file is wrapped in a one-element list.
        List<File> images = new ArrayList<>();
        images.add(file);
        try {
            // The read timeout of 300000 is set on the connection before download is called.
            return AbstractUnpaConnection.getInstance().withReadTimeOut(300000).download(HttpMethodName.POST, url, null, data, token, images);
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " queryComments", "", ne);
        }

        return null;
    }

    /**
     * Sends a POST with no body for the given event and returns the response's success flag.
     */
    public boolean findPostings(Token token, String plusEventUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        String url = String.format("/plusevent-find-postings/%s", plusEventUuid);

        try {
            return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, url, null, null, token).getSuccess();
        } catch (NotFoundException ne) {
            LogManager.debugErrorHandling(TAG, " findPostings", "", ne);
        }

        // Reached only after NotFoundException.
        return false;
    }


    //</editor-fold>

}
