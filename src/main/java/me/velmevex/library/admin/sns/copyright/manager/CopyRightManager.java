package me.velmevex.library.admin.sns.copyright.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.admin.sns.copyright.entity.CopyRightInfo;
import me.velmevex.library.admin.sns.copyright.request.RequestUseCopyright;
import me.velmevex.library.admin.sns.copyright.request.type.RequestGetCopyrights;
import me.velmevex.library.entity.Token;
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

public class CopyRightManager {

	/**
	 * Log tag passed to LogManager when the lookup swallows an error.
	 */
	private static final String TAG = CopyRightManager.class.getSimpleName();
	
	private static CopyRightManager instance;
	
	private CopyRightManager(){
	}
	
	public static CopyRightManager getInstance(){
		// Built on the first call and returned unchanged on every later call.
		if(instance == null) instance = new CopyRightManager();
		return instance;
	}
	/**
	 * 저작권 사용 아이템을 추가합니다
	 * @return 성공이면 true 실패면 false
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws NotFoundException 
	 */
	public boolean useContents(Token token, RequestUseCopyright requestUseCopyright) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		// A fresh ObjectMapper converts the request into a JSON tree, so its bean properties
		// become the POST body fields.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode requestData = mapper.convertValue(requestUseCopyright, ObjectNode.class);
		
		// Any exception from getResponse propagates; otherwise only the success flag is returned.
		return AbstractUnpaConnection
		.getInstance()
		.getResponse(HttpMethodName.POST, String.format("/use-copyright"), null, requestData, token)
		.getSuccess();
	}
	
	/**
	 * 저작권 포인트를 적립합니다
	 * @return 성공이면 true 실패면 false
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws NotFoundException 
	 */
	public boolean provideCopyrightPoint(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		
		// Sends POST with neither query nor body, so the token is the only input.
		return AbstractUnpaConnection
		.getInstance()
		.getResponse(HttpMethodName.POST, String.format("/provide-copyright-point"), null, null, token)
		.getSuccess();
	}
	
	
	/**
	 * 저작권 아이템 정보를 조회합니다.
	 * @return 조회된 저작권 아이템 정보 리스트 결과
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws BadRequestException 
	 */
	public GetResult<CopyRightInfo> getCopyrightInfos(Token token, Map<RequestGetCopyrights, Object> requestGet) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		
		try {
			return AbstractUnpaConnection
			.getInstance()
			.getResponseResult(HttpMethodName.GET, String.format("/copyright-infos"), QueryString.fromMap(requestGet), null, CopyRightInfo.class, token);
			
		} catch (UnauthorizedException e) {
			// Unauthorized and not-found responses are only logged, then control falls through to
			// the null return.
			LogManager.debugErrorHandling(TAG, "getCopyrightInfos", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getCopyrightInfos", "", e);
		}
		
		// Callers must treat null as a failed lookup, apart from the network, token and
		// bad-request exceptions still thrown.
		return null;
	}
}
