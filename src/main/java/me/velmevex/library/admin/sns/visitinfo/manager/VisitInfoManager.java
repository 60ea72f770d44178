/*
 * Reads and records visit information through the shared connection singleton. get fetches one
 * VisitInfo by id and passes every failure to the caller. post turns a RequestPostVisitInfo into a
 * JSON body and sends it, logging and dropping not-found, unauthorized and bad-request failures.
 * The class holds no state apart from its lazily created single instance, and each call hands the
 * caller's token to the connection.
 */
package me.velmevex.library.admin.sns.visitinfo.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.admin.sns.visitinfo.entity.VisitInfo;
import me.velmevex.library.admin.sns.visitinfo.request.RequestPostVisitInfo;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.utils.LogManager;

public class VisitInfoManager {
	
	private static final String TAG = "VisitInfoManager";
	private VisitInfoManager(){ }
	private static VisitInfoManager instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static VisitInfoManager getInstance() {
		if(instance == null){
			instance = new VisitInfoManager();
		}
		return instance;
	}
	
	public VisitInfo get(Token token, String id) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		String encodeId = HttpUtils.urlEncode(id, false);
		return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/visit-infos/%s", encodeId), null, null, VisitInfo.class, token);
	}
	
	public void post(Token token, RequestPostVisitInfo requestPostVisitInfo) throws NetworkErrorException, ValidateTokenException {
		final ObjectMapper objectMapper = new ObjectMapper();
		// Because RequestPostVisitInfo is annotated NON_NULL, a null trackingUrl is left out and
		// the body becomes an empty JSON object.
		ObjectNode param = objectMapper.convertValue(requestPostVisitInfo, ObjectNode.class);
		// Only these three failures are logged and swallowed. NetworkErrorException and
		// ValidateTokenException still reach the caller, and since the method returns nothing, a
		// swallowed failure looks the same as success.
		try {
			AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/visit-infos"), null, param, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "post", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "post", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "post", "", e);
		}
	}
}
