/*
 * Wraps the admin advertisement endpoints of the shared connection. Each method builds a path, an
 * optional query string from an enum-keyed map and an optional JSON body, then calls
 * AbstractUnpaConnection with the caller's token. Request objects become ObjectNode trees through
 * a new ObjectMapper on each call, so their NON_NULL rules decide which fields are sent. Results
 * come back as a success flag, one parsed entity or a GetResult. Some methods let every checked
 * exception propagate, while others log selected ones and return null or false.
 */
package me.velmevex.library.admin.sns.ad.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.sns.ad.entity.AdBrand;
import me.velmevex.library.admin.sns.ad.entity.AdminAd;
import me.velmevex.library.admin.sns.ad.entity.AdvertisementReport;
import me.velmevex.library.admin.sns.ad.request.type.RequestAdData;
import me.velmevex.library.admin.sns.ad.request.type.RequestFixAdToArticle;
import me.velmevex.library.admin.sns.ad.request.type.RequestGetAdvertisementReport;
import me.velmevex.library.admin.sns.ad.request.type.RequestPostAdvertisements;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetDefault;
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

public class AdvertisementManager {

	/**
	 * Tag that the catch blocks pass to LogManager: the simple name of this class.
	 */
	private static final String TAG = AdvertisementManager.class.getSimpleName();

	/**
	 * Created by getInstance on its first call and reused afterwards; the class keeps no
	 * per-instance state.
	 */
	private static AdvertisementManager instance;

	private AdvertisementManager() {
	}

	public static AdvertisementManager getInstance() {
		if (instance == null) {
			instance = new AdvertisementManager();
		}
		return instance;
	}
	
	/**
	 * Sends the brand and its list of ads as one POST body and returns the server's success flag;
	 * every checked exception from the connection reaches the caller.
	 */
	public Boolean post(Token token, RequestPostAdvertisements requestPostAdvertisements) throws NetworkErrorException,
			ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {

		ObjectMapper mapper = new ObjectMapper();
		JsonNode data = mapper.convertValue(requestPostAdvertisements, ObjectNode.class);

		return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
				"/admin-advertisements", null, data, token).getSuccess();
	}
	
	/**
	 * Sends a PUT for the ad named by uuid and returns the AdminAd parsed from the reply; because
	 * RequestAdData leaves out null fields, the body holds only the fields the caller set.
	 */
	public AdminAd update(Token token, String uuid, RequestAdData requestAdData) throws NetworkErrorException,
		ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {

		ObjectMapper mapper = new ObjectMapper();
		JsonNode data = mapper.convertValue(requestAdData, ObjectNode.class);
		return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.PUT,
			String.format("/admin-advertisements/%s", uuid), null, data, AdminAd.class, token);
	}
	
	public AdminAd get(Token token, String uuid) throws NetworkErrorException, ValidateTokenException,
			UnauthorizedException, BadRequestException, NotFoundException {
		return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
				String.format("/admin-advertisements/%s", uuid), null, null, AdminAd.class, token);
	}
	
	/**
	 * QueryString.fromMap turns queryParam into the query string; the returned items are parsed as
	 * AdBrand, not as AdminAd.
	 */
	public GetResult<AdBrand> list(Token token, Map<RequestGetDefault, Object> queryParam)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
				"/admin-advertisements", QueryString.fromMap(queryParam), null,
				AdBrand.class, token);
	}
	
	public AdBrand getAdBrand(Token token, String adBrandUuid) throws NetworkErrorException, ValidateTokenException,
			UnauthorizedException, BadRequestException, NotFoundException {
		
		return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
				String.format("/admin-advertisement-adbrands/%s", adBrandUuid), null, null,
				AdBrand.class, token);
	}

	/**
	 * Returns null in three cases: the response is null, the server answers unauthorized, or it
	 * answers not found, and the last two are only logged. NetworkErrorException,
	 * ValidateTokenException and BadRequestException still reach the caller.
	 */
	@Deprecated
	public List<Banner> getBanners(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException{
		try {
			GetResult<Banner> response = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
					"/advertisements/banner", null, null, Banner.class, token);
			if(response!=null) return response.getEntities();
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getBanners", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getBanners", "", e);
		}
		return null;
	}

	public AdvertisementReport getAdvertisementReport(Token token, String adUuid, long start, long end)
			throws NetworkErrorException, UnauthorizedException, BadRequestException,NotFoundException{
		try {
			// Puts both bounds into the query map under the enum keys, so start 1000 and end 2000
			// both go as long values into the query built by QueryString.fromMap.
			Map<RequestGetAdvertisementReport, Object> queryParam = new HashMap<>();
			queryParam.put(RequestGetAdvertisementReport.start, start);
			queryParam.put(RequestGetAdvertisementReport.end, end);
		
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
					String.format("/advertisement-reports/%s", adUuid), QueryString.fromMap(queryParam) , null,
						AdvertisementReport.class, token);

		} catch (ValidateTokenException e) {
			// A token validation failure is logged and gives a null report; not-found,
			// unauthorized, bad-request and network errors propagate as declared.
			LogManager.debugErrorHandling(TAG, "getAdvertisementReport", "", e);
		}
		return null;
		
	}
	
	/**
	 * Sends every value as a query parameter with no body. Because it catches Exception, any
	 * failure, checked or unchecked, is logged and returns false, which is the same result as a
	 * reply whose success flag is false.
	 */
	public Boolean fixAdToArticle (Token token , Map<RequestFixAdToArticle , Object> queryParam){
		
			try {
				return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.PUT,
						"/fix-ad-to-article",QueryString.fromMap(queryParam) ,  null,token).getSuccess();

			} catch (Exception e) {
				LogManager.debugErrorHandling(TAG, "fixAdToArticle ", "",  e);
			
			}
			
			
		
		return false;
		
	}

}
