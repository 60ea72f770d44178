/*
 * Fetches a user's behavior points and pages of sub behavior points from the server through the
 * shared AbstractUnpaConnection singleton, passing the caller's Token on each request. Both
 * methods log unauthorized and not-found failures through LogManager and return null in their
 * place, so callers must null-check results. Network and token validation errors are not caught
 * and reach the caller.
 */
package me.velmevex.library.sns.behavior.manager;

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
import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.SubBehaviorPoint;
import me.velmevex.library.sns.behavior.request.RequestListSubBehaviorPoints;
import me.velmevex.library.sns.behavior.type.BehaviorPointType;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class BehaviorPointManager {

	private static final String TAG = BehaviorPointManager.class.getSimpleName();
	/**
	 * Created by getInstance on first use and then reused for every call.
	 */
	private static BehaviorPointManager instance;

	private BehaviorPointManager() {

	}

	public static BehaviorPointManager getInstance() {
		if (instance == null) {
			instance = new BehaviorPointManager();
		}

		return instance;
	}

	/**
	 * <pre>
	 * 유저의 행동 포인트를 가져온다
	 * 
	 * <a href="#">GET /users/{userId}/behavior-points</a>
	 * </pre>
	 * 
	 * @param mToken
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 */
	public BaseBehaviorPoint get(Token mToken, String userId, BehaviorPointType type) throws NetworkErrorException, ValidateTokenException {
		try {
			// The enum's name fills the query, so userId "42" with type talk requests
			// "/users/42/behavior-points" with query "behaviorPointType=talk". The reply is read
			// as a single BaseBehaviorPoint, not a paged result.
			return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
					String.format("/users/%s/behavior-points", userId), String.format("behaviorPointType=%s", type), null, BaseBehaviorPoint.class, mToken);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		} catch (BadRequestException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "get", "", e);
		}
		// Reached only after one of the three caught failures was logged, including a bad request,
		// which this method absorbs instead of throwing.
		return null;
	}

	/**
	 * <pre>
	 * 하위 행동 포인트 리스트를 가져온다
	 * 
	 * <a href="#">GET /sub-behavior-points</a>
	 * </pre>
	 * 
	 * @param mToken
	 * @param params
	 * @return
	 * @throws NetworkErrorException
	 * @throws ValidateTokenException
	 * @throws BadRequestException
	 */
	public GetResult<SubBehaviorPoint> listSubBehaviorPoints(Token mToken,
			Map<RequestListSubBehaviorPoints, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
		try {
			// Unlike get, a bad request here is not caught and propagates to the caller. The
			// params map, keyed by limit, cursor and behaviorType, becomes the query string, and
			// the reply is read as a GetResult of SubBehaviorPoint items.
			return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/sub-behavior-points"), QueryString.fromMap(params),
					null, SubBehaviorPoint.class, mToken);
		} catch (UnauthorizedException e) {
			LogManager.debugErrorHandling(TAG, "listSubBehaviorPoints", "", e);
		} catch (NotFoundException e) {
			LogManager.debugErrorHandling(TAG, "listSubBehaviorPoints", "", e);
		}
		return null;
	}

}
