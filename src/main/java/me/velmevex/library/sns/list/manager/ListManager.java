/*
 * Lazily created singleton that creates, deletes, replaces and lists IListable entries on the
 * server under /listables/{listType}, using the ListType constant's name as the path segment.
 * Entries are converted to JSON ObjectNodes with a fresh ObjectMapper before POST or PUT, and
 * every call goes through AbstractUnpaConnection with the caller's Token. The methods differ in
 * which failures they absorb: add and remove let every exception propagate, put returns false on
 * not-found, and both query overloads return null on not-found or unauthorized.
 */
package me.velmevex.library.sns.list.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.list.request.type.RequestQueryListable;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class ListManager {
    private static final String TAG = ListManager.class.getSimpleName();

    private static ListManager instance;

    private ListManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static ListManager getInstance() {
        if (instance == null) {
            instance = new ListManager();
        }

        return instance;
    }

    public boolean add(Token token, ListType listType, IListable listable)
            throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(listable, ObjectNode.class);

        // POST to /listables/{listType}, for example /listables/popular_tag for
        // ListType.popular_tag; the result is the response's success flag.
        return AbstractUnpaConnection.getInstance().getResponse(
                AbstractSecurity.HttpMethodName.POST,
                String.format("/listables/%s", listType.toString()),
                null,
                data,
                token).getSuccess();
    }

    public boolean remove(Token token, ListType listType, String id)
            throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException {
        // NotFoundException is not caught here, so deleting a missing id reaches the caller as an
        // exception rather than as false.
        return AbstractUnpaConnection.getInstance().getResponse(
                AbstractSecurity.HttpMethodName.DELETE,
                String.format("/listables/%s/%s", listType.toString(), id),
                null,
                null,
                token).getSuccess();
    }

    public boolean put(Token token, ListType listType, String id, IListable listable)
            throws NetworkErrorException, ValidateTokenException, BadRequestException, UnauthorizedException, NotFoundException {
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode data = objectMapper.convertValue(listable, ObjectNode.class);

        // Unlike add and remove, a not-found response here is logged and turned into false.
        try {
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.PUT,
                    String.format("/listables/%s/%s", listType.toString(), id),
                    null,
                    data,
                    token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "put", "", e);
        }

        return false;
    }

    public List<IListable> query(Token token, ListType listType, Map<RequestQueryListable, Object> qs)
            throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // QueryString.fromMap turns the map, keyed by RequestQueryListable constants such as
            // exceptPredefine, into the query string; the result entities are read as IListable.
            return AbstractUnpaConnection.getInstance().getResponseResult(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/listables/%s", listType.toString()),
                    QueryString.fromMap(qs),
                    null,
                    IListable.class,
                    token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "query", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "query", "", e);
        }

        // Reached only after a caught NotFound or Unauthorized, so callers must treat null as no
        // list at all, distinct from an empty list.
        return null;
    }

    /**
     * Same GET as the overload above, but with no query string.
     */
    public List<IListable> query(Token token, ListType listType) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(
                    AbstractSecurity.HttpMethodName.GET,
                    String.format("/listables/%s", listType.toString()),
                    null,
                    null,
                    IListable.class,
                    token).getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "query", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "query", "", e);
        }

        return null;
    }
}
