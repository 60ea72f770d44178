package me.velmevex.library.network.manager;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetLikes;
import me.velmevex.library.entity.single.Like;
import me.velmevex.library.entity.type.LikeType;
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

/**
 * Class manage all REST API call about Like
 */
public class LikeManager {

	private static final String TAG = "LikeManager";

	private static LikeManager instance;

	private LikeManager() {}

	/**
	 * Get like manager instance
	 * 
	 * @return
	 */
	public static LikeManager getInstance() {
		if (instance == null) {
			instance = new LikeManager();
		}
		return instance;
	}

	/**
	 * Get like list
	 * 
	 * @param token
	 * @param userUuid
	 *            User UUID
	 * @param query
	 *            Query string
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 */
	public GetResult<ILikable> getLikes(final Token token, final String userUuid, final Map<RequestGetLikes, Object> query) throws NetworkErrorException, ValidateTokenException {
		try {
			// All API-level failures become null here; only network and token-validation errors
			// propagate.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/users/%s/likes", userUuid), QueryString.fromMap(query), null, ILikable.class, token);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		}
		return null;
	}

	/**
	 * Get liked user list
	 * 
	 * @param token
	 * @param articleUuid
	 *            Article UUID
	 * @param query
	 *            Query string
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GetResult<User> getLikedUsers(final Token token, final String articleUuid, final Map<RequestGetDefault, Object> query) throws NetworkErrorException, ValidateTokenException,
			BadRequestException {
		try {
			// Bad-request errors propagate; not found and unauthorized give null.
			return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, String.format("/articles/%s/likes", articleUuid), QueryString.fromMap(query), null, User.class, token);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		}
		return null;
	}

	/**
	 * Check target is liked
	 * 
	 * @param token
	 * @param targetUuid
	 * @return is liked
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 */
	public boolean isLike(final Token token, final String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
		try {
			// The user segment of the path comes from the token, so this checks whether the
			// token's own user likes the target. The token must be non-null.
			Like like = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET, String.format("/users/%s/likes/%s", token.getUserUuid(), targetUuid), null, null,
					Like.class, token);
			return like.getIsLike();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
		}
		// False covers both "not liked" and a not-found or bad-request failure, and the caller
		// cannot tell them apart.
		return false;
	}

	/**
	 * Like target
	 * 
	 * @param token
	 * @param type
	 *            {@link LikeType}
	 * @param targetUuid
	 * @return is liked
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public boolean like(final Token token, final LikeType type, final String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Returns the like state the server reports after the POST, not merely whether the
			// call succeeded.
			Like like = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.POST, String.format("/users/%s/likes/%s/%s", token.getUserUuid(), type.toString(), targetUuid),
					null, null, Like.class, token);
			return like.getIsLike();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
			// A not-found answer reads as "not liked".
			return false;
		}
	}

	/**
	 * Unlike target
	 * 
	 * @param token
	 * @param type
	 * @param targetUuid
	 * @return is liked
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws UnauthorizedException
	 * @throws BadRequestException
	 */
	public boolean unLike(final Token token, final LikeType type, final String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
		try {
			// Same path as like, but with DELETE. The state returned is the one reported
			// afterwards, so false is the normal result of a successful unlike and is also what
			// not found yields.
			Like like = AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.DELETE,
					String.format("/users/%s/likes/%s/%s", token.getUserUuid(), type.toString(), targetUuid), null, null, Like.class, token);
			return like.getIsLike();
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "registerByEmail", "", e);
			return false;
		}
	}

}
