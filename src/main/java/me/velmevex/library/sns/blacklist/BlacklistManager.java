/*
 * Sends a blacklist setting to the server as a POST and reports whether the server marked it
 * successful. The request object is turned into a JSON tree and sent as the body, with no query
 * string, using the caller's Token.
 */
package me.velmevex.library.sns.blacklist;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.blacklist.request.RequestSetBlacklist;
import me.velmevex.library.utils.LogManager;

public class BlacklistManager {

	private static final String TAG = BlacklistManager.class.getSimpleName();
	/**
	 * Stays null until getInstance first builds the single shared manager.
	 */
	private static BlacklistManager instance = null;

	private BlacklistManager() {

	}

	public static BlacklistManager getInstance() {
		if (instance == null) {
			instance = new BlacklistManager();
		}

		return instance;
	}

	/**
	 * <pre>
	 * 블랙 리스트를 설정한다.
	 * 
	 * <a href="#">POST /black-list</a>
	 * </pre>
	 * 
	 * @param mToken
	 * @param mBlackListReq
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 * @throws NotFoundException
	 */
	public boolean setBlackList(Token mToken, RequestSetBlacklist mBlackListReq) throws NetworkErrorException, ValidateTokenException, BadRequestException,
			NotFoundException {
		try {
			// Jackson maps the request's properties to an ObjectNode, and a new ObjectMapper is
			// built on each call.
			ObjectNode objNode = new ObjectMapper().convertValue(mBlackListReq, ObjectNode.class);
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/black-list"), null, objNode, mToken).getSuccess();
		} catch (UnauthorizedException e) {
			// Only an unauthorized response is absorbed and turned into false. Bad request, not
			// found, network and token errors propagate to the caller.
			LogManager.debugErrorHandling(TAG, "setBlackList", "", e);
			return false;
		}
	}

}
