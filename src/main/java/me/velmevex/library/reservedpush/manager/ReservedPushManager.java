/*
 * Lazily created singleton that runs create, read, update and delete calls against the
 * reservedpushes endpoint through the shared AbstractUnpaConnection, passing the caller's token on
 * every request. Reads use the connection's result helpers and map the response to
 * RequestReservedPush; writes convert the entity to a Jackson ObjectNode body and return the
 * response's success flag. Not-found outcomes, and in query and get also unauthorized ones, are
 * logged and turned into a null return; other exceptions reach the caller.
 */
package me.velmevex.library.reservedpush.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ContentDuplicatedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.reservedpush.request.RequestReservedPush;
import me.velmevex.library.reservedpush.request.type.RequestQueryReservedPushes;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class ReservedPushManager {
	private static final String TAG				=	ReservedPushManager.class.getSimpleName();
	private static ReservedPushManager instance;

	// ------------------------------------------- CREATE ------------------------------------------
	private ReservedPushManager(){}

	// ------------------------------------------ GETTER ------------------------------------------
	public static ReservedPushManager getInstance() {
		// The first call creates the instance and later calls return the same one.
		if (instance == null) {
			instance = new ReservedPushManager();
		}
		return instance;
	}

	// ------------------------------------------- METHOD -----------------------------------------
	public List<RequestReservedPush> query(Token token, Map<RequestQueryReservedPushes, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException{
		try {
			AbstractUnpaConnection unpaHttpConnection = AbstractUnpaConnection
					.getInstance();
			// The filter map is turned into a query string, with RequestQueryReservedPushes values
			// as keys; only the entities list is returned, so count and cursor are dropped.
			GetResult<RequestReservedPush> getResult = unpaHttpConnection.getResponseResult(HttpMethodName.GET,
					String.format("/reservedpushes"), QueryString.fromMap(params), null, RequestReservedPush.class, token);
			return getResult.getEntities();
		} catch (NotFoundException notFoundException) {
			// Returning null here, for not found or unauthorized, is distinct from an empty list
			// returned by the server.
			LogManager.debugErrorHandling(TAG, " query", "", notFoundException);
		} catch (UnauthorizedException unauthorizedException) {
			LogManager.debugErrorHandling(TAG, " query", "", unauthorizedException);
		}
		return null;
	}

	public RequestReservedPush get(Token token, Long reservedpush_id) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			AbstractUnpaConnection unpaHttpConnection = AbstractUnpaConnection
					.getInstance();
			// The id is formatted into the path, so id 42 gives /reservedpushes/42 and a null id
			// gives /reservedpushes/null.
			return unpaHttpConnection.getResponseSingleInstance(HttpMethodName.GET, String.format("/reservedpushes/%d", reservedpush_id), null, null, RequestReservedPush.class, token);
		} catch (NotFoundException notFoundException) {
			LogManager.debugErrorHandling(TAG, " get", "", notFoundException);
		} catch (UnauthorizedException unauthorizedException) {
			LogManager.debugErrorHandling(TAG, " get", "", unauthorizedException);
		}
		return null;	
	}

	public Boolean create(Token token, RequestReservedPush reservedPush)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, ContentDuplicatedException {
		// The conversion runs outside the try, so a conversion failure escapes as Jackson's
		// unchecked exception instead of being caught below.
		ObjectNode node = new ObjectMapper().convertValue(reservedPush, ObjectNode.class);
		try {
			AbstractUnpaConnection unpaHttpConnection = AbstractUnpaConnection
					.getInstance();
			UnpaResponse result = unpaHttpConnection.getResponse(HttpMethodName.POST, String.format("/reservedpushes"),
					null, node, token);
			// True when the connection handed back a 200-status response; any other status that
			// reaches here without an exception gives false.
			return result.getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " create", "", e);
			return null;
		} catch (BadRequestException e) {
			// Duplicate content becomes a ContentDuplicatedException, content-not-found is logged
			// and turned into null, and any other bad-request code is rethrown unchanged.
			if (e.getErrorCode() == ExceptionCode.CONTENT_DUPLICATED_ERROR
					.getErrorCode()) {
				throw new ContentDuplicatedException();
			} else if (e.getErrorCode() == ExceptionCode.CONTENT_NOT_FOUND_ERROR
					.getErrorCode()) {
				LogManager.debugErrorHandling(TAG, " create", "", e);
				return null;
			} else {
				throw e;
			}
		}
	}

	public Boolean update(Token token, Long reservedpush_id, RequestReservedPush reservedpush) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		ObjectNode node						= new ObjectMapper().convertValue(reservedpush, ObjectNode.class);
		final UnpaResponse result;
		try {
			AbstractUnpaConnection unpaHttpConnection 	= AbstractUnpaConnection.getInstance();
			// The whole entity is sent as the PUT body to the id's path, and a not-found outcome
			// becomes a null return.
			result = unpaHttpConnection.getResponse(HttpMethodName.PUT,
					String.format("/reservedpushes/%d", reservedpush_id), null, node, token);
			return result.getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " update", "", e);
			return null;
		}
	}

	public Boolean delete(Token token, Long reservedpush_id) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		UnpaResponse result 				= null;
		try {
			AbstractUnpaConnection unpaHttpConnection 	= AbstractUnpaConnection.getInstance();
			// The DELETE carries neither a query nor a body, only the id in the path and the
			// token.
			result 						= unpaHttpConnection.getResponse(HttpMethodName.DELETE, String.format("/reservedpushes/%d", reservedpush_id), null, null, token);
			return result.getSuccess();

		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " delete", "", e);
			return null;
		}
	}
}
