/*
 * Wraps the server's page endpoints: a single page fetch and a filtered list via GET, creation and
 * editing via POST and PUT, and deletion via DELETE. post and put send the RequestPostPage as a
 * Jackson ObjectNode with a file list and return the Page the server sends back. getPage, list and
 * delete log some server exceptions and return null or false. post and put catch nothing and let
 * every failure reach the caller.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestPostPage;
import me.velmevex.library.entity.request.type.RequestGetPage;
import me.velmevex.library.entity.request.type.RequestListPage;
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

public class PageManager {
    private static final String TAG = "PageManager";

    /**
     * Single shared manager, created by the first getInstance call.
     */
    private static PageManager instance;

    private PageManager() {
    }

    public static PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }


    /**
     * Not-found propagates; unauthorized and bad-request answers are logged and yield null.
     */
    public Page getPage(Token token, String uuid, Map<RequestGetPage, Object> params) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            // For example, uuid p1 requests /pages/p1 with the params map encoded as the query
            // string.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                    String.format("/pages/%s", uuid), QueryString.fromMap(params), null, Page.class, token);

        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getPage", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getPage", "", e);
        }
        return null;
    }

    /**
     * Only not-found is swallowed, returning null; unauthorized and bad request propagate.
     */
    public GetResult<Page> list(Token token, Map<RequestListPage, Object> params) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/pages"), QueryString.fromMap(params), null, Page.class, token);

        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "list", "", e);
        }
        return null;
    }

    /**
     * There is no try block, so every exception from the conversion or the connection propagates.
     */
    public Page post(Token token, RequestPostPage postPage, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException, NotFoundException {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode node = mapper.convertValue(postPage, ObjectNode.class);
        // A null file list becomes an empty one, as in put.
        if (files == null) files = new ArrayList<>();
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST,
                "/pages", null, node, Page.class, token, files);
    }

    /**
     * edit page
     *
     * @param token
     * @param postPage
     * @param files
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws FileNotFoundException
     * @throws NotFoundException
     */
    public Page put(Token token, RequestPostPage postPage, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, FileNotFoundException, NotFoundException {
        // The UUID taken from postPage selects the path, so postPage must carry the UUID of the
        // page being edited.
        if (files == null) files = new ArrayList<>();

        ObjectMapper mapper = new ObjectMapper();
        ObjectNode node = mapper.convertValue(postPage, ObjectNode.class);
        // Same body and file handling as post, but sent as PUT to /pages/{uuid}.
        Page response = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.PUT,
                String.format("/pages/%s", postPage.getUuid()), null, node, Page.class, token, files);

        return response;
    }

    /**
     * delete page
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
        // Not-found is logged and reported as false, whereas NoticeManager.delete returns null in
        // the same case.
        try {
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE,
                    String.format("/pages/%s", uuid), null, null, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }

        return false;
    }
}
