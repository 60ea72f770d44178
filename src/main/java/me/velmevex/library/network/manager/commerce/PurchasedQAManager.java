/*
 * Wraps the purchased-qas endpoints for two kinds of caller. User calls post, list and delete
 * questions under a user or goods path. Admin calls answer, fetch, list, delete and toggle
 * exposure, either under the literal "me" admin path or under the global
 * admin-commerce-purchased-qas path. Every method builds a path, an optional query string via
 * QueryString.fromMap and an optional Jackson-converted body, then hands them with the token to
 * the shared AbstractUnpaConnection singleton. Single-item and mutating calls turn
 * NotFoundException into null or false and let other failures propagate. The list methods also
 * swallow unauthorized and bad-request failures and return null.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.purchasedqa.entity.AdminPurchasedQA;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.request.commerce.RequestPurchasedAnswer;
import me.velmevex.library.entity.request.commerce.RequestPurchasedQuestion;
import me.velmevex.library.entity.request.type.RequestChangePurchasedQAIsExposed;
import me.velmevex.library.entity.request.type.RequestGetAdminPurchasedQAs;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class PurchasedQAManager {

	/**
	 * Tag passed to every LogManager.debugErrorHandling call in this class.
	 */
	private static final String TAG = PurchasedQAManager.class.getSimpleName();

	/**
	 * Lazily created by getInstance on first use and reused afterwards; the class holds no other
	 * state.
	 */
	private static PurchasedQAManager instance;
	private PurchasedQAManager() {}
	public static PurchasedQAManager getInstance() {
		if(instance == null)
			instance = new PurchasedQAManager();
		return instance;
	}
 
 	/*
	 	사용자용
 	 */
	public PurchasedQA post(Token token, RequestPurchasedQuestion purchasedQA) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// The question is converted before the try, so a Jackson conversion failure, an
		// IllegalArgumentException, is not caught by the NotFoundException handler and propagates.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(purchasedQA, ObjectNode.class);

		try {
			// The path is built from token.getUserUuid(), so the question is posted under the
			// token's own user; the response is read as a PurchasedQA, or null on not found.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/purchased-qas", token.getUserUuid()), null, objectNode, PurchasedQA.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "post", "", e);
			return null;
		}
	}
	public GetResult<PurchasedQA> list(Token token, String goodsUuid, Map<RequestGetDefault, Object> param) throws NetworkErrorException, ValidateTokenException {
		try {
			// param keys are RequestGetDefault constants rendered into a query string by
			// QueryString.fromMap. Unlike post, unauthorized, not-found and bad-request failures
			// are all logged and swallowed here, so null may stand for any of the three. Only
			// network and token-validation errors reach the caller.
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/goods/%s/purchased-qas", goodsUuid), QueryString.fromMap(param), null, PurchasedQA.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "list", "", e);
		}
		// Reached only after one of the three caught exceptions, because a successful call returns
		// from inside the try.
		return null;
	}
	public GetResult<PurchasedQA> listByUser(Token token, String userUuid, Map<RequestGetDefault, Object> param) throws NetworkErrorException, ValidateTokenException {
		try {
			// Same as list but keyed by an explicit userUuid instead of the goods uuid; nothing
			// here checks that userUuid matches token.getUserUuid().
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/purchased-qas", userUuid), QueryString.fromMap(param), null, PurchasedQA.class, token);
        } catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "listByUser", "", e);
        } catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "listByUser", "", e);
        } catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "listByUser", "", e);
		}
		return null;
	}
    public boolean delete(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // The path pairs the token's own user uuid with the question uuid, so only entries
            // under the caller's user path are addressed; the result is the success flag, or false
            // on not found.
            UnpaResponse response = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/purchased-qas/%s", token.getUserUuid(), uuid), null, null, token);
            return response.getSuccess();
        } catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "delete", "", e);
            return false;
        }
    }

	/*
		어드민용
	 */
	public Boolean postMyAnswer(Token adminToken, String purchasedQAUuid, RequestPurchasedAnswer requestPurchasedAnswer) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// Converted outside the try for the same reason as in post: a conversion failure
		// propagates instead of becoming false.
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(requestPurchasedAnswer, ObjectNode.class);

		try {
			UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format
					("/admin-commerce-adminusers/me/purchased-qas/%s", purchasedQAUuid), null, objectNode,
					adminToken);
			// The response is null-checked here, and a null response falls through to the final
			// false just as a not-found answer does; the boolean is boxed into the Boolean return
			// type.
			if(unpaResponse!=null) {
				return unpaResponse.getSuccess();
			}
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " postMyAnswer", "", e);
		}
		return false;
	}
	public Boolean postAnswer(Token adminToken, String purchasedQAUuid, RequestPurchasedAnswer requestPurchasedAnswer) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode objectNode = mapper.convertValue(requestPurchasedAnswer, ObjectNode.class);

		try {
			// Same body and handling as postMyAnswer, but posted to the global admin path instead
			// of the "me" path.
			UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse
					(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-purchased-qas/%s", purchasedQAUuid), null, objectNode, adminToken);
			if(unpaResponse!=null) {
				return unpaResponse.getSuccess();
			}
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " postAnswer", "", e);
		}
		return false;
	}

	//get purchased qa by admin
	public AdminPurchasedQA getMyAdminPurchasedQA(Token adminToken, String purchasedQAUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// No user uuid appears in this path, only the literal "me" segment, so the admin
			// identity is carried by adminToken alone; null is returned on not found.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-adminusers/me/purchased-qas/%s", purchasedQAUuid), null, null, AdminPurchasedQA.class, adminToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " getMyAdminPurchasedQA", "", e);
			return null;
		}
	}
	public AdminPurchasedQA getAdminPurchasedQA(Token adminToken, String purchasedQAUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Global-path counterpart of getMyAdminPurchasedQA, with the same null-on-not-found
			// rule.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-purchased-qas/%s", purchasedQAUuid), null, null, AdminPurchasedQA.class, adminToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " getAdminPurchasedQA", "", e);
			return null;
		}
	}

	/**
	 * Filter keys come from RequestGetAdminPurchasedQAs. As in the user-side lists, unauthorized,
	 * not-found and bad-request failures are swallowed into a null result.
	 */
	public GetResult<AdminPurchasedQA> listMyAdminPurchasedQA(Token adminToken, Map<RequestGetAdminPurchasedQAs, Object>
			param) throws NetworkErrorException, ValidateTokenException {
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format
					("/admin-commerce-adminusers/me/purchased-qas"), QueryString.fromMap(param), null, AdminPurchasedQA.class, adminToken);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " listMyAdminPurchasedQA", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " listMyAdminPurchasedQA", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, " listMyAdminPurchasedQA", "", e);
		}
		return null;
	}
	/**
	 * Global-path counterpart of listMyAdminPurchasedQA, returning null after any of the same
	 * three caught exceptions.
	 */
	public GetResult<AdminPurchasedQA> listAdminPurchasedQA(Token adminToken, Map<RequestGetAdminPurchasedQAs, Object>
			param) throws NetworkErrorException, ValidateTokenException {
		try {
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format
					("/admin-commerce-purchased-qas"), QueryString.fromMap(param), null, AdminPurchasedQA.class, adminToken);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, " listAdminPurchasedQA", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " listAdminPurchasedQA", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, " listAdminPurchasedQA", "", e);
		}
		return null;
	}

	//delete purchased qa by Admin
	public boolean deleteMyAdminPurchasedQA(Token adminToken, String purchasedQAUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/admin-commerce-adminusers/me/purchased-qas/%s", purchasedQAUuid), null, null, adminToken);
			// The result is the response's success flag taken directly; a not-found answer yields
			// false instead.
			return unpaResponse.getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " deleteMyAdminPurchasedQA", "", e);
			return false;
		}
	}
	public boolean deleteAdminPurchasedQA(Token adminToken, String purchasedQAUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Same as deleteMyAdminPurchasedQA but addressed through the global admin path.
			UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/admin-commerce-purchased-qas/%s", purchasedQAUuid), null, null, adminToken);
			return unpaResponse.getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " deleteAdminPurchasedQA", "", e);
			return false;
		}
	}

	public boolean changeIsExposed(Token adminToken, List<String> purchasedQAUuids, boolean isExposed) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Joins the uuids with commas by prefixing each with a comma and then dropping the
			// first character. For example, [a, b] builds ",a,b" and then "a,b". The list must
			// hold at least one uuid, since deleteCharAt(0) on an empty builder throws
			// StringIndexOutOfBoundsException.
			StringBuilder stringBuilder = new StringBuilder();
			for (String purchasedQAUuid : purchasedQAUuids) {
				stringBuilder.append("," + purchasedQAUuid);
			}
			stringBuilder.deleteCharAt(0);
			// The joined uuids and the flag travel as query parameters keyed by
			// RequestChangePurchasedQAIsExposed constants; isExposed is boxed to Boolean when
			// stored in the map.
			Map<RequestChangePurchasedQAIsExposed, Object> params = new HashMap<>();
			params.put(RequestChangePurchasedQAIsExposed.uuids, stringBuilder.toString());
			params.put(RequestChangePurchasedQAIsExposed.isExposed, isExposed);
			// The change is sent as a GET with a null body, so both values reach the server only
			// through the query string; not found yields false.
			UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.GET, String.format("/admin-commerce-change-is-exposed"), QueryString.fromMap(params), null, adminToken);
			return unpaResponse.getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " changeIsExposed", "", e);
			return false;
		}
	}
}
