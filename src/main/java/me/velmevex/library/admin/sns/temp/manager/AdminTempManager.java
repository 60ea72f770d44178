/*
 * Posts and edits admin team feed articles through the shared AbstractUnpaConnection, using one
 * lazily created instance and no state of its own. Both methods convert their request object into
 * a Jackson ObjectNode, send it as the body with the caller's token and return the response's
 * success flag. Neither method catches anything, so every declared exception, including
 * NotFoundException, reaches the caller.
 */
package me.velmevex.library.admin.sns.temp.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.admin.sns.temp.request.RequestTempPostArticle;
import me.velmevex.library.admin.sns.temp.request.RequestTempPutArticle;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;

public class AdminTempManager {

	private static AdminTempManager instance;
	
	private AdminTempManager(){
	}
	
	public static AdminTempManager getInstance(){
		if(instance == null){
			instance = new AdminTempManager();
		}
		return instance;
	}
	
	
	/**
	 * admin 팀 피드를 등록합니다(테스트용).
	 * @return 성공이면 true, 아니면 false
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws NotFoundException 
	 */
	public boolean postFeed(Token token, RequestTempPostArticle requestTempPostArticle) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException{
		// Bean properties of the request become the JSON fields of the POST body sent to
		// /admin-temp-articles.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode requestData = mapper.convertValue(requestTempPostArticle, ObjectNode.class);
		
		return AbstractUnpaConnection
					.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/admin-temp-articles"), null, requestData, token)
					.getSuccess();
	}
	
	/**
	 * admin 팀의 피드를 수정 합니다.(피드 타임에 등록되어 있는 글만 수정 가능)
	 * @return 성공이면 true, 아니면 false
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws NotFoundException 
	 */
	public boolean putFeed(Token token, RequestTempPutArticle requestTempPutArticle)  throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException{
		// Same conversion as in postFeed, but the body is sent with PUT.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode requestData = mapper.convertValue(requestTempPutArticle, ObjectNode.class);
		
		// The PUT targets /admin-temp-article, a singular path unlike the POST, and returns only
		// the success flag.
		return AbstractUnpaConnection
				.getInstance()
				.getResponse(HttpMethodName.PUT, String.format("/admin-temp-article"), null, requestData, token)
				.getSuccess();
	}
}
