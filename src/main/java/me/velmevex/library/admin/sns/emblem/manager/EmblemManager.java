package me.velmevex.library.admin.sns.emblem.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.utils.LogManager;

/**
 * Holds no state besides the lazily created single instance, so each call builds its own request.
 */
public class EmblemManager {

	private static final String TAG = EmblemManager.class.getSimpleName();
	
	private static EmblemManager instance;
	
	private EmblemManager() {
	}
	
	public static EmblemManager getInstance() {
		if (instance == null) {
			instance = new EmblemManager();
		}
		
		return instance;
	}
	/**
	 * 어워드 엠블럼 조회 
	 * @return 성공 시 엠블럼 리스트 아니면 null객체를 리턴합니다
	 * @throws NetworkErrorException 
	 * @throws BadRequestException 
	 * @throws ValidateTokenException 
	 */
	public List<AwardEmblem> query(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException{
		AbstractUnpaConnection connection = AbstractUnpaConnection.getInstance();
		// Unauthorized and not-found errors give null, not an empty list, so null means the query
		// failed.
		try {
			return connection.getResponseResult(HttpMethodName.GET, String.format("/emblems"), null, null, AwardEmblem.class, token).getEntities();
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "query", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "query", "", e);
		}
	
		return null;
	}
	
	
	/**
	 * 어워드 엠블럼 추가
	 * @return 성공 true 실패면 false를 리턴합니다
	 * @throws NetworkErrorException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws ValidateTokenException 
	 * @throws NotFoundException
	 */
	public boolean add(Token token, AwardEmblem awardEmblem) throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException{
		// Every declared exception reaches the caller. Nothing is caught here.
		AbstractUnpaConnection connection = AbstractUnpaConnection.getInstance();
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode body = mapper.convertValue(awardEmblem, ObjectNode.class);
		
		return connection.getResponse(HttpMethodName.POST, String.format("/emblems"), null, body, token).getSuccess();
	}
	
	
	/**
	 * 어워드 엠블럼 삭제 
	 * @return 성공 true 실패면 false를 리턴합니다.
	 * @throws NetworkErrorException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 * @throws ValidateTokenException 
	 * @throws NotFoundException
	 */
	public boolean remove(Token token, String emblemId) throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException {
		
		AbstractUnpaConnection connection = AbstractUnpaConnection.getInstance();
		
		// The id goes into the path unchanged. A null id yields the path "/emblems/null". Unlike
		// put, a not-found error is thrown to the caller.
		return connection.getResponse(HttpMethodName.DELETE, String.format("/emblems/%s", emblemId), null, null, token).getSuccess();
	}
	
	/**
	 * 어워드 엠블럼 정보 수정 
	 * @return 성공 true 실패면 false를 리턴합니다
	 * @throws NetworkErrorException 
	 * @throws ValidateTokenException 
	 * @throws UnauthorizedException 
	 * @throws BadRequestException 
	 */
	public boolean put(Token token, String emblemId, AwardEmblem awardEmblem) throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException {
		AbstractUnpaConnection connection = AbstractUnpaConnection.getInstance();
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode requestData = mapper.convertValue(awardEmblem, ObjectNode.class);
		
		// Only the request is inside the try, so a not-found error becomes false and
		// NotFoundException never leaves this method. An unknown id then looks the same as a
		// failed update.
		try {
			return connection.getResponse(HttpMethodName.PUT, String.format("/emblems/%s", emblemId), null, requestData, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "put", "", e);
		}
		return false;
	}
}
