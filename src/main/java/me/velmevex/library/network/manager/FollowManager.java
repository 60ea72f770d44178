/*
 * Wraps the follow endpoints under /users/{uuid} by calling the shared AbstractUnpaConnection with
 * the caller's token. getFollows and getFollowers return a paged GetResult of users, built from
 * RequestGetDefault parameters turned into a query string. The boolean methods use the token's own
 * user uuid as the follower and return the flag read from the single-object reply. Each method
 * turns some exception types into a null or false return and lets the rest propagate, so false can
 * mean either "no" or "not found". The class is a lazily created singleton.
 */
package me.velmevex.library.network.manager;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.single.Follow;
import me.velmevex.library.entity.single.ResultAsBoolean;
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

public class FollowManager {
    private static final String TAG = FollowManager.class.getSimpleName();

    private static FollowManager instance;

    public static FollowManager getInstance() {
        if (instance == null) {
            instance = new FollowManager();
        }
        return instance;
    }

    private FollowManager() {
    }

    /**
     * Lists users that userUuid follows. NotFoundException and UnauthorizedException are logged
     * and give null; network, token and bad-request errors propagate.
     */
    public GetResult<User> getFollows(Token token, String userUuid, Map<RequestGetDefault, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/follows", userUuid), QueryString.fromMap(params), null, User.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getFollows", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getFollows", "", e);
        }
        return null;
    }

    /**
     * Same handling as getFollows, against the followers path.
     */
    public GetResult<User> getFollowers(Token token, String userUuid, Map<RequestGetDefault, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/followers", userUuid), QueryString.fromMap(params), null, User.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getFollowers", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getFollowers", "", e);
        }
        return null;
    }

    /**
     * Issues a GET for the token owner's follow of targetUserUuid. NotFoundException and
     * BadRequestException both give false, so false does not show whether the request reached a
     * record.
     */
    public boolean isFollow(Token accessToken, String targetUserUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/follows/%s", accessToken.getUserUuid(), targetUserUuid), null, null, Follow.class, accessToken).getIsFollow();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "isFollow", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "isFollow", "", e);
        }
        return false;
    }

    /**
     * A POST on the same path creates the follow and returns the isFollow flag from the reply.
     * Only NotFoundException is turned into false.
     */
    public boolean follow(Token accessToken, String targetUserUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/follows/%s", accessToken.getUserUuid(), targetUserUuid), null, null, Follow.class, accessToken).getIsFollow();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "follow", "", e);
        }
        return false;
    }

    /**
     * A DELETE on the follow path, returning the reply's isFollow flag rather than a success flag;
     * NotFoundException also gives false.
     */
    public boolean unFollow(Token accessToken, String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/follows/%s", accessToken.getUserUuid(), targetUuid), null, null, Follow.class, accessToken).getIsFollow();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "unFollow", "", e);
        }
        return false;
    }

    /**
     * Sent as a POST to is-both-follow and read through ResultAsBoolean.getResult;
     * NotFoundException gives false.
     */
    public boolean isBothFollow(Token accessToken, String targetUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/is-both-follow/%s", accessToken.getUserUuid(), targetUuid), null, null, ResultAsBoolean.class, accessToken).getResult();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "isBothFollow", "", e);
        }
        return false;
    }
}
