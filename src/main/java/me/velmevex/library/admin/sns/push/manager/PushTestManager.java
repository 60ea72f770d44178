/*
 * Sends a test push request through the shared AbstractUnpaConnection from one lazily created
 * instance. push converts the RequestPushTest into a Jackson tree, POSTs it with the token and
 * returns the response's success flag.
 */
package me.velmevex.library.admin.sns.push.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.admin.sns.push.request.RequestPushTest;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.utils.LogManager;

public class PushTestManager {

	private static final String TAG = PushTestManager.class.getSimpleName();
	
	private static PushTestManager instance;
	
	private PushTestManager(){
		
	}
	
	/**
	 * Creates the single instance on the first call; later calls get the same object.
	 */
	public static PushTestManager getInstance(){
		if(instance == null){
			instance = new PushTestManager();
		}
		return instance;
	}

	/**
	 * Push테스트를 전송합니다.
	 * @return push 테스트 전송 성공이면 true 실패면 false
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 */
	public boolean push(Token token, RequestPushTest requestPushTest) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// The try also covers serialization, but only NotFoundException is caught; the other
		// declared exceptions reach the caller.
		try {
			ObjectMapper mapper = new ObjectMapper();
			ObjectNode requestData = mapper.convertValue(requestPushTest, ObjectNode.class);
		
			return AbstractUnpaConnection
					.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/pushtests"), null, requestData, token)
					.getSuccess();
			
		} catch (NotFoundException e) {
			// A not-found response is logged and reported as false, the same value as an
			// unsuccessful send.
			LogManager.debugErrorHandling(TAG, " push", "", e);
			return false;
		}
	}
	
	
}
