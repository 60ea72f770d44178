/*
 * Wraps the pouch and scrap endpoints of the remote service. Each method formats a resource path
 * and, where needed, turns a Pouch into a Jackson ObjectNode body or an options map into a query
 * string. It then hands the request and the caller's Token to the shared AbstractUnpaConnection
 * instance, which maps the reply into typed entities. Write paths are rooted at the token's user
 * uuid, while the two listing methods take the user from an argument. Each method declares some
 * exceptions and catches others, logging them through LogManager under TAG and its own name before
 * returning null or false.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.request.type.RequestGetPouches;
import me.velmevex.library.entity.request.type.RequestGetScraps;
import me.velmevex.library.entity.single.Scrap;
import me.velmevex.library.entity.type.ScrapType;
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

public class PouchManager {

    /**
     * Simple class name, passed first to every LogManager.debugErrorHandling call so log lines
     * show which manager handled the error.
     */
    private final static String TAG = PouchManager.class.getSimpleName();

    /**
     * Stays null until getInstance first runs; the manager holds no other state, so one shared
     * object serves every caller.
     */
    private static PouchManager instance = null;

    /**
     * Private, so instances only come from getInstance.
     */
    private PouchManager() {
    }

    public static PouchManager getInstance() {
        // Lazy creation: the first call builds the instance and later calls return that same
        // object.
        if (instance == null) {
            instance = new PouchManager();
        }
        return instance;
    }

    /**
     * Create a pouch.
     * @param token
     * @param name
     * @return Pouch
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     */
    public Pouch create(Token token, String name) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        // Only the name is set on this fresh Pouch; any other field in the body comes from Pouch's
        // defaults.
        Pouch pouch = new Pouch();
        pouch.setName(name);

        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson bean conversion produces the tree form the connection takes as a request body.
        ObjectNode objectNode = objectMapper.convertValue(pouch, ObjectNode.class);

        try {
            // POST to /users/{token user uuid}/pouches, so for user "u1" the path is
            // "/users/u1/pouches"; the reply is mapped to a Pouch.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/pouches", token.getUserUuid()), null, objectNode, Pouch.class, token);
        } catch (NotFoundException e) {
            // Only NotFoundException is absorbed here; the other declared failures reach the
            // caller.
            LogManager.debugErrorHandling(TAG, "create", "", e);
        }

        // Reached only after a caught NotFoundException, so null means the endpoint reported not
        // found.
        return null;
    }

    /**
     * Update pouch.
     * @param token
     * @param uuid
     * @param name
     * @return Pouch
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     */
    public Pouch update(Token token, String uuid, String name) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Same body shape as create: a new Pouch carrying only the new name.
        Pouch pouch = new Pouch();
        pouch.setName(name);

        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode objectNode = objectMapper.convertValue(pouch, ObjectNode.class);

        // PUT to /users/{token user uuid}/pouches/{uuid}. Nothing is caught, so every failure in
        // the throws clause propagates.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.PUT, String.format("/users/%s/pouches/%s", token.getUserUuid(), uuid), null, objectNode, Pouch.class, token);
    }

    /**
     * Get pouch list.
     * @param token
     * @param uuid
     * @param options
     * @return GetResult<Pouch>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<Pouch> gets(Token token, String uuid, Map<RequestGetPouches, Object> options) throws NetworkErrorException, ValidateTokenException {
        try {
            // Unlike create and update, the path uses the uuid argument rather than the token's
            // user, so uuid "u2" gives "/users/u2/pouches". The options map becomes the query
            // string through QueryString.fromMap.
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/pouches", uuid), QueryString.fromMap(options), null, Pouch.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "gets", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "gets", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "gets", "", e);
        }

        // null here means one of the three caught exceptions occurred; NetworkErrorException and
        // ValidateTokenException still propagate.
        return null;
    }

    /**
     * Delete pouch.
     * @param token
     * @param uuid
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws NotFoundException
     */
    public boolean delete(Token token, String uuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, NotFoundException {
        try {
            // DELETE to /users/{token user uuid}/pouches/{uuid}. The result is the generic
            // response's success flag; no entity is mapped.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/pouches/%s", token.getUserUuid(), uuid), null, null, token).getSuccess();
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }

        // false after a caught BadRequestException, so a caller cannot tell it apart from a reply
        // whose success flag is false.
        return false;
    }

    /**
     * Add scrap into pouch.
     * @param token
     * @param uuid
     * @param type
     * @param id
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     */
    public boolean scrap(Token token, String uuid, ScrapType type, String id) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // POST with no body. The target is encoded entirely in the path /users/{token
        // user}/pouches/{uuid}/scraps/{type}/{id}, with ScrapType.toString() supplying the type
        // segment.
        Scrap scrap = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/pouches/%s/scraps/%s/%s", token.getUserUuid(), uuid, type.toString(), id), null, null, Scrap.class, token);

        // Returns the scrap flag from the mapped Scrap rather than a generic success flag.
        return scrap.getIsScrap();
    }

    /**
     * Delete scrap.
     * @param token
     * @param uuid
     * @param type
     * @param id
     * @return
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     * @throws UnauthorizedException
     * @throws BadRequestException
     * @throws NotFoundException
     */
    public boolean unScrap(Token token, String uuid, ScrapType type, String id) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Same path as scrap but sent with DELETE, so the outcome of a removal is read from the
        // returned scrap flag.
        Scrap scrap = AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.DELETE, String.format("/users/%s/pouches/%s/scraps/%s/%s", token.getUserUuid(), uuid, type.toString(), id), null, null, Scrap.class, token);

        return scrap.getIsScrap();
    }

    /**
     * Find scraps in a pouch by user uuid.
     * @param token
     * @param uuid
     * @param userId
     * @param options
     * @return GetResult<IScrapable>
     * @throws NetworkErrorException
     * @throws ValidateTokenException
     */
    public GetResult<IScrapable> getScraps(Token token, String uuid, String userId, Map<RequestGetScraps, Object> options) throws NetworkErrorException, ValidateTokenException {
        try {
            // The path puts userId before the pouch uuid, so userId "u1" and uuid "p1" give
            // "/users/u1/pouches/p1/scraps". Entities are mapped through the IScrapable interface
            // type.
            GetResult<IScrapable> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/pouches/%s/scraps", userId, uuid), QueryString.fromMap(options), null, IScrapable.class, token);

            return result;
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getScraps", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getScraps", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getScraps", "", e);
        }

        // null after any of the three caught exceptions.
        return null;
    }
}
