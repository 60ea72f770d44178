/*
 * Wraps the issue REST endpoints on one lazily created shared instance. getIssues reads from
 * /issues, while manager issues live under a path that starts with the language's toString, in the
 * form /{language}/manager-issues/{uuid}. Create and update send the issue as a JSON body together
 * with a list of files. Every call goes through AbstractUnpaConnection, and certain request
 * exceptions are logged under TAG and turned into a null result, so callers must handle null as
 * well as thrown errors.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.manager.ManagerIssue;
import me.velmevex.library.entity.manager.RequestGetManagerIssues;
import me.velmevex.library.entity.request.type.RequestGetIssues;
import me.velmevex.library.entity.type.Language;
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
 * Class manage all REST API Call about issue
 */
public class IssueManager {

	private static final String TAG = "IssueManager";

	private static IssueManager instance;

	private IssueManager() {}

	public static IssueManager getInstance() {
		// Creates the instance on the first call, and every later call reuses the same one.
		if (instance == null) {
			instance = new IssueManager();
		}
		return instance;
	}

	/**
	 * Get {@link Issue}s
	 * 
	 * @param token
	 * @param query
	 * @return issues
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 */
	public GetResult<Issue> getIssues(Token token, Map<RequestGetIssues, Object> query) throws NetworkErrorException, ValidateTokenException {
		try {
			// Not-found, unauthorized and bad-request failures are all logged and become null, so
			// only network and token-validation errors reach the caller.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/issues"), QueryString.fromMap(query), null, Issue.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getIssues", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getIssues", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getIssues", "", e);
		}
		return null;
	}

	/**
	 * Create {@link ManagerIssue}
	 * 
	 * @param token
	 * @param language
	 * @param issue
	 * @param files
	 * @return issue
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 * @throws FileNotFoundException
	 */
	public Boolean create(final Token token, final Language language, final ManagerIssue issue, final List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException,
			BadRequestException, FileNotFoundException {
		// Jackson turns the issue's properties into the JSON body, using a fresh ObjectMapper on
		// each call.
		ObjectNode param = new ObjectMapper().convertValue(issue, ObjectNode.class);
		// A null file list is replaced by an empty one so the connection always receives a list,
		// and a given list is passed as is.
		List<File> uploadFiles = (files == null) ? new ArrayList<File>() : files;
		try {
			// language must be non-null because toString is called on it. FileNotFoundException is
			// left to propagate, and only a not-found response becomes null.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, String.format("/%s/manager-issues", language.toString()), null, param, token, uploadFiles).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "create", "", e);
			return null;
		}
	}

	/**
	 * Update {@link ManagerIssue}
	 * 
	 * @param token
	 * @param language
	 * @param issue
	 * @param files
	 * @return
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 * @throws FileNotFoundException
	 */
	public Boolean update(final Token token, final Language language, final ManagerIssue issue, final List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException,
			BadRequestException, FileNotFoundException {
		ObjectNode param = new ObjectMapper().convertValue(issue, ObjectNode.class);
		List<File> uploadFiles = (files == null) ? new ArrayList<File>() : files;
		try {
			// Works like create but uses PUT and appends the issue's uuid to the path, so the
			// issue must be non-null.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, String.format("/%s/manager-issues/%s", language.toString(), issue.getUuid()), null, param, token,
					uploadFiles).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "update", "", e);
			return null;
		}
	}

	/**
	 * Delete {@link ManagerIssue}
	 * 
	 * @param token
	 * @param language
	 * @param uuid
	 * @return result
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public Boolean delete(final Token token, final Language language, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Sends no body and no files; the language and uuid in the path identify the issue to
			// remove.
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE, String.format("/%s/manager-issues/%s", language.toString(), uuid), null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "delete", "", e);
			return null;
		}
	}

	/**
	 * Get {@link ManagerIssue}
	 * 
	 * @param token
	 * @param language
	 * @param uuid
	 * @return
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws BadRequestException
	 */
	public ManagerIssue getManagerIssue(final Token token, final Language language, final String uuid) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// Not-found and unauthorized failures are logged and give null, while bad-request
			// errors propagate to the caller.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/%s/manager-issues/%s", language.toString(), uuid), null, null, ManagerIssue.class,
					token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssue", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssue", "", e);
		}
		return null;
	}

	/**
	 * Get {@link ManagerIssue}s
	 * 
	 * @param token
	 * @param language
	 * @param query
	 * @return
	 * @throws ValidateTokenException
	 * @throws NetworkErrorException
	 * @throws BadRequestException
	 */
	public List<ManagerIssue> getManagerIssues(final Token token, final Language language, final Map<RequestGetManagerIssues, Object> query) throws NetworkErrorException, ValidateTokenException,
			BadRequestException {
		try {
			GetResult<ManagerIssue> result = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/%s/manager-issues", language.toString()),
					QueryString.fromMap(query), null, ManagerIssue.class, token);
			// Unwraps the page to its entity list, and a null GetResult yields null rather than an
			// empty list.
			return (result != null) ? result.getEntities() : null;
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssues", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssues", "", e);
		}
		return null;
	}
}
