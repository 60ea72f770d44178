/*
 * Wraps the REST calls for main banners behind a lazily created singleton: each method asks the
 * shared AbstractUnpaConnection instance to send one request under /main-banners with the caller's
 * token. get and list turn replies into RequestPostMainBanner objects, while save and delete
 * report only the success flag. Some server errors are logged and become a null result rather than
 * an exception, so callers must check for null as well as catch the declared exceptions.
 */
package me.velmevex.library.entity.banner.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.banner.request.RequestPostMainBanner;
import me.velmevex.library.entity.banner.type.RequestListMainBanners;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class MainBannerManager {
	private static final String TAG = "MainBannerManager";
	/**
	 * Created on the first getInstance call and reused after that; the private constructor keeps
	 * other code from making more instances.
	 */
	private static MainBannerManager instance;

	private MainBannerManager() {
	}

	public static MainBannerManager getInstance() {
		if (instance == null) {
			instance = new MainBannerManager();
		}
		return instance;
	}

	/**
	 * Fetches one banner by uuid. A not-found or unauthorized reply is logged and gives null,
	 * while bad-request and network errors still reach the caller.
	 */
	public RequestPostMainBanner get(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
					AbstractSecurity.HttpMethodName.GET, String.format("/main-banners/%s", uuid),
					null, null, RequestPostMainBanner.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		}
		return null;
	}


	/**
	 * The enum keys in parameters are built into the query string. Not-found, unauthorized and
	 * bad-request replies are all logged and give null rather than an empty result.
	 */
	public GetResult<RequestPostMainBanner> list(Token token, Map<RequestListMainBanners, Object> parameters) throws NetworkErrorException, ValidateTokenException {
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
					String.format("/main-banners"), QueryString.fromMap(parameters), null, RequestPostMainBanner.class,
					token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		}
		return null;
	}

	public Boolean save(Token token, RequestPostMainBanner entity, File file) throws NetworkErrorException,
			ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
		// Jackson converts the entity to a JSON tree, and RequestPostMainBanner's NON_NULL rule
		// leaves unset fields out of the request body.
		ObjectNode node = new ObjectMapper().convertValue(entity, ObjectNode.class);
		// A null file gives an empty list, so the banner is posted without an upload.
		List<File> files = new ArrayList<>();
		if (file != null) {
			files.add(file);
		}
		try {
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/main-banners"),
					null, node, token, files).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "save", "", e);
		}
		return null;
	}

	/**
	 * Returns the server's success flag, or null when the banner is not found; other failures are
	 * thrown, so null and false mean different things.
	 */
	public Boolean delete(Token token, String uuid) throws NetworkErrorException,
			ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/main-banners/%s", uuid),
					null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "delete", "", e);
		}
		return null;

	}

}
