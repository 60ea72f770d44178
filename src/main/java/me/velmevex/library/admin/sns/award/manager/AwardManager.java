/*
 * Wraps the award endpoints of the shared connection. Create and update send the award as a
 * Jackson ObjectNode together with a file list, delete and get address one award by uuid, and list
 * takes a query map. Each method turns selected error types into a logged debug message and a null
 * result while the others propagate, so callers must handle both a thrown exception and null.
 * getInstance creates one shared instance on first use.
 */
package me.velmevex.library.admin.sns.award.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.sns.award.request.RequestListAwards;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class AwardManager {

	private static final String TAG = AwardManager.class.getSimpleName();

	private static AwardManager instance;

	private AwardManager() {
	}

	public static AwardManager getInstance() {
		if (instance == null) {
			instance = new AwardManager();
		}
		return instance;
	}
	
	/**
	 * NotFoundException is logged and gives null, not false, so unboxing the result into a boolean
	 * would throw NullPointerException; FileNotFoundException and the other declared exceptions
	 * propagate.
	 */
	public Boolean post(Token token, Award award, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException{
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode data = mapper.convertValue(award, ObjectNode.class);
		try {
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST, String.format("/awards"), null, data, token, files).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "post", "",  e);
		}
		
		return null;
	}
	
	/**
	 * The path comes from award.getUuid(), so the award must carry its uuid; a null uuid formats
	 * as /awards/null. A not-found reply is handled as in post.
	 */
	public Boolean put(Token token, Award award, List<File> files)throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException{
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode data = mapper.convertValue(award, ObjectNode.class);
		try {
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT, String.format("/awards/%s", award.getUuid()), null, data, token, files).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "put", "",  e);
		}
		return null;
		
	}
	
	/**
	 * Sends no body and no query; a not-found reply is logged and returns null, and other failures
	 * propagate.
	 */
	public Boolean delete(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException{
		try {
			return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE, String.format("/awards/%s", uuid), null, null, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "delete", "",  e);
		}

		return null;
	}
	
	/**
	 * Not-found and unauthorized replies are both logged under the label getManagerIssue and both
	 * return null, so a null result cannot tell a missing award from an unauthorized call.
	 */
	public Award get(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, BadRequestException{
		
		try {
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/awards/%s", uuid), null, null, Award.class,  token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssue", "",  e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getManagerIssue", "",  e);
		}
		return null;
	}
	
	/**
	 * QueryString.fromMap turns queryParam into the query string; not-found and unauthorized
	 * replies give a logged null rather than an empty result.
	 */
	public GetResult<Award> list(Token token, Map<RequestListAwards, Object> queryParam)throws NetworkErrorException, ValidateTokenException, BadRequestException{
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/awards"),QueryString.fromMap(queryParam) , null, Award.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "list", "",  e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "list", "",  e);
		}
		return null;
	}
	

}
