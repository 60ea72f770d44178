/*
 * Reads category trees and lists from the server and forwards category Excel uploads to
 * FileManager. Each read goes through the AbstractUnpaConnection singleton with the caller's
 * Token, logs not-found and unauthorized failures, and returns null instead. Bad requests, network
 * errors and token validation errors reach the caller. getCategories builds its own query from a
 * CategoryType, whereas getSnsCategories takes the caller's parameter map as is.
 */
package me.velmevex.library.sns.category;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.entity.GoodsCategory;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.category.request.type.RequestGetCategories;
import me.velmevex.library.sns.category.type.CategoryType;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

/**
 * <pre>
 * 카테고리 관련 매니저
 * </pre>
 */
public class CategoryManager {

	private static final String TAG = CategoryManager.class.getSimpleName();
	/**
	 * Built on the first getInstance call and shared by every caller afterwards.
	 */
	private static CategoryManager instance = null;

	private CategoryManager() {

	}

	public static CategoryManager getInstance() {
		if (instance == null) {
			instance = new CategoryManager();
		}

		return instance;
	}

	/**
	 * <pre>
	 * 카테고리 타입별 카테고리 목록을 가져온다
	 * 
	 * <a href="#">GET /categories-new</a>
	 * </pre>
	 * 
	 * @param mToken
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GoodsCategory getCategories(Token mToken, CategoryType mCategoryType) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			Map<RequestGetCategories, Object> params = new HashMap<RequestGetCategories, Object>();
			// The enum name becomes the value, so CategoryType.commerce sends categoryType with
			// the value "commerce". A null type throws NullPointerException here, which the catch
			// blocks below do not handle.
			params.put(RequestGetCategories.categoryType, mCategoryType.toString());

			// The response is read as one GoodsCategory object rather than as a paged result.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/categories-new"), QueryString.fromMap(params),
					null, GoodsCategory.class, mToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getCategories", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getCategories", "", e);
		}

		// Reached only when a not-found or unauthorized failure was caught and logged.
		return null;
	}

	/**
	 * <pre>
	 * Sns category 들을 리스트 형태로 가져온다 
	 * [GET /categories-sns]
	 * </pre>
	 * 
	 * @param mToken
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GetResult<ProductCategory> getSnsCategories(Token mToken, Map<RequestGetCategories, Object> params) throws NetworkErrorException, ValidateTokenException,
			BadRequestException {
		try {
			// Keys may be version and categoryType from RequestGetCategories. Unlike
			// getCategories, the response is read as a GetResult of ProductCategory items.
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/categories-sns"), QueryString.fromMap(params), null,
					ProductCategory.class, mToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getSnsCategories", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getSnsCategories", "", e);
		}

		return null;
	}

	/**
	 * <pre>
	 * Commerce category 들을 리스트 형태로 가져온다
	 * [GET /categories-commerce]
	 * </pre>
	 * 
	 * @param mToken
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GoodsCategory getCommerceCategories(Token mToken) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// No query and no body are sent, and the reply is read as a single GoodsCategory.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/categories-commerce"), null, null,
					GoodsCategory.class, mToken);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getCommerceCategories", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getCommerceCategories", "", e);
		}

		return null;
	}

	/**
	 * <pre>
	 * 카테고리 엑셀 파일 업로드 
	 * </pre>
	 * 
	 * @param mToken
	 * @param filePath
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public boolean upload(Token mToken, String filePath) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

		// Only the file path is passed on. The boolean result and any exception from
		// FileManager.uploadExcel go straight back to the caller.
		return FileManager.getInstance().uploadExcel(filePath);
	}

}
