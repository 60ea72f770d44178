/*
 * Client calls that attach a discount to goods or detach it. Each method converts the request into
 * a Jackson ObjectNode and POSTs it to a fixed path through the shared AbstractUnpaConnection,
 * using the caller's token. It then reads either the entity list or the success flag. A
 * NotFoundException is logged and becomes a null list or false. Network, token-validation,
 * unauthorized and bad-request exceptions pass up to the caller.
 */
package me.velmevex.library.admin.commerce.discount.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.admin.commerce.discount.request.RequestAbstractAttachDiscountToGoods;
import me.velmevex.library.admin.commerce.discount.request.RequestAbstractDetachDiscountToGoods;
import me.velmevex.library.admin.commerce.discount.response.ResponseAbstractDiscountToGoods;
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

public class ManageDiscountManager {
	private static final String TAG = ManageDiscountManager.class.getSimpleName();

	private ManageDiscountManager() {}
	private static ManageDiscountManager instance = null;
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static ManageDiscountManager getInstance() {
		if (instance == null)
			instance = new ManageDiscountManager();
		return instance;
	}

	public List<ResponseAbstractDiscountToGoods> attachSale(Token token, RequestAbstractAttachDiscountToGoods requestAttachSale) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		List<ResponseAbstractDiscountToGoods> result = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			// convertValue applies the request's Jackson annotations. The "type" property
			// therefore goes into the body, and null fields are left out.
			ObjectNode objectParam = mapper.convertValue(requestAttachSale, ObjectNode.class);
			GetResult<ResponseAbstractDiscountToGoods> responseGetResult = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-discount-attach-goods"), null, objectParam, ResponseAbstractDiscountToGoods.class, token);

			// The result stays null when the connection returns no result or when
			// NotFoundException is caught. Callers must handle null as a separate case from an
			// empty list.
			if (responseGetResult != null) {
				result = responseGetResult.getEntities();
			}
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " attachSale", "", e);
		}

		return result;
	}

	public boolean detachSale(Token token, RequestAbstractDetachDiscountToGoods requestDeatachSale) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException{
		try {
			ObjectMapper mapper = new ObjectMapper();
			ObjectNode objectParam = mapper.convertValue(requestDeatachSale, ObjectNode.class);
			return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-discount-detach-goods"), null, objectParam, token).getSuccess();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, " detachSale", "", e);
		}
		// Reached only after a NotFoundException was caught and logged.
		return false;
	}
}
