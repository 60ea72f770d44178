/*
 * Sends the advertisement API calls: it lists ads and fetches them by area with GET, and reports
 * clicks and exposures with POST. Every call goes through the shared AbstractUnpaConnection
 * instance with the caller's token. Each method turns a chosen set of errors into a null or false
 * result after logging them, and lets the other declared exceptions reach the caller, so callers
 * must handle both. Request objects are converted to JSON trees by Jackson before posting, so
 * their null fields never reach the body.
 */
package me.velmevex.library.sns.ad.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.RequestClickAdvertisement;
import me.velmevex.library.sns.ad.request.RequestExposureAdvertisements;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class AdvertisementManager {

	private final static String TAG = "AdvertisementManager";

	/**
	 * Created on the first getInstance call and reused afterwards. The manager keeps no other
	 * state.
	 */
	private static AdvertisementManager instance;

	private AdvertisementManager() {

	}

	public static AdvertisementManager getInstance() {
		if(instance == null) {
			instance = new AdvertisementManager();
		}
		return instance;
	}

	/**
	 * 배너, 키워드 등 모든 광고 목록을 가져옵니다.
	 * @param mapRequestGetAdvertisements
	 * @throws NetworkErrorException 
	 * @throws UnauthorizedException 
	 * @throws ValidateTokenException 
	 * @throws BadRequestException 
	 */
	public GetResult<IAdvertisement> list(Token token, Map<RequestGetAdvertisements, Object> mapRequestGetAdvertisements) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// Only NotFoundException is caught, and it yields null. Callers must check for null and
		// still catch UnauthorizedException, which this method passes on. The map entries become
		// query parameters through QueryString.fromMap.
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, "/advertisements", QueryString.fromMap(mapRequestGetAdvertisements), null, IAdvertisement.class, token);
		} catch (final NotFoundException exception) {
			LogManager.debugErrorHandling(TAG, "list", "", exception);
			return null;
		}
	}

	/**
	 * 광고 정보 중 Area 속성에 해당하는 광고 정보를 가져옵니다.
	 * @param token
	 * @param adType
	 */
	public IAdvertisement get(Token token, AdAreaType adType) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// The area's toString() forms the last path segment, so a null adType throws
			// NullPointerException before any request is made.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/advertisements/%s", adType.toString()), null, null, IAdvertisement.class, token);
		} catch (final UnauthorizedException exception) {
			LogManager.debugErrorHandling(TAG, "get", "", exception);
		} catch (final NotFoundException exception) {
			LogManager.debugErrorHandling(TAG, "get", "", exception);
		}
		return null;
	}

	public boolean clickAdvertisement(Token token, RequestClickAdvertisement clickAdvertisement) throws NetworkErrorException, BadRequestException, NotFoundException {
		try {
			// A new ObjectMapper is built per call. convertValue serializes the request, so
			// NON_NULL on RequestClickAdvertisement drops null fields from the body.
			final ObjectNode node = new ObjectMapper().convertValue(clickAdvertisement, ObjectNode.class);
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/click-advertisement"), null, node, token).getSuccess();
		} catch (final ValidateTokenException exception) {
			LogManager.debugErrorHandling(TAG, "checkAdvertisement", "", exception);
		} catch (final UnauthorizedException exception) {
			LogManager.debugErrorHandling(TAG, "checkAdvertisement", "", exception);
		}
		return false;
	}

	public boolean exposureAdvertisements(Token token, RequestExposureAdvertisements requestExposureAdvertisements) throws NetworkErrorException, BadRequestException, NotFoundException {
		try {
			final ObjectNode node = new ObjectMapper().convertValue(requestExposureAdvertisements, ObjectNode.class);
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/exposure-advertisements"), null, node, token).getSuccess();
		} catch (final ValidateTokenException exception) {
			LogManager.debugErrorHandling(TAG, "exposureAdvertisements", "", exception);
		} catch (final UnauthorizedException exception) {
			LogManager.debugErrorHandling(TAG, "exposureAdvertisements", "", exception);
		}
		return false;
	}

}
