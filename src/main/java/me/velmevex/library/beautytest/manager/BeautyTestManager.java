/*
 * Loads a beauty test by id and reports a finished test through the shared connection singleton.
 * The class keeps no state beyond its lazily created instance.
 */
package me.velmevex.library.beautytest.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.beautytest.entity.BeautyTest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class BeautyTestManager {
	
	private static final String TAG = "BeautyTestManager";
	private BeautyTestManager(){ }
	private static BeautyTestManager instance = null;
	public static BeautyTestManager getInstance() {
		if(instance == null){
			instance = new BeautyTestManager();
		}
		return instance;
	}
	
	/**
	 * After logging, returns null when token validation fails or the server answers unauthorized
	 * or bad request. NetworkErrorException and NotFoundException still propagate, so callers must
	 * handle both a thrown not-found and a null result.
	 */
	public BeautyTest get(Token requestToken, String testId) throws NetworkErrorException, NotFoundException {
		try {
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/beauty-test/%s", testId), null, null, BeautyTest.class, requestToken);
		} catch (ValidateTokenException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		}
		return null;
	}
	
	public void finish(Token requestToken, BeautyTest test) throws NetworkErrorException, ValidateTokenException {
		final ObjectMapper objectMapper = new ObjectMapper();
		// The whole test, including its question set and result map, is converted to JSON.
		// NON_NULL drops unset fields, and the JsonIgnore result methods are never included.
		ObjectNode objNode = objectMapper.convertValue(test, ObjectNode.class);
		
		// Not-found, unauthorized and bad-request failures are logged and dropped here, while
		// NetworkErrorException and ValidateTokenException reach the caller. This is the reverse
		// of get, which drops ValidateTokenException but throws not-found.
		try {
			AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/finish-beauty-test"), null, objNode, requestToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "finish", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "finish", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "finish", "", e);
		}
	}
}
