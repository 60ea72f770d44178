/*
 * Sends admin commerce account requests (seller and master registration, log-in, account state
 * change, password change) to the server. Each method turns its request object into a JSON
 * ObjectNode with Jackson and posts it through the shared AbstractUnpaConnection along with the
 * caller's token. Server errors are handled per method: some are mapped to the account exceptions,
 * some are rethrown, and some are only logged so the method returns false or null. One instance is
 * created on first use and reused by all callers.
 */
package me.velmevex.library.admin.commerce.account.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.commerce.account.exception.DuplicatedIDException;
import me.velmevex.library.admin.commerce.account.exception.IDNotApprovedException;
import me.velmevex.library.admin.commerce.account.request.RequestAdminCommerceLogIn;
import me.velmevex.library.admin.commerce.account.request.RequestAdminCommerceMasterRegister;
import me.velmevex.library.admin.commerce.account.request.RequestAdminCommerceSellerRegister;
import me.velmevex.library.admin.commerce.account.request.RequestAdminCommerceUpdateAccountState;
import me.velmevex.library.admin.commerce.adminuser.request.type.RequestChangeAdminUserPw;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.security.HMACSecurity;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.library.utils.LogManager;

public class AdminCommerceAccountManager {

	private final static String TAG = AdminCommerceAccountManager.class.getSimpleName();
	
	private static AdminCommerceAccountManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static AdminCommerceAccountManager getInstance() {
		if (instance == null)
			instance = new AdminCommerceAccountManager();
		return instance;
	}

	private AdminCommerceAccountManager() {

	}
	
	/**
	 * Returns the server's success flag, or false when the call fails with UnauthorizedException
	 * or NotFoundException, which are only logged.
	 */
	public boolean registerSeller(Token userToken, RequestAdminCommerceSellerRegister adminCommerceSellerRegister, List<File> profileFileList) throws NetworkErrorException, ValidateTokenException, DuplicatedIDException, BadRequestException, FileNotFoundException {
		boolean result = false;
		// A null file list becomes an empty list, so a seller can register with no profile files.
		if (profileFileList == null)
			profileFileList = new ArrayList<File>();
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode adminCommerceSellerRegisterNode = mapper.convertValue(adminCommerceSellerRegister, ObjectNode.class);
		
		try {
			result = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-seller-register"), null, adminCommerceSellerRegisterNode, userToken, profileFileList).getSuccess();
		} catch (BadRequestException e) {
			// Only a BadRequestException with the duplicated-ID code becomes
			// DuplicatedIDException; any other bad request is rethrown unchanged.
			if(e.getErrorCode() == ExceptionCode.ADMIN_ID_DUPLICATED_ERROR.getErrorCode())
				throw new DuplicatedIDException();
			throw e;
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "registerSeller", "", e);
		} catch(FileNotFoundException e) {
			throw e;
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerSeller", "", e);
		}		
		
		return result;
	}
	
	/**
	 * Same flow as registerSeller, but it always sends an empty file list, so a master
	 * registration carries no files.
	 */
	public boolean registerMaster(Token userToken, RequestAdminCommerceMasterRegister adminCommerceMasterRegister) throws NetworkErrorException, ValidateTokenException, DuplicatedIDException, BadRequestException, FileNotFoundException {
		boolean result = false;
		ArrayList<File> arrayList = new ArrayList<File>();
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode adminCommerceMasterRegisterNode = mapper.convertValue(adminCommerceMasterRegister, ObjectNode.class);
		
		try {
			result = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-master-register"), null, adminCommerceMasterRegisterNode, userToken, arrayList).getSuccess();
		} catch (BadRequestException e) {
			if(e.getErrorCode() == ExceptionCode.ADMIN_ID_DUPLICATED_ERROR.getErrorCode())
				throw new DuplicatedIDException();
			throw e;
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "registerMaster", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerMaster", "", e);
		}		
		
		return result;
	}
	
	/**
	 * Builds a signed log-in request and returns the server's Token, or null when a bad request
	 * other than the not-approved case is only logged.
	 */
	public Token logIn(Token userToken, String id, String pw, String deviceUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, IDNotApprovedException {
		Token token = null;
		String timeStamp = Utilities.formatISO8601Date();
		// The signature is made from the timestamp using a salted password derived from id and pw;
		// the request carries only the id, timestamp, signature and device id.
		String hashedText = Utilities.sign(timeStamp, HMACSecurity.getInstance().getSaltedPassword(id, pw));
		
		RequestAdminCommerceLogIn adminCommerceLogIn = new RequestAdminCommerceLogIn();
		adminCommerceLogIn.setId(id);
		adminCommerceLogIn.setTimestamp(timeStamp);
		adminCommerceLogIn.setSignature(hashedText);
		adminCommerceLogIn.setDeviceUuid(deviceUuid);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode adminCommerceLogInNode = mapper.convertValue(adminCommerceLogIn, ObjectNode.class);
		
		try {
			token = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-log-in"), null, adminCommerceLogInNode, Token.class, userToken);
		} catch (UnauthorizedException | NotFoundException e) {
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (BadRequestException e) {
			// Only the not-approved code becomes IDNotApprovedException; other bad requests fall
			// through and the method returns null.
			if(e.getErrorCode() == ExceptionCode.ADMIN_ID_NOT_APPROVED_ERROR.getErrorCode())
				throw new IDNotApprovedException();
			LogManager.debugErrorHandling(TAG, "logIn", "", e);
		}		
		
		return token;
	}
	
	/**
	 * Uses the overload without a file list; a BadRequestException passes to the caller, while
	 * unauthorized and not-found answers are logged and give false.
	 */
	public boolean updateSellerState(Token userToken, RequestAdminCommerceUpdateAccountState adminCommerceUpdateAccountState) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		boolean result = false;
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode adminCommerceUpdateAccountStateNode = mapper.convertValue(adminCommerceUpdateAccountState, ObjectNode.class);
		
		try {
			result = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/admin-commerce-update-account-state"), null, adminCommerceUpdateAccountStateNode, userToken).getSuccess();
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "updateSellerState", "", e);
		} catch(NotFoundException e){
			LogManager.debugErrorHandling(TAG, "updateSellerState", "", e);
		}
		
		return result;
	}
	
	/**
	 * Sends a PUT with no local error handling, so every exception from the connection reaches the
	 * caller.
	 */
	public Boolean changePw(Token userToken, RequestChangeAdminUserPw requestChangeAdminUserPw) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode requestChangeAdminUserPwNode = mapper.convertValue(requestChangeAdminUserPw, ObjectNode.class);
		
		return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT, String.format("/admin-commerce-adminusers-change-pw"), null, requestChangeAdminUserPwNode, userToken).getSuccess();
	}
}
