/*
 * Wraps the home-screen and manager home-package REST endpoints as blocking calls on one shared
 * instance. Each method builds a path and turns an optional request map into a query string with
 * QueryString.fromMap. It then passes method, path, query, body, result class and token to the
 * shared AbstractUnpaConnection. Paged lists come from getResponseResult in a GetResult, single
 * objects from getResponseSingleInstance, and getResponse supplies a getSuccess flag that becomes
 * the Boolean return. Each method logs some request exceptions under TAG and returns null while
 * letting the rest reach the caller, so callers must handle null as well as thrown errors.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.HomeData;
import me.velmevex.library.entity.home.HomePackage;
import me.velmevex.library.entity.home.IHomeContent;
import me.velmevex.library.entity.manager.ManagerHomePackage;
import me.velmevex.library.entity.request.type.RequestGetHomes;
import me.velmevex.library.entity.request.type.RequestGetInfinteHomes;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

/**
 * Class manage all REST API Call about Home
 */
public class HomeManager {

	/**
	 * Tag passed to LogManager so that logged request failures can be traced back to this class.
	 */
	private static final String TAG = "HomeManager";

	private static HomeManager instance;

	private HomeManager() {}

	/**
	 * Get Home manager instance
	 * 
	 * @return
	 */
	public static HomeManager getInstance() {
		// Created lazily on the first call, and every later call returns the same object; the
		// private constructor leaves this as the only way to obtain one.
		if (instance == null) {
			instance = new HomeManager();
		}
		return instance;
	}

	/**
	 * Get infinite home data
	 * 
	 * @param token
	 * @param query
	 * 
	 */
	public GetResult<IHomeContent> getInfiniteHomeData(final Token token, final Map<RequestGetInfinteHomes, Object> query) throws NetworkErrorException, ValidateTokenException,
			UnauthorizedException, BadRequestException {
		try {
			// String.format with no arguments returns the path unchanged. UnauthorizedException
			// and NotFoundException from the connection are caught below and end in a null return,
			// while network, token-validation and bad-request errors still propagate.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/infinite-homes"), QueryString.fromMap(query), null, IHomeContent.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getInfiniteHomeData", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getInfiniteHomeData", "", e);
		}
		// Reached only after one of the two caught exceptions has been logged.
		return null;
	}

	/**
	 * Get fixed home data
	 * 
	 * @param token
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public GetResult<IHomeContent> getFixedHomeData(final Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Sends no query string and no body; the same two exceptions as in getInfiniteHomeData
			// are turned into a null result.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/fixed-homes"), null, null, IHomeContent.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getFixedHomeData", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getFixedHomeData", "", e);
		}
		return null;
	}

	/**
	 * Convenience overload that delegates to the two-argument form with a null query map, keeping
	 * the request and its exception handling in one place.
	 */
	public HomeData getHomeData(final Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		return getHomeData(token, null);
	}

	/**
	 * Convenience overload for the default home data, delegating with a null query map in the same
	 * way as getHomeData.
	 */
	public HomeData getDefaultHomeData(final Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		return getDefaultHomeData(token, null);
	}

	/**
	 * Get home data
	 * 
	 * @param token
	 * @param query
	 * @return
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public HomeData getHomeData(final Token token, final Map<RequestGetHomes, Object> query) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Only NotFoundException is caught here, so unlike getInfiniteHomeData an unauthorized
			// token reaches the caller as UnauthorizedException.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/homes"), QueryString.fromMap(query), null, HomeData.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getHomeData", "", e);
			// A missing home resource is reported as null after logging, not as an exception.
			return null;
		}
	}

	public HomeData getDefaultHomeData(final Token token, final Map<RequestGetHomes, Object> query) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Mirrors getHomeData against the /default-homes path, with the same handling of a
			// not-found response.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/default-homes"), QueryString.fromMap(query), null, HomeData.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getDefaultHomeData", "", e);
			return null;
		}

	}

	public HomePackage getAdWemakeprice(final Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Fetches a single HomePackage with no query or body, and only a not-found response is
			// turned into null.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/ad-wemakeprice"), null, null, HomePackage.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getAdWemakeprice", "", e);
			return null;
		}

	}

	/**
	 * Get manager home package in queue
	 * 
	 * @param token
	 * @param uuid
	 *            Package UUID
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws NotFoundException
	 */
	public ManagerHomePackage getHomePackageInQueue(final Token token, final String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		try {
			// Here NotFoundException passes through to the caller, while UnauthorizedException and
			// BadRequestException are logged and give null. The uuid is inserted with %s, so a
			// uuid of abc yields /manager-home-queue-packages/abc and a null uuid puts the text
			// null into the path.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/manager-home-queue-packages/%s", uuid), null, null, ManagerHomePackage.class,
					token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackageInQueue", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackageInQueue", "", e);
		}
		// Reached only after an unauthorized or bad-request failure has been logged.
		return null;
	}

	/**
	 * Post package to manager queue
	 * 
	 * @param token
	 * @param managerHomePackage
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public Boolean postPackageInQueue(final Token token, final ManagerHomePackage managerHomePackage) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// Jackson converts the package's properties into a JSON tree that becomes the request
		// body, and a new ObjectMapper is built on each call.
		ObjectNode param = new ObjectMapper().convertValue(managerHomePackage, ObjectNode.class);
		try {
			// The response's getSuccess value is returned as is, and the boxed Boolean return lets
			// a logged not-found case come back as null, which is distinct from false.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, String.format("/manager-home-queue-packages"), null, param, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "postPackageInQueue", "", e);
			return null;
		}
	}

	/**
	 * put package to manager queue
	 * 
	 * @param token
	 * @param managerHomePackage
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public Boolean putPackageInQueue(final Token token,
			final ManagerHomePackage managerHomePackage) throws NetworkErrorException, ValidateTokenException,
			UnauthorizedException, BadRequestException {
		ObjectNode param = new ObjectMapper().convertValue(managerHomePackage, ObjectNode.class);
		try {
			// The package must be non-null because its uuid is read to build the path, and the
			// whole package is also sent as the JSON body.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, String.format("/manager-home-queue-packages/%s", managerHomePackage.getUuid()), null, param, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "putPackageInQueue", "", e);
			return null;
		}
	}

	/**
	 * Delete package from manager queue
	 * 
	 * @param token
	 * @param uuid
	 * @return
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 */
	public Boolean deletePackageInQueue(final Token token, final String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// DELETE sends neither query nor body, so the package is identified only by the uuid
			// in the path.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE, String.format("/manager-home-queue-packages/%s", uuid), null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "deletePackageInQueue", "", e);
			return null;
		}
	}

	/**
	 * Get manager home package list
	 * 
	 * @param token
	 * @param params
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public GetResult<ManagerHomePackage> getHomePackagesInQueue(final Token token, final Map<RequestGetInfinteHomes, Object> params) throws NetworkErrorException, ValidateTokenException,
			BadRequestException {
		try {
			// Reuses the RequestGetInfinteHomes key type for its query map. Not-found and
			// unauthorized failures are both logged and returned as null, which is why
			// UnauthorizedException is absent from the throws clause.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/manager-home-queue-packages"), QueryString.fromMap(params), null,
					ManagerHomePackage.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackagesInQueue", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackagesInQueue", "", e);
		}
		return null;
	}

	/**
	 * Pop package from queue
	 * 
	 * @param token
	 * @param uuid
	 * @return
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 */
	public Boolean popPackageInQueue(final Token token, final String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Pop and push both POST with the uuid in the path and no body, and they differ only
			// in the endpoint path.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, String.format("/manager-home-pop-package/%s", uuid), null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "popPackageInQueue", "", e);
			return null;
		}
	}

	/**
	 * Push package from queue
	 * 
	 * @param token
	 * @param uuid
	 * @return
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 */
	public Boolean pushPackageInQueue(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Same shape as popPackageInQueue, but it posts to the push endpoint instead.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, String.format("/manager-home-push-package/%s", uuid), null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "pushPackageInQueue", "", e);
			return null;
		}
	}

	/**
	 * Get manager home package paging
	 * 
	 * @param token
	 * @param params
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GetResult<ManagerHomePackage> getHomePackagesInList(Token token, Map<RequestGetInfinteHomes, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// Lists packages from /manager-home-packages rather than the queue path. It uses the
			// same query key type as getHomePackagesInQueue and catches not-found and unauthorized
			// failures in the same way.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/manager-home-packages"), QueryString.fromMap(params), null, ManagerHomePackage.class,
					token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackagesInList", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getHomePackagesInList", "", e);
		}
		return null;
	}

	public GetResult<IHomeContent> getManagerInfiniteHomeData(final Token token, final Map<RequestGetInfinteHomes, Object> query) throws NetworkErrorException, ValidateTokenException,
			UnauthorizedException, BadRequestException {
		try {
			// Manager variant of getInfiniteHomeData that keeps the same query, result type and
			// exception handling but calls /manager-infinite-homes.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/manager-infinite-homes"), QueryString.fromMap(query), null, IHomeContent.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getManagerInfiniteHomeData", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getManagerInfiniteHomeData", "", e);
		}
		// Reached only after a caught unauthorized or not-found failure has been logged.
		return null;

	}
}
