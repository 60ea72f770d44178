/*
 * Sends comment requests to the server through the shared connection singleton. It can create,
 * edit and delete comments addressed under the token's user or by comment uuid, and can list
 * comments of a typed target or of the token's own user. For the user-scoped paths the user
 * segment comes from token.getUserUuid(), so the token decides whose comments are addressed.
 * Writes let unauthorized and bad-request errors propagate and map not-found to null or false.
 * List reads log all three errors and return null.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestComment;
import me.velmevex.library.entity.request.type.RequestGetComments;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.type.RequestGetCommentType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.comment.entity.ResponseComment;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class CommentManager {

    private static final String TAG = CommentManager.class.getSimpleName();

    private static CommentManager instance;
    private CommentManager() {}
    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    /**
     * Converts the comment request to a JSON tree and posts it to /users/{token user
     * uuid}/comments. It returns the Comment read from the response, or null when the server
     * reports not found.
     */
    public Comment post(Token token, RequestComment requestComment) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        ObjectNode node = new ObjectMapper().convertValue(requestComment, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/comments", token.getUserUuid()), null, node, Comment.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
        }
        return null;
    }

    /**
     * Turns the numeric id into text for the path, so id 42 for user u targets
     * /users/u/comments/42. A null id is written as the text null by String.valueOf.
     */
    public Comment put(Token token, Long commentId, RequestComment requestComment) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        ObjectNode node = new ObjectMapper().convertValue(requestComment, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.PUT, String.format("/users/%s/comments/%s", token.getUserUuid(), String.valueOf(commentId)), null, node, Comment.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "put", "", e);
        }
        return null;
    }

    /**
     * Addresses the comment by uuid at /comments/{uuid}, without a user segment, and returns the
     * updated Comment or null on not found.
     */
    public Comment put(Token token, String commentUuid, RequestComment requestComment) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        ObjectNode node = new ObjectMapper().convertValue(requestComment, ObjectNode.class);

        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.PUT, String.format("/comments/%s", commentUuid), null, node, Comment.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "put", "", e);
        }
        return null;
    }

    /**
     * The comment type's text picks the first path segment, so type text T and target x request
     * /T/x/comments. The map becomes the query. Unauthorized, not-found and bad-request answers
     * are logged and give null.
     */
    public GetResult<Comment> getComments(Token token, RequestGetCommentType requestGetCommentType, String targetUuid, Map<RequestGetComments, Object> requestGetCommentsMap) throws NetworkErrorException, ValidateTokenException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/%s/%s/comments", requestGetCommentType.toString(), targetUuid), QueryString.fromMap(requestGetCommentsMap), null, Comment.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        }
        return null;
    }

    /**
     * Lists the token user's own comments as ResponseComment entries, using RequestGetDefault keys
     * for the query, with the same null-on-error handling.
     */
    public GetResult<ResponseComment> getComments(Token token, Map<RequestGetDefault, Object> requestMap) throws NetworkErrorException, ValidateTokenException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/comments", token.getUserUuid()), QueryString.fromMap(requestMap), null, ResponseComment.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getComments", "", e);
        }
        return null;
    }

    /**
     * Sends a DELETE to /users/{token user uuid}/comments/{id}. Not-found is logged and returns
     * false, while every other declared error propagates.
     */
    public boolean delete(Token token, Long commentId) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/comments/%s", token.getUserUuid(), String.valueOf(commentId)), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
            return false;
        }
    }

    /**
     * Uses the uuid form of delete, /comments/{uuid}. Not-found returns false after logging.
     */
    public boolean delete(Token token, String commentUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/comments/%s", commentUuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
            return false;
        }
    }
}
