/*
 * Reads tag lists and deletes tags through the shared AbstractUnpaConnection, using a lazily
 * created single instance. The two getRealtimeTags overloads send GET to /realtimetags, one with a
 * language query, and unwrap the entities from the GetResult. getTags and getManagerTags pass a
 * filter map as a query string to /tags or /manager-tags and return the GetResult itself. Handled
 * failures are logged under TAG and return null: NotFound in every method, and Unauthorized in the
 * reads.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.tag.entity.RequestDeleteTag;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class TagManager {
    private static final String TAG = TagManager.class.getSimpleName();
    private static TagManager instance;


    private TagManager() {}

    /**
     * Lazily creates the single instance on first use and returns it afterwards.
     */
    public static TagManager getInstance() {
        if (instance == null) instance = new TagManager();
        return instance;
    }


    /**
     * Returns null when the server sends no result and when NotFound or Unauthorized is caught;
     * otherwise it returns the list of entities.
     */
    public List<Tag> getRealtimeTags(Token token) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            // Starts as null so that a null GetResult passes through as a null list instead of
            // failing on getEntities.
            List<Tag> tags = null;
            GetResult<Tag> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/realtimetags"), null, null, Tag.class, token);
            if (result != null)
                tags = result.getEntities();
            return tags;
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRealtimeTags", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getRealtimeTags", "", e);
        }
        return null;
    }

    /**
     * Works like the overload above but limits tags by language. The query is built by hand as
     * language= followed by Language.toString, so a null language throws a NullPointerException
     * that is not caught.
     */
    public List<Tag> getRealtimeTags(Token token, Language language) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            List<Tag> tags = null;
            GetResult<Tag> result = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/realtimetags"), String.format("language=%s", language.toString()), null, Tag.class, token);
            if (result != null)
                tags = result.getEntities();
            return tags;
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getRealtimeTags", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getRealtimeTags", "", e);
        }
        return null;
    }


    /**
     * Returns the whole GetResult, not just its entities, so callers keep whatever else the
     * GetResult carries. NotFound and Unauthorized give null.
     */
    public GetResult<Tag> getTags(Token token, Map<RequestGetTags, Object> requests) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/tags"), QueryString.fromMap(requests), null, Tag.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getTags", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getTags", "", e);
        }
        return null;
    }


    /**
     * Sends a DELETE whose JSON body is built from RequestDeleteTag, instead of putting an id in
     * the path. NotFound is logged and gives null; other failures propagate.
     */
    public Boolean delete(Token token, RequestDeleteTag requests) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            ObjectNode object = new ObjectMapper().convertValue(requests, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.DELETE, String.format("/manager-tags"), null, object, token).getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
        }
        return null;
    }


    /**
     * Manager counterpart of getTags: the same filter type, query building and null fallbacks, but
     * a different path.
     */
    public GetResult<Tag> getManagerTags(Token token, Map<RequestGetTags, Object> requests) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/manager-tags"), QueryString.fromMap(requests), null, Tag.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerTags", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getManagerTags", "", e);
        }
        return null;
    }
}
