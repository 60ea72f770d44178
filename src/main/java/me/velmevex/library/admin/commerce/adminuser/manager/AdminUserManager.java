/*
 * Wraps the admin-user REST endpoints, plus one SCM user info lookup, behind one shared manager
 * object. Each method builds a path and hands the token, an optional query string, an optional
 * JSON body and optional files to the shared AbstractUnpaConnection. Writes return the response's
 * success flag, and reads return a parsed entity or a GetResult page. Some reads catch selected
 * request exceptions, log them and return null, so callers must handle null as well as the
 * declared exceptions.
 */
package me.velmevex.library.admin.commerce.adminuser.manager;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.account.entity.SCMUserInfo;
import me.velmevex.library.admin.commerce.adminuser.entity.AdminUser;
import me.velmevex.library.admin.commerce.adminuser.entity.AdminUserSeller;
import me.velmevex.library.admin.commerce.adminuser.request.type.RequestGetAdminUsers;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetDefault;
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

public class AdminUserManager {

	private static final String TAG = AdminUserManager.class.getSimpleName();

	/**
	 * This is created lazily on the first getInstance call and then reused; the manager has no
	 * other state, so results depend only on the arguments.
	 */
	private static AdminUserManager instance = null;

	private AdminUserManager() { }

	public static AdminUserManager getInstance() {
		if ( instance == null ) instance = new AdminUserManager();
		return instance;
	}

	/**
	 * Converts the user to an ObjectNode from its getters and PUTs it with the files to the user's
	 * path; for code A17 the path becomes /admin-commerce-adminusers/A17.
	 */
	public Boolean update(Token token, String code, AdminUser user, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {

		List<File> filesSubmit = files;

		// A null file list becomes an empty one, so callers may omit attachments and the
		// connection still receives a list.
		if ( filesSubmit == null ) filesSubmit = new ArrayList<>();

		ObjectNode node = new ObjectMapper().convertValue(user, ObjectNode.class);

		return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, String.format("/admin-commerce-adminusers/%s", code), null, node, token, filesSubmit).getSuccess();
	}

	public Boolean updateMe(Token token, AdminUser user, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {

		List<File> filesSubmit = files;

		if ( filesSubmit == null ) filesSubmit = new ArrayList<>();

		// This uses the same conversion and upload as update, but the path segment is the literal
		// me instead of a code.
		ObjectNode node = new ObjectMapper().convertValue(user, ObjectNode.class);

		return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, String.format("/admin-commerce-adminusers/%s", "me"), null, node, token, filesSubmit).getSuccess();
	}

	/**
	 * Sends a DELETE with no query, body or files; nothing is caught, so every request exception
	 * reaches the caller.
	 */
	public Boolean delete(Token token, String code) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {

		return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE, String.format("/admin-commerce-adminusers/%s", code), null, null, token).getSuccess();
	}

	/**
	 * Only BadRequestException is caught, logged and turned into a null return; network, token,
	 * authorization and not-found errors are still thrown.
	 */
	public AdminUser getAdminUser(Token token, String code) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {

		try {

			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/admin-commerce-adminusers/%s", code), null, null, AdminUser.class, token);

		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getMaster", "", e);
		}

		return null;
	}

	/**
	 * Fetches the fixed /me path with the same handling as getAdminUser: a bad request gives null,
	 * and other failures are thrown.
	 */
	public AdminUser getMe(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {

		try {

			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, "/admin-commerce-adminusers/me", null, null, AdminUser.class, token);

		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getSeller", "", e);
		}

		return null;
	}

	/**
	 * Turns the query map into a query string and fetches one page of users; not-found and
	 * unauthorized both log and give null, while a bad request is thrown.
	 */
	public GetResult<AdminUser> list(Token token, Map<RequestGetAdminUsers, Object> query) throws NetworkErrorException, ValidateTokenException, BadRequestException {

		try {

			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-adminusers", QueryString.fromMap(query), null, AdminUser.class, token);

		} catch (NotFoundException e) {
			
			LogManager.debugErrorHandling(TAG, "list", "", e);
			
		} catch (UnauthorizedException e) {
			
			LogManager.debugErrorHandling(TAG, "list", "", e);
			
		}

		return null;
	}

	/**
	 * Sends a throwaway seller whose only set field is the token's user UUID as code, as the JSON
	 * body alongside the files. The files pass through unchanged, with no null-to-empty step. It
	 * returns the result's entities, or null when no result comes back.
	 */
	public List<String> postAdminUserImages(Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, JsonParseException, JsonMappingException, IOException {

		AdminUser user = new AdminUserSeller();
		user.setCode(token.getUserUuid());

		ObjectNode node = new ObjectMapper().convertValue(user, ObjectNode.class);
		GetResult<String> result = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.POST, "/admin-commerce-adminusers/me/images", null, node, String.class, token, files);

		if ( result != null ) return result.getEntities();

		return null;
	}

	/**
	 * Reads a page of image strings from the same /me/images path with no body; all request
	 * exceptions propagate.
	 */
	public GetResult<String> listAdminUserImages(Token token, Map<RequestGetDefault, Object> query) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {

		return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/admin-commerce-adminusers/me/images", QueryString.fromMap(query), null, String.class, token);
	}

	/**
	 * Looks up SCM user info by code on its own endpoint; a bad request is logged and gives null.
	 */
	public SCMUserInfo getSCMUserInfo(Token token, String code) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {

		try {

			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/admin-commerce-scmuserinfos/%s", code), null, null, SCMUserInfo.class, token);

		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getSCMUserInfo", "", e);
		}

		return null;
	}

}
