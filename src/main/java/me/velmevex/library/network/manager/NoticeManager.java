/*
 * Wraps the server's notice endpoints, which list, read, create, update and delete notices through
 * the shared AbstractUnpaConnection with the caller's Token. Reads pass filter maps through
 * QueryString.fromMap. Writes convert the Notice into a Jackson ObjectNode and send it with a list
 * of files, replaced by an empty list when null. Each method logs some server exceptions and
 * returns null for them, while the remaining declared exceptions propagate.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetNotices;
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

public class NoticeManager {

    private static final String TAG = "NoticeManager";

    /**
     * Single shared manager, created by the first getInstance call.
     */
    private static NoticeManager instance;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Unauthorized, not-found and bad-request answers are all logged and yield null, so null
     * covers several failures; only network and token-validation errors propagate.
     */
    public GetResult<Notice> getNotices(Token token, Map<RequestGetNotices, Object> params) throws NetworkErrorException, ValidateTokenException {
        try {
            // The params map's keys and values become the query string, and the GetResult wraps
            // the parsed Notice list.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/notices"), QueryString.fromMap(params), null, Notice.class, token);

        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getNotices", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getNotices", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getNotices", "", e);
        }
        return null;
    }

    /**
     * read notice
     *
     * @param token
     * @param uuid
     * @return
     */
    public Notice read(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // Not-found propagates here, unlike in getNotices; unauthorized and bad-request answers
        // end as null.
        try {
            // For example, uuid n1 requests GET /notices/n1.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/notices/%s", uuid), null, null, Notice.class, token);

        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, " read", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, " read", "", e);
        }
        return null;
    }

    /**
     * create notice
     *
     * @param token
     * @param notice
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws FileNotFoundException
     */
    public Boolean create(Token token, Notice notice, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectMapper mapper = new ObjectMapper();
        // The notice's properties become the request body sent alongside any file parts.
        ObjectNode node = mapper.convertValue(notice, ObjectNode.class);

        // A null file list is replaced with an empty one, so the connection always receives a
        // list.
        if (files == null) files = new ArrayList<>();
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                    String.format("/notices"), null, node, token, files).getSuccess();

        } catch (NotFoundException e) {
            // Only not-found is swallowed, and in that case the method returns null, not false.
            LogManager.debugErrorHandling(TAG, "create", "", e);
        }
        return null;
    }

    /**
     * update notice
     *
     * @param token
     * @param uuid
     * @param notice
     * @param files
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws FileNotFoundException
     */
    public Boolean update(Token token, String uuid, Notice notice, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode node = mapper.convertValue(notice, ObjectNode.class);

        if (files == null) files = new ArrayList<>();
        try {
            // PUT to the notice's own path, with the same body and file handling as create.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.PUT, String.format("/notices/%s", uuid), null, node, token, files).getSuccess();

        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "update", "", e);
        }

        return null;
    }

    /**
     * delete notice
     *
     * @param token
     * @param uuid
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public Boolean delete(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

        try {
            // DELETE with no body or files; the server's success flag is returned.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/notices/%s", uuid, uuid), null, null, token).getSuccess();

        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }
        // Null here means the notice was reported not found.
        return null;
    }
}
