/*
 * Wraps the account endpoints of a remote server. Each public method turns its arguments into a
 * JSON body or a query map, sends it through the shared AbstractUnpaConnection instance together
 * with the caller's Token, and returns the parsed Token, User, result list, boolean result or
 * success flag. BadRequestException codes from the server are matched against ExceptionCode values
 * and turned into the specific checked exceptions a method declares; other handled failures are
 * logged through LogManager and end in null or false. Email login, token refresh, email logout and
 * password change sign an ISO 8601 timestamp with a key that is either salted from credentials or
 * read from the current token. No state is kept apart from the lazily created single instance, and
 * the Token passed to each call is the kind that the login, registration and get-token calls
 * return.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestAuthorizeByAnonymous;
import me.velmevex.library.entity.request.RequestAuthorizeByEmail;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.request.RequestChangePw;
import me.velmevex.library.entity.request.RequestConfirmResetPw;
import me.velmevex.library.entity.request.RequestConfirmUnregister;
import me.velmevex.library.entity.request.RequestIsEmailExist;
import me.velmevex.library.entity.request.RequestIsNicknameExist;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.request.RequestPutUserManager;
import me.velmevex.library.entity.request.RequestRegisterEmail;
import me.velmevex.library.entity.request.RequestRegisterFacebook;
import me.velmevex.library.entity.request.RequestSendEmail;
import me.velmevex.library.entity.request.RequestUpdateGroupName;
import me.velmevex.library.entity.request.temp.RequestTempLogin;
import me.velmevex.library.entity.request.type.RequestGetFederatedUsers;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.entity.single.ResultAsBoolean;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AlreadyRegisteredByAppleError;
import me.velmevex.library.exception.error.AlreadyRegisteredByFacebookError;
import me.velmevex.library.exception.error.AlreadyRegisteredByKakaoError;
import me.velmevex.library.exception.error.BlackListException;
import me.velmevex.library.exception.error.DuplicatedEmailException;
import me.velmevex.library.exception.error.DuplicatedFacebookIdException;
import me.velmevex.library.exception.error.DuplicatedNicknameException;
import me.velmevex.library.exception.error.DuplicatedPhoneNumberException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationTimeOutException;
import me.velmevex.library.exception.error.RecommenderExistPreviousAccountException;
import me.velmevex.library.exception.error.RecommenderNicknameIsNotExistException;
import me.velmevex.library.exception.error.RecommenderReferralCodeIsNotExistException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.security.HMACSecurity;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;
import me.velmevex.library.utils.TextUtils;

public class AccountManager {
	
	/**
	 * Log tag passed to every LogManager.debugErrorHandling call in this class.
	 */
	private static final String TAG = AccountManager.class.getSimpleName();
	/**
	 * Set on the first getInstance call and never reset; this is the class's only field apart from
	 * TAG.
	 */
	private static AccountManager instance;
	
	/**
	 * Private, so code outside this class can only get an instance through getInstance.
	 */
	private AccountManager() {
		
	}
	
	public static AccountManager getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}
	
//	~/users
	public Token registerByEmail(Token currentToken, RequestRegisterEmail requestData) 
			throws DuplicatedEmailException, DuplicatedNicknameException,
			NetworkErrorException, ValidateTokenException, BadRequestException, BlackListException,
			DuplicatedPhoneNumberException, PhoneNumberAuthentificationException, 
			PhoneNumberAuthentificationTimeOutException, RecommenderNicknameIsNotExistException, 
			RecommenderExistPreviousAccountException, RecommenderReferralCodeIsNotExistException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		// A mapper with default settings copies the request bean's properties into a JSON object
		// tree, and that tree becomes the POST body. Nothing is added here, so the caller must
		// fill in every field the server expects.
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /users with no query string; on success the server's reply is parsed into the
			// new account's Token.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/users"), 
							null, bodyParams, Token.class, currentToken);
		} catch (BadRequestException e) {
			// The server's error code is compared with the ExceptionCode entries in order, and the
			// first match picks the exception to throw. For example, a code equal to
			// DUPLICATED_NICKNAME_ERROR's code gives the caller a DuplicatedNicknameException
			// built with no arguments, so the server's message is not carried over.
			int errorcode = e.getErrorCode();
			if (errorcode == ExceptionCode.DUPLICATED_EMAIL_ERROR.getErrorCode()) {
				throw new DuplicatedEmailException();
			} else if (errorcode == ExceptionCode.DUPLICATED_NICKNAME_ERROR.getErrorCode()) {
				throw new DuplicatedNicknameException();
			} else if (errorcode == ExceptionCode.BLACK_LIST_ERROR.getErrorCode()) {
				throw new BlackListException();
			} else if (errorcode == ExceptionCode.DUPLICATED_PHONE_NUMBER_ERROR.getErrorCode()) {
				throw new DuplicatedPhoneNumberException();
			} else if (errorcode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_ERROR.getErrorCode()) {
				throw new PhoneNumberAuthentificationException();
			} else if (errorcode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode()) {
				throw new PhoneNumberAuthentificationTimeOutException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_NICKNAME_IS_NOT_EXIST.getErrorCode()) {
				throw new RecommenderNicknameIsNotExistException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_EXIST_PREVIOUS_ACCOUNT.getErrorCode()) {
				throw new RecommenderExistPreviousAccountException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST.getErrorCode()) {
				throw new RecommenderReferralCodeIsNotExistException();
			} else {
				// Any code not listed above rethrows the original BadRequestException, so the
				// caller still sees the raw error code.
				throw e;
			}
		} catch (UnauthorizedException e) {
			// UnauthorizedException and NotFoundException are only logged; the method then falls
			// through to return null, so callers must read null as a failed registration.
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		}
		return null;
	}
	
//	~/users
	public Token registerByFacebook(Token token, RequestRegisterFacebook requestData) throws NetworkErrorException, ValidateTokenException, 
			DuplicatedEmailException, DuplicatedNicknameException, DuplicatedFacebookIdException, BlackListException,
			DuplicatedPhoneNumberException, PhoneNumberAuthentificationException, 
			PhoneNumberAuthentificationTimeOutException, RecommenderNicknameIsNotExistException,
			RecommenderExistPreviousAccountException, RecommenderReferralCodeIsNotExistException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// Uses the same POST /users endpoint as registerByEmail; only the content of the
			// request body differs.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/users"), 
							null, bodyParams, Token.class, token);
		} catch (BadRequestException e) {
			// Same mapping as registerByEmail, plus DUPLICATED_FACEBOOK_ID_ERROR, which becomes
			// DuplicatedFacebookIdException.
			int errorcode = e.getErrorCode();
			if (errorcode == ExceptionCode.DUPLICATED_EMAIL_ERROR.getErrorCode()) {
				throw new DuplicatedEmailException();
			} else if (errorcode == ExceptionCode.DUPLICATED_NICKNAME_ERROR.getErrorCode()) {
				throw new DuplicatedNicknameException();
			} else if (errorcode == ExceptionCode.DUPLICATED_FACEBOOK_ID_ERROR.getErrorCode()) {
				throw new DuplicatedFacebookIdException();
			} else if (errorcode == ExceptionCode.BLACK_LIST_ERROR.getErrorCode()) {
				throw new BlackListException();
			} else if (errorcode == ExceptionCode.DUPLICATED_PHONE_NUMBER_ERROR.getErrorCode()) {
				throw new DuplicatedPhoneNumberException();
			} else if (errorcode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_ERROR.getErrorCode()) {
				throw new PhoneNumberAuthentificationException();
			} else if (errorcode == ExceptionCode.PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR.getErrorCode()) {
				throw new PhoneNumberAuthentificationTimeOutException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_NICKNAME_IS_NOT_EXIST.getErrorCode()) {
				throw new RecommenderNicknameIsNotExistException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_EXIST_PREVIOUS_ACCOUNT.getErrorCode()) {
				throw new RecommenderExistPreviousAccountException();
			} else if (errorcode == ExceptionCode.RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST.getErrorCode()) {
				throw new RecommenderReferralCodeIsNotExistException();
			} else {
				// Here an unmatched code is logged rather than rethrown, so the method returns
				// null instead of passing on the BadRequestException.
				LogManager.debugErrorHandling(TAG, "registerByFacebook", "", e);
			}
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "registerByFacebook", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByFacebook", "", e);
		}
		return null;
	}
	
//	~/log-in
	public Token loginByEmail(Token preToken, String email, String password, String thisPhoneUUID) 
			throws UnauthorizedException, NetworkErrorException, ValidateTokenException, BlackListException,
			AlreadyRegisteredByFacebookError, AlreadyRegisteredByKakaoError, AlreadyRegisteredByAppleError {
		// Prepare server request
		String dateStr = Utilities.formatISO8601Date();
		// Derives the signing key from the email and the password; the same pair must be passed
		// here every time for the key to match.
		String tokenKey = HMACSecurity.getInstance().getSaltedPassword(email, password);
		// The signature covers only the current timestamp, so each login request carries a fresh
		// signature.
		String signature = Utilities.sign(dateStr, tokenKey);
		
		// Only the email, timestamp, signature and device uuid are set; the password itself never
		// goes into the request body.
		RequestAuthorizeByEmail requestData = new RequestAuthorizeByEmail();
		requestData.setEmail(email);
		requestData.setTimestamp(dateStr);
		requestData.setSignature(signature);
		requestData.setDeviceUuid(thisPhoneUUID);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /log-in, using the pre-login token for the connection; a successful reply is
			// parsed into the session Token.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/log-in"), 
							null, bodyParams, Token.class, preToken);
		} catch (UnauthorizedException e) {
			// Rethrown as a new UnauthorizedException that keeps the same error code and message.
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (NotFoundException e) {
			// A missing account also reaches the caller as UnauthorizedException, so only the
			// preserved error code tells it apart from a wrong password.
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (BadRequestException e) {
			// Besides the blacklist code, three codes report that the email is already tied to
			// another sign-in method, each with its own exception type.
			int errorcode = e.getErrorCode();
			if (errorcode == ExceptionCode.BLACK_LIST_ERROR.getErrorCode()) {
				throw new BlackListException();
			} else if (errorcode == ExceptionCode.ALREADY_REGISTERED_BY_FACEBOOK_ERROR.getErrorCode()) {
				throw new AlreadyRegisteredByFacebookError();
			} else if (errorcode == ExceptionCode.ALREADY_REGISTERED_BY_KAKAO_ERROR.getErrorCode()) {
				throw new AlreadyRegisteredByKakaoError();
			} else if (errorcode == ExceptionCode.ALREADY_REGISTERED_BY_APPLE_ERROR.getErrorCode()) {
				throw new AlreadyRegisteredByAppleError();
			} else {
				// Other bad-request codes are only logged, and the method returns null.
				LogManager.debugErrorHandling(TAG, "loginByEmail", "", e);
			}
		}
		return null;
	} 

//	~/log-in
	public Token loginByFacebook(Token preToken, RequestAuthorizeByFacebook requestData) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, 
			NotFoundException, BlackListException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		// The caller builds the whole Facebook request; no timestamp or signature is computed
		// here, unlike loginByEmail.
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// Same /log-in endpoint as the other login methods; UnauthorizedException and
			// NotFoundException are declared and pass through unchanged.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/log-in"), 
							null, bodyParams, Token.class, preToken);
		} catch (BadRequestException e) {
			int errorcode = e.getErrorCode();
			// Only the blacklist code is mapped; any other BadRequestException is logged and
			// results in null.
			if (errorcode == ExceptionCode.BLACK_LIST_ERROR.getErrorCode()) {
				throw new BlackListException();
			} else {
				LogManager.debugErrorHandling(TAG, "loginByFacebook", "", e);
			}
		}
		return null;
	}
	
//	~/log-in
	public Token loginByAnonymous(Token preToken, String userName, String phoneNumber, String password, String deviceUuid)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BlackListException {
		// Prepare server request
		String dateStr = Utilities.formatISO8601Date();
		// A fixed email constant is used as the salt identity in place of a caller-supplied email,
		// so among the arguments only the password affects the key.
		String adminEmail = "support@company.example";
		String tokenKey = HMACSecurity.getInstance().getSaltedPassword(adminEmail, password);
		String signature = Utilities.sign(dateStr, tokenKey);
		
		// The body identifies the user by user name and phone number instead of an email.
		RequestAuthorizeByAnonymous requestData = new RequestAuthorizeByAnonymous();
		requestData.setUserName(userName);
		requestData.setPhoneNumber(phoneNumber);
		
		requestData.setTimestamp(dateStr);
		requestData.setSignature(signature);
		requestData.setDeviceUuid(deviceUuid);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/log-in"), 
							null, bodyParams, Token.class, preToken);
		} catch (UnauthorizedException e) {
			// As in loginByEmail, both UnauthorizedException and NotFoundException reach the
			// caller as UnauthorizedException with the original code and message.
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (NotFoundException e) {
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (BadRequestException e) {
			int errorcode = e.getErrorCode();
			if (errorcode == ExceptionCode.BLACK_LIST_ERROR.getErrorCode()) {
				// Only the blacklist code gets its own exception; other bad requests are logged
				// and the method returns null.
				throw new BlackListException();
			} else {
				LogManager.debugErrorHandling(TAG, "loginByAnonymous", "", e);
			}
		}
		return null;
	}
		
//	~/get-token
	public Token getTokenByEmail(Token currentToken) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
		// Prepare server request
		String dateStr = Utilities.formatISO8601Date();
		// Signs with the key already stored in the current token, so a session can be refreshed
		// without the password; a null currentToken fails here with a NullPointerException.
		String tokenKey = currentToken.getTokenKey();
		String signature = Utilities.sign(dateStr, tokenKey);
		
		// No email is set; the server receives only the timestamp, the signature and the token's
		// device uuid.
		RequestAuthorizeByEmail requestData = new RequestAuthorizeByEmail();
		requestData.setTimestamp(dateStr);
		requestData.setSignature(signature);
		requestData.setDeviceUuid(currentToken.getDeviceUuid());
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /get-token; the reply is parsed into a replacement Token.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/get-token"), 
							null, bodyParams, Token.class, currentToken);
		} catch (BadRequestException e) {
			// Bad-request and not-found replies are logged and give null, while
			// UnauthorizedException is declared and propagates.
			LogManager.debugErrorHandling(TAG, "getTokenByEmail", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getTokenByEmail", "", e);
		}
		return null;
	}
	
//	~/get-token
	public Token getTokenByFacebook(Token currentToken, RequestAuthorizeByFacebook requestData) throws NetworkErrorException, ValidateTokenException, 
			UnauthorizedException, NotFoundException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		// The Facebook request comes fully built from the caller and is sent as is.
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// Same /get-token endpoint as getTokenByEmail.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/get-token"), 
							null, bodyParams, Token.class, currentToken);
		} catch (BadRequestException e) {
			// Only BadRequestException is absorbed; the other server errors are declared and reach
			// the caller.
			LogManager.debugErrorHandling(TAG, "getTokenByFacebook", "", e);
		}
		return null;
	}
	
//	~/users/{useruuid}
	/**
	 * 유저 계정정보 조회 - 유저 uuid 를 이용하여 유저 정보를 가져온다.
	 * @param token 인증 받은 토큰
	 * @param userUuid 유저 uuid
	 * @param params 파라미터
	 * @return User - 유저 정보
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws NotFoundException
	 */
	public User getUser(Token token, String userUuid, Map<RequestGetUser, Object> params) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {
		// Prepare server request
		String urlPath = HttpUtils.urlEncode(userUuid, false);
		try {
			// A null map is replaced so that the put below has something to write into.
			if (params == null) {
				params = new HashMap<RequestGetUser, Object>();
			}
			// The requesting user's own uuid goes into the query as useruuid, while the user being
			// looked up is in the path. A map passed in by the caller is changed in place and
			// keeps this entry after the call.
			if (TextUtils.isEmpty(token.getUserUuid()) == false) {
				params.put(RequestGetUser.useruuid, token.getUserUuid());
			}
			
			// Execute server connection
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.GET, String.format("/users/%s", urlPath), 
							QueryString.fromMap(params), null, User.class, token);
		} catch (BadRequestException e) {
			// Only a bad request is absorbed and gives null; NotFoundException propagates, so an
			// unknown uuid shows up as an exception.
			LogManager.debugErrorHandling(TAG, "getUser", "", e);
		}
		return null;
	}

	/**
	 * Passes a fresh map, so the query sent holds at most the useruuid entry taken from the token.
	 */
	public User getUser(Token token, String userUuid)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {
		return getUser(token, userUuid, new HashMap<RequestGetUser, Object>());
	}
	
//	~/users?{filter}
	public GetResult<User> getUsers(Token token, Map<RequestGetUsers, Object> params) throws NetworkErrorException, ValidateTokenException {
		// Execute server connection
		try {
			// getResponseResult parses the reply into a GetResult of User; the caller's filter map
			// is turned directly into the query string.
			return AbstractUnpaConnection.getInstance()
					.getResponseResult(HttpMethodName.GET, String.format("/users"), 
							QueryString.fromMap(params), null, User.class, token);
		} catch (UnauthorizedException e) {
			// All three server error types are logged and give null, so only network and
			// token-validation errors reach the caller.
			LogManager.debugErrorHandling(TAG, "getUsers", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getUsers", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getUsers", "", e);
		}
		return null;
	}

//	~/federated-users?federated_ids={federated-ids}
	public GetResult<User> getFederatedUsers(Token token, List<String> facebookIds) throws NetworkErrorException, ValidateTokenException {
		// The whole request build sits inside the try, but the list loop throws none of the caught
		// exceptions; a null list fails with a NullPointerException.
		try { 
			// Prepare server request
			String federatedIds = "";
			// Joins the ids with commas, adding one only once the string is non-empty. For
			// example, ["10","20","30"] becomes "10,20,30", ["", "20"] becomes "20", and an empty
			// list sends federated_ids as an empty string.
			for (String userFederatedId : facebookIds) {
				if (!TextUtils.isEmpty(federatedIds)) {
					federatedIds += ",";
				}
				federatedIds += userFederatedId;
			}

			Map<RequestGetFederatedUsers, Object> params = new HashMap<RequestGetFederatedUsers, Object>();
			params.put(RequestGetFederatedUsers.federated_ids, federatedIds);
			// As in getUser, the requesting user's uuid is added only when the token carries one.
			if (TextUtils.isEmpty(token.getUserUuid()) == false) {
				params.put(RequestGetFederatedUsers.useruuid, token.getUserUuid());
			}
			
			// Execute server connection
			return AbstractUnpaConnection.getInstance()
					.getResponseResult(HttpMethodName.GET, String.format("/federated-users"), 
							QueryString.fromMap(params), null, User.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "getFederatedUsers", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "getFederatedUsers", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "getFederatedUsers", "", e);
		}
		return null;
	}

//	~/users/{useruuid}
	 public User modifyUserAccountInfo(Token token, final RequestPutUser requestData)
			 throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// The path takes the uuid from the token as it is, without the url encoding that
			// getUser applies, so this always edits the token owner's own account.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.PUT, String.format("/users/%s", token.getUserUuid()), 
							null, bodyParams, User.class, token);
		} catch (NotFoundException e) {
			// BadRequestException is declared and propagates with its code; only not-found is
			// logged and gives null.
			LogManager.debugErrorHandling(TAG, "modifyUserAccountInfo", "", e);
		}
		return null;
	}
	
//	~/log-out
	public Boolean logoutByEmail(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
		// Prepare server request
		String dateStr = Utilities.formatISO8601Date();
		// Signs a fresh timestamp with the session's stored key, the same way getTokenByEmail
		// does.
		String tokenKey = token.getTokenKey();
		String signature = Utilities.sign(dateStr, tokenKey);
		
		RequestAuthorizeByEmail requestData = new RequestAuthorizeByEmail();
		requestData.setTimestamp(dateStr);
		requestData.setSignature(signature);
		requestData.setDeviceUuid(token.getDeviceUuid());
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// getResponse returns a generic reply and getSuccess reads its success flag; no Token
			// is parsed.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/log-out"), 
							null, bodyParams, token).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "logoutByEmail", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "logoutByEmail", "", e);
		}
		// Reached only after a logged bad-request or not-found reply; the boxed result is false,
		// never null.
		return false;
	}
	
//	~/log-out
	public Boolean logoutByFacebook(Token currentToken, RequestAuthorizeByFacebook requestData) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// Same /log-out endpoint as logoutByEmail, but the body is the caller's Facebook
			// request instead of a signed timestamp.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/log-out"), 
							null, bodyParams, currentToken).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "logoutByFacebook", "", e);
		}
		// Only BadRequestException ends here; UnauthorizedException and NotFoundException
		// propagate.
		return false;
	}
	
//	~/users/{useruuid}/change-password
	public Token changePw(Token old, String email, String password, String newPassword) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
		// Prepare server request
		String dateStr = Utilities.formatISO8601Date();
		// The key is salted from the current email and password, so the request proves knowledge
		// of the old password while only the new password is sent in clear fields.
		String tokenKey = HMACSecurity.getInstance().getSaltedPassword(email, password);
		String signature = Utilities.sign(dateStr, tokenKey);
		
		RequestChangePw requestData = new RequestChangePw();
		requestData.setTimestamp(dateStr);
		requestData.setSignature(signature);
		requestData.setNewPassword(newPassword);
		// Reuses the device uuid from the old token so the replacement token is issued for the
		// same device.
		requestData.setDeviceUuid(old.getDeviceUuid());
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// The path is built from the old token's user uuid; on success the server returns a
			// new Token, which the caller should keep in place of the old one.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, 
							String.format("/users/%s/change-password", old.getUserUuid()), 
							null, bodyParams, Token.class, old);
		} catch (BadRequestException e) {
			// Bad-request and not-found replies are logged and give null; a rejected signature
			// surfaces as UnauthorizedException.
			LogManager.debugErrorHandling(TAG, "changePw", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "changePw", "", e);
		}
		return null;
	}
	
//	~/send-reset-password-email
	public boolean sendResetPwEmail(Token oldToken, String userEmail) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Prepare server request
		RequestSendEmail requestData = new RequestSendEmail();
		// The body carries only the email address to send the reset mail to.
		requestData.setEmail(userEmail);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /send-reset-password-email; the result is the reply's success flag.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/send-reset-password-email"), 
							null, bodyParams, oldToken).getSuccess();
		} catch (BadRequestException e) {
			// Bad-request and unauthorized replies are logged and give false; NotFoundException is
			// declared and propagates.
			LogManager.debugErrorHandling(TAG, "sendResetPwEmail", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "sendResetPwEmail", "", e);
		}
		return false;
	}
	
//	~/confirm-reset-password
	public boolean confirmResetPw(Token oldToken, RequestConfirmResetPw requestData) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		// The confirmation request is built entirely by the caller and sent unchanged.
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/confirm-reset-password"), 
							null, bodyParams, oldToken).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "confirmResetPw", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "confirmResetPw", "", e);
		}
		return false;
	}

//	~/send-unregister-email
	public boolean sendUnregiserEmail(Token oldToken, String userEmail) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Prepare server request
		RequestSendEmail requestData = new RequestSendEmail();
		// Same body shape as sendResetPwEmail, sent to the unregister-mail endpoint.
		requestData.setEmail(userEmail);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/send-unregister-email"), 
							null, bodyParams, oldToken).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "sendUnregiserEmail", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "sendUnregiserEmail", "", e);
		}
		return false;
	}

//	~/confirm-unregister
	public boolean confirmUnregister(Token oldToken, RequestConfirmUnregister requestData) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		// Sends the caller's confirmation request for account removal as it is.
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/confirm-unregister"), 
							null, bodyParams, oldToken).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "confirmUnregister", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "confirmUnregister", "", e);
		}
		return false;
	}

//	~/unregister
	public boolean unregister(Token oldToken) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Execute server connection
		try {
			// Sends no body at all, so the account is identified only by the token passed to the
			// connection.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/unregister"), 
							null, null, oldToken).getSuccess();
		} catch (BadRequestException e) {
			// Bad-request and unauthorized replies give false; NotFoundException propagates.
			LogManager.debugErrorHandling(TAG, "unregister", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "unregister", "", e);
		}
		return false;
	}

//	~/is-nickname-exist
	public Boolean isNicknameExist(Token token, String nickname) throws NetworkErrorException, ValidateTokenException {
		// Prepare server request
		RequestIsNicknameExist requestData = new RequestIsNicknameExist();
		requestData.setNickname(nickname);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// The reply is parsed as ResultAsBoolean and unwrapped, so true or false is the
			// server's answer about the nickname.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/is-nickname-exist"), 
							null, bodyParams, ResultAsBoolean.class, token).getResult();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "isNicknameExist", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "isNicknameExist", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "isNicknameExist", "", e);
		}
		// null, not false, means the check itself failed after one of the logged errors, so
		// callers must tell the two apart.
		return null;
	}

//	~/is-email-exist
	public Boolean isEmailExist(Token oldToken, String email) throws NetworkErrorException, ValidateTokenException {
		// Prepare server request
		RequestIsEmailExist requestData = new RequestIsEmailExist();
		requestData.setEmail(email);
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// Works like isNicknameExist, but the email is checked against /is-email-exist.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/is-email-exist"), 
							null, bodyParams, ResultAsBoolean.class, oldToken).getResult();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "isEmailExist", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "isEmailExist", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "isEmailExist", "", e);
		}
		// As in isNicknameExist, null signals a failed check rather than an answer.
		return null;
	}

//	~/temp-log-in
	public Token tempLoginByEmail(Token currentToken, RequestTempLogin requestData) throws UnauthorizedException, NetworkErrorException, ValidateTokenException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /temp-log-in with the caller's request body; a successful reply is parsed into
			// a Token.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.POST, String.format("/temp-log-in"), 
							null, bodyParams, Token.class, currentToken);
		} catch (UnauthorizedException e) {
			// Both unauthorized and not-found replies reach the caller as a new
			// UnauthorizedException with the original code and message, as in the other email
			// logins.
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (NotFoundException e) {
			throw new UnauthorizedException(e.getErrorCode(), e.getMessage());
		} catch (BadRequestException e) {
			// Bad requests are only logged, and the method returns null.
			LogManager.debugErrorHandling(TAG, "tempLoginByEmail", "", e);
		}
		return null;
	}
	
//	~/manager-users/{userUuid}
	public Boolean managerModifyUser(Token currentToken, RequestPutUserManager requestData) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// The target uuid comes from the request data rather than the token, so the account
			// edited can differ from the caller's; it is placed in the path without url encoding.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.PUT, String.format("/manager-users/%s", requestData.getUserUuid()), 
							null, bodyParams, currentToken).getSuccess();
		} catch (NotFoundException e) {
			// BadRequestException and UnauthorizedException propagate; only not-found is logged
			// and gives false.
			LogManager.debugErrorHandling(TAG, "managerModifyUser", "", e);
		} 
		return false;
	}
	
//	~/manager-users/{userUuid}
	public User getAdminUser(Token currentToken, String userUuid) 
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {
		// Prepare server request
		String urlPath = HttpUtils.urlEncode(userUuid, false);
		
		// Execute server connection
		try {
			// GET /manager-users/{uuid} with no query or body, using the url-encoded uuid; the
			// reply is parsed into a User.
			return AbstractUnpaConnection.getInstance()
					.getResponseSingleInstance(HttpMethodName.GET, String.format("/manager-users/%s", urlPath), 
							null, null, User.class, currentToken);
		} catch (BadRequestException e) {
			// Only a bad request is logged here and gives null; a not-found reply propagates to
			// the caller.
			LogManager.debugErrorHandling(TAG, "getUser", "", e);
		} 
		return null;
	}
	
//	~/update-groupname
	public boolean updateGroupname(Token oldToken, RequestUpdateGroupName requestData) throws NetworkErrorException, ValidateTokenException, NotFoundException {
		// Prepare server request
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode bodyParams = mapper.convertValue(requestData, ObjectNode.class);
		
		// Execute server connection
		try {
			// POST /update-groupname with the caller's request; the result is the reply's success
			// flag, and false follows a logged bad-request or unauthorized reply.
			return AbstractUnpaConnection.getInstance()
					.getResponse(HttpMethodName.POST, String.format("/update-groupname"), 
							null, bodyParams, oldToken).getSuccess();
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "updateGroupname", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "updateGroupname", "", e);
		}
		return false;
	}

}
