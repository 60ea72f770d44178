/*
 * Wraps the server's deal endpoints, public and admin, as blocking calls that return parsed
 * results. Each method builds a path and then either turns an enum-keyed map into a query string
 * with QueryString.fromMap or turns a request bean into a Jackson ObjectNode body. It passes
 * these, with the caller's token, to the shared AbstractUnpaConnection instance. Lists come back
 * as GetResult, single items as the entity, and writes as the Boolean from getSuccess(). Each
 * method catches a chosen subset of exceptions, logs it and returns null, while the rest
 * propagate, so callers must handle both null and the declared exceptions.
 */
package me.velmevex.library.commerce.deal.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.Deal;
import me.velmevex.library.commerce.deal.entity.DealGoods;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.RequestCreateDeal;
import me.velmevex.library.commerce.deal.entity.request.RequestModifyGoodsInDeal;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeal;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.response.ResponseDeal;
import me.velmevex.library.commerce.deal.entity.response.type.ResponseReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class DealManager {
	private static final String TAG = "DealManager";

	/**
	 * Created lazily by getInstance on first use and then shared; this is the only state the
	 * manager holds.
	 */
	private static DealManager instance = null;

	/**
	 * Private so that getInstance is the only way to obtain a manager.
	 */
	private DealManager() {super();}

	public static DealManager getInstance() {
		if(instance == null) {
			instance = new DealManager();
		}
		return instance;
	}

	/** Deal **/
	public GetResult<IDealContent> query(Token token ,  Map<RequestReadDeals,Object> dealMap)
			throws NetworkErrorException, ValidateTokenException, BadRequestException {
		// Calls GET /deals with the map's RequestReadDeals keys as the query. NotFound and
		// Unauthorized are logged and turned into a null return; network, token-validation and
		// bad-request errors reach the caller.
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
					String.format("/deals"),
					QueryString.fromMap(dealMap),
					null,
					IDealContent.class,
					token);
		} catch (NotFoundException | UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " query", "" ,e);
		}
		return null;
	}

	public GetResult<IDealContent> adminHomeQuery(Token token ,  Map<RequestReadDeals,Object> dealMap)
			throws NetworkErrorException, ValidateTokenException, BadRequestException {
		// Same flow as query, but it calls /admin-home-deals and accepts the same RequestReadDeals
		// keys.
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
					String.format("/admin-home-deals"),
					QueryString.fromMap(dealMap),
					null,
					IDealContent.class,
					token);
		} catch (NotFoundException | UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " adminHomeQuery", "" ,e);
		}
		return null;
	}

	public Deal read(Token token, String code, Map<RequestReadDeal, Object> dealMap)
			throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// The code is inserted unchanged through %s, so code "A1" gives "/deals/A1" and a null
		// code gives "/deals/null". Unlike the list queries, NotFoundException propagates here,
		// and only Unauthorized and BadRequest become null.
		try {
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
					String.format("/deals/%s", code),
					QueryString.fromMap(dealMap),
					null,
					Deal.class ,
					token);
		} catch (UnauthorizedException | BadRequestException e) {
			LogManager.debugErrorHandling(TAG, " read", "" ,e);
		}
		return null;
	}

	public Boolean create(Token token,  RequestCreateDeal deal, List<File> dealImages)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {

		// Converts the request bean to a JSON tree before the try block, so a Jackson conversion
		// failure (IllegalArgumentException) is not caught by this method.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(deal, ObjectNode.class);

		try {
			// POSTs the tree together with the file list to /admin-deals. Only NotFoundException
			// is turned into null; every other declared exception, including
			// FileNotFoundException, reaches the caller.
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
					String.format("/admin-deals"),
					null,
					objectNode,
					token,
					dealImages).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " create", "" ,e);
		}
		return null;
	}

	public Boolean update(Token token, String code, RequestCreateDeal deal, List<File> dealImages)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {

		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(deal, ObjectNode.class);

		try {
			// Same body and file handling as create, but it uses PUT on /admin-deals/{code}, so
			// the code picks which deal is replaced.
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT,
					String.format("/admin-deals/%s", code),
					null,
					objectNode,
					token,
					dealImages).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " update", "" ,e);
		}
		return null;
	}

	public Boolean delete(Token token, String code)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Uses the five-argument getResponse form, with no query, no body and no file list.
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE,
					String.format("/admin-deals/%s", code),
					null,
					null,
					token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " delete", "" ,e);
		}
		return null;
	}

	public GetResult<ResponseDeal> adminQuery(Token token ,  Map<ResponseReadDeals,Object> dealMap)
			throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// Unlike query, the filter keys are ResponseReadDeals constants, for example
			// {isVisible: true, limit: 10}, and the items are parsed as ResponseDeal.
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
					String.format("/admin-deals"),
					QueryString.fromMap(dealMap),
					null,
					ResponseDeal.class,
					token);
		} catch (NotFoundException | UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " query", "" ,e);
		}
		return null;
	}

	/** DealGoods **/
	public Boolean addGoods(Token token, DealType type, RequestModifyGoodsInDeal deal)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(deal, ObjectNode.class);

		try {
			// The enum's toString() is its constant name, so hot_deal gives
			// "/admin-deals/hot_deal". This path shape matches queryGoods, and only the HTTP
			// method (POST vs GET) tells them apart.
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
					String.format("/admin-deals/%s", type.toString()),
					null,
					objectNode,
					token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " addGoods", "" ,e);
		}
		return null;
	}

	public Boolean addGoods(Token token, DealType type, String dealCode, RequestModifyGoodsInDeal deal)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(deal, ObjectNode.class);

		try {
			// The overload adds the deal code as a second segment; for example cc_deal with "c1"
			// gives "/admin-deals/cc_deal/c1".
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
					String.format("/admin-deals/%s/%s", type.toString(), dealCode),
					null,
					objectNode,
					token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " addGoods", "" ,e);
		}
		return null;
	}

	public Boolean removeGoods(Token token, DealType type, String dealCode, RequestModifyGoodsInDeal dealGoods)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Here the bean conversion sits inside the try, but only NotFoundException is caught,
			// so a conversion error still propagates.
			ObjectMapper mapper = new ObjectMapper();
			ObjectNode objectNode = mapper.convertValue(dealGoods, ObjectNode.class);
			// This path is the same as the second addGoods overload; DELETE rather than POST
			// selects removal, and the goods to remove travel in the request body.
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE,
					String.format("/admin-deals/%s/%s", type.toString(), dealCode),
					null,
					objectNode,
					token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " removeGoods", "" ,e);
		}
		return null;
	}

	public GetResult<DealGoods> queryGoods(Token token, String dealCode)
			throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// Sends no query and no body, and parses each item of the result as DealGoods.
			// NotFound and Unauthorized become null.
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
					String.format("/admin-deals/%s", dealCode),
					null,
					null,
					DealGoods.class,
					token);
		} catch (NotFoundException | UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " queryGoods", "" ,e);
		}
		return null;
	}
}
