/*
 * Lazily created singleton that sets, withdraws or reads a user's expression on a board through
 * AbstractUnpaConnection, always on the path /users/{userUuid}/expressions/{boardId}. The caller's
 * Token supplies both the user UUID in that path and the credentials passed to the connection. A
 * not-found response is absorbed and turned into false or null rather than thrown, while other
 * failures reach the caller as checked exceptions.
 */
package me.velmevex.library.sns.express.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.expression.entity.Expression;
import me.velmevex.library.utils.LogManager;

public class ExpressionManager {
    private static final String TAG = ExpressionManager.class.getSimpleName();

    private static ExpressionManager instance = null;

    private ExpressionManager() {

    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ExpressionManager getInstance() {
        if(instance == null) {
            instance = new ExpressionManager();
        }

        return instance;
    }
    /**
     * 표현
     * @param token
     * @param expressionType
     * @param board_id
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public boolean expression(Token token, ExpressionType expressionType, String board_id)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        // Wraps the type in an Expression bean and converts it to an ObjectNode, so the POST body
        // is a JSON object holding only expressionType, or {} if the type is null.
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Expression expression = new Expression();
            expression.setExpressionType(expressionType);
            ObjectNode objectNode = objectMapper.convertValue(expression, ObjectNode.class);

            // The result is the response's success flag; a NotFoundException is logged below and
            // ends as false.
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST,
                    String.format("/users/%s/expressions/%s", token.getUserUuid(), board_id),
                    null,
                    objectNode,
                    token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "expression", "", e);
        }

        return false;
    }

    public boolean cancelExpression(Token token, String board_id)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        // DELETE on the same path that expression posts to, with no query string and no body.
        try {
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.DELETE,
                    String.format("/users/%s/expressions/%s", token.getUserUuid(), board_id),
                    null,
                    null,
                    token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "cancelExpression", "", e);
        }

        return false;
    }

    public ExpressionType getExpression(Token token, String board_uuid)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException {
        try {
            // Reads the response body directly as an ExpressionType. On NotFound the empty catch
            // falls through to null without logging; on BadRequest the error is logged and null is
            // returned too.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/expressions/%s", token.getUserUuid(), board_uuid),
                    null,
                    null,
                    ExpressionType.class,
                    token);
        } catch (NotFoundException e) {
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getExpression", "", e);
        }

        return null;
    }

}
