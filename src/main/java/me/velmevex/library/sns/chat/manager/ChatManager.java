/*
 * Wraps the server's chat endpoints for regular users and administrators behind one instance that
 * is created lazily. Each method builds a path from the token's user uuid and the given uuids. It
 * then passes the HTTP method, path, optional query string, optional JSON body, result type and
 * token to the AbstractUnpaConnection singleton. That call returns a single entity, a list result
 * or a success flag. The methods handle errors differently: some let server errors propagate, some
 * log them and return null or false, and adminCreateMessage drops them without logging. The class
 * keeps no state besides its instance.
 */
package me.velmevex.library.sns.chat.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.FileNotFoundException;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.BothNotFollowed;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.library.sns.chat.request.RequestPostMessage;
import me.velmevex.library.sns.chat.request.RequestQueryChat;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

/**
 * 【概要】チャットマネージャ
 */
public class ChatManager {
    /**
     * Tag passed to LogManager.debugErrorHandling by each method that logs and swallows an error.
     */
    private static final String TAG = "ChatManager";

    //***************************************************************************
    //
    // オブジェクト作成
    //
    //***************************************************************************
    /** インスタンス */
    private static ChatManager instance;

    /**
     * コンストラクタ
     */
    private ChatManager() {}

    /**
     * 唯一のインスタンス取得
     *
     * @return ChatManagerインスタンス
     */
    public static ChatManager getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if(instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    //***************************************************************************
    //*
    //* 一般ユーザ用
    //*
    //***************************************************************************
    /**
     * メッセージを送信する API
     *
     * @param token 認証情報
     * @param requestPostMessage メッセージ送信リクエスト
     * @return 送信したメッセージ
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public Message createMessage(final Token token, final RequestPostMessage requestPostMessage)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException,
            UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException, BothNotFollowed {
        // Jackson turns the request into a JSON tree. RequestPostMessage is annotated NON_NULL, so
        // any field left null is omitted from the body.
        ObjectNode node = new ObjectMapper().convertValue(requestPostMessage, ObjectNode.class);
        Message result;
        try {
            // POST to /messages with no query and the tree as the body, and the response is mapped
            // to a Message. The path has no format arguments, so String.format returns it
            // unchanged.
            result = AbstractUnpaConnection.getInstance()
                    .getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST,
                            String.format("/messages"),
                            null, node, Message.class, token);
        } catch (BadRequestException e) {
            // A BadRequestException whose error code equals the code of BOTH_NOT_FOLLOWED becomes
            // BothNotFollowed, so callers can handle that case on its own.
            if (e.getErrorCode() == ExceptionCode.BOTH_NOT_FOLLOWED.getErrorCode()) {
                throw new BothNotFollowed();
            } else {
                // Any other bad request is rethrown as is, so callers still see the server's error
                // code.
                throw e;
            }
        }
        return result;
    }


    /**
     * メッセージを読了にする
     *
     * @param token 認証情報
     * @param chatUuid チャットuuid
     * @return 成功したか true or false
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws NotFoundException
     */
    public boolean readChat(final Token token, final String chatUuid)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException,
            UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException {
        // POST with neither a query nor a body, and the result is the response's success flag. For
        // a token user uuid u1 and a chat uuid c9, the path is /users/u1/chats/c9/read.
        return AbstractUnpaConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.POST,
                        String.format("/users/%s/chats/%s/read", token.getUserUuid(), chatUuid),
                        null, null, token)
                .getSuccess();
    }


    /**
     * チャットを取得する
     *
     * @param token 認証情報
     * @param chatUuid チャットuuid
     * @return 取得したチャット
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws NotFoundException
     */
    public Chat getChat(final Token token, final String chatUuid)
            throws NetworkErrorException, ValidateTokenException, NotFoundException {

        // Stays null when the request fails with UnauthorizedException or BadRequestException,
        // which are only logged. NotFoundException, network errors and token errors still reach
        // the caller, so callers must handle both a null result and exceptions.
        Chat result = null;

        try {
            // GET /users/{token user}/chats/{chat} with no query or body, and the response is
            // mapped to a single Chat.
            result = AbstractUnpaConnection.getInstance()
                    .getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/users/%s/chats/%s", token.getUserUuid(), chatUuid),
                    null, null, Chat.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getChat", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getChat", "", e);
        }

        return result;
    }


    /**
     * チャットを削除する
     *
     * @param token 認証情報
     * @param chatUuid 削除したいチャットuuid
     * @return 成功したかどうか true or false
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws NotFoundException
     */
    public boolean deleteChat(final Token token, final String chatUuid)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException,
            UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException, FileNotFoundException {

        // DELETE on the same path that getChat reads, returning the success flag. Server errors
        // propagate here instead of being logged.
        return AbstractUnpaConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.DELETE,
                        String.format("/users/%s/chats/%s", token.getUserUuid(), chatUuid),
                        null, null, token)
                .getSuccess();
    }


    /**
     * チャットリストを取得する
     *
     * @param token 認証情報
     * @param params リクエストクエリ付加
     * @return チャットの取得結果
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<Chat> queryChats(final Token token, final Map<RequestQueryChat, Object> params)
            throws NetworkErrorException, ValidateTokenException {

        // Null when the request fails with UnauthorizedException, BadRequestException or
        // NotFoundException. Each of these is logged and swallowed, so only NetworkErrorException
        // and ValidateTokenException reach the caller.
        GetResult<Chat> results = null;

        try {
            // params, keyed by RequestQueryChat, goes through QueryString.fromMap as the query
            // part, and there is no body. Each entry of the result is mapped to Chat.
            results = AbstractUnpaConnection.getInstance()
                    .getResponseResult(AbstractSecurity.HttpMethodName.GET,
                            String.format("/users/%s/chats", token.getUserUuid()),
                            QueryString.fromMap(params), null, Chat.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "queryChats", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "queryChats", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "queryChats", "", e);
        }

        return results;
    }

    /**
     * ブロックユーザ リストを取得する
     *
     * @param token 認証情報
     * @param params リクエストクエリ付加
     * @return ブロックユーザの取得結果
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<PropertyActor> queryBlockUsers(final Token token, final Map<RequestQueryChat, Object> params)
            throws NetworkErrorException, ValidateTokenException {

        // Reads /users/{token user}/block-users as PropertyActor entries. It uses the same
        // RequestQueryChat keys and the same null-on-error handling as queryChats.
        GetResult<PropertyActor> results = null;

        try {
            results = AbstractUnpaConnection.getInstance()
                    .getResponseResult(AbstractSecurity.HttpMethodName.GET,
                            String.format("/users/%s/block-users", token.getUserUuid()),
                            QueryString.fromMap(params), null, PropertyActor.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "queryBlockUsers", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "queryBlockUsers", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "queryBlockUsers", "", e);
        }

        return results;
    }


    /**
     * チャットのメッセージリストを取得する
     *
     * @param token 認証情報
     * @param chatUuid 取得したいチャットのuuid
     * @param params リクエストクエリ付加
     * @return チャットメッセージ リスト
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<Message> queryMessages(final Token token, final String chatUuid, final Map<RequestQueryChat, Object> params)
            throws NetworkErrorException, ValidateTokenException {

        // Same null-on-error handling as queryChats. The chat uuid goes into the path, for example
        // /users/u1/chats/c9/messages, and the entries are mapped to Message.
        GetResult<Message> results = null;

        try {
            results = AbstractUnpaConnection.getInstance()
                    .getResponseResult(AbstractSecurity.HttpMethodName.GET,
                            String.format("/users/%s/chats/%s/messages", token.getUserUuid(), chatUuid),
                            QueryString.fromMap(params), null, Message.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        }

        return results;
    }


    /**
     * ユーザをブロックする
     *
     * @param token 認証情報
     * @param targetUserUuid ブロックするユーザのuuid
     * @return 成功したかどうか true or false
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public boolean blockUser(final Token token, final String targetUserUuid)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

        // False when the server answers with NotFoundException, which is logged. Unlike the list
        // methods, UnauthorizedException and BadRequestException propagate to the caller.
        boolean result = false;

        try {
            // POST to /users/{token user}/block-users/{target} with no query or body, returning
            // the success flag.
            result = AbstractUnpaConnection.getInstance()
                    .getResponse(AbstractSecurity.HttpMethodName.POST,
                            String.format("/users/%s/block-users/%s", token.getUserUuid(), targetUserUuid),
                            null, null, token)
                    .getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "blockUser", "", e);
        }

        return result;
    }


    /**
     * ユーザのブロックを解除する
     *
     * @param token 認証情報
     * @param targetUserUuid ブロックを解除するユーザのuuid
     * @return 成功したかどうか true or false
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public boolean unblockUser(final Token token, final String targetUserUuid)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

        // Mirrors blockUser, using DELETE on the same path. The result is false only after a
        // logged NotFoundException or when the server reports failure.
        boolean result = false;

        try {
            result = AbstractUnpaConnection.getInstance()
                    .getResponse(AbstractSecurity.HttpMethodName.DELETE,
                            String.format("/users/%s/block-users/%s", token.getUserUuid(), targetUserUuid),
                            null, null, token)
                    .getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "unblockUser", "", e);
        }

        return result;
    }

    //***************************************************************************
    //*
    //* 管理者用
    //*
    //***************************************************************************
    /**
     * チャットを取得する
     *
     * @param token 認証情報
     * @param chatUuid チャットuuid
     * @return 取得したチャット
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws NotFoundException
     */
    public Chat adminGetChat(final Token token, final String chatUuid)
            throws NetworkErrorException, ValidateTokenException, NotFoundException {

        // Admin variant whose path is /chats/{uuid} with no user segment, so the chat is addressed
        // directly. UnauthorizedException and BadRequestException are logged and give null, while
        // NotFoundException propagates.
        Chat result = null;

        try {
            result = AbstractUnpaConnection.getInstance()
                    .getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                            String.format("/chats/%s", chatUuid),
                            null, null, Chat.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getChat", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getChat", "", e);
        }

        return result;
    }


    /**
     * チャットのメッセージリストを取得する
     *
     * @param token 認証情報
     * @param chatUuid 取得したいチャットのuuid
     * @param params リクエストクエリ付加
     * @return チャットメッセージ リスト
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<Message> adminQueryMessages(final Token token, final String chatUuid, final Map<RequestQueryChat, Object> params)
            throws NetworkErrorException, ValidateTokenException {

        // Admin variant of queryMessages at /chats/{uuid}/messages. It has the same query handling
        // and returns null on UnauthorizedException, BadRequestException or NotFoundException.
        GetResult<Message> results = null;

        try {
            results = AbstractUnpaConnection.getInstance()
                    .getResponseResult(AbstractSecurity.HttpMethodName.GET,
                            String.format("/chats/%s/messages", chatUuid),
                            QueryString.fromMap(params), null, Message.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "queryMessages", "", e);
        }

        return results;
    }


    /**
     * メッセージを送信する API
     *
     * @param token 認証情報
     * @param requestPostMessage メッセージ送信リクエスト
     * @return 送信したメッセージ（エラー時は null）
     * @throws NetworkErrorException
     */
    public Message adminCreateMessage(final Token token, final RequestPostMessage requestPostMessage)
            throws NetworkErrorException {

        // Same JSON conversion as createMessage, but the body is posted to /admin-messages instead
        // of /messages.
        ObjectNode node = new ObjectMapper().convertValue(requestPostMessage, ObjectNode.class);
        // Stays null when BadRequestException, ValidateTokenException, UnauthorizedException or
        // NotFoundException is thrown, because the empty catch drops them without logging. There
        // is no BOTH_NOT_FOLLOWED mapping, so only NetworkErrorException reaches the caller.
        Message result = null;

        try {
            result = AbstractUnpaConnection.getInstance()
                    .getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST,
                            String.format("/admin-messages"),
                            null, node, Message.class, token);
        } catch (BadRequestException
                | ValidateTokenException
                | UnauthorizedException
                | NotFoundException e) {}

        return result;
    }

}
