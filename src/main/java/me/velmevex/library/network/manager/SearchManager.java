/*
 * Runs a search against /searches and decodes the reply as a GetResult whose entities are
 * ISearchable. It uses a lazily created single instance and the shared AbstractUnpaConnection.
 * Unauthorized and NotFound failures are logged under TAG and become null. Network,
 * token-validation and bad-request errors reach the caller.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.protocol.ISearchable;
import me.velmevex.library.entity.request.type.RequestSearches;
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

public class SearchManager {
    private static final String TAG = SearchManager.class.getSimpleName();
    private static SearchManager instance;

    private SearchManager() {
    }

    /**
     * Creates the instance on first call and returns it on every later call.
     */
    public static SearchManager getInstance() {
        if (instance == null)
            instance = new SearchManager();
        return instance;
    }

    public GetResult<GetResult<ISearchable>> search(Token token, Map<RequestSearches, Object> requests) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            // Builds the JavaType for GetResult parameterized by ISearchable. getResult needs it
            // because generic type arguments are erased at runtime and a plain Class cannot
            // describe them.
            JavaType type = mapper.getTypeFactory().constructParametricType(GetResult.class, ISearchable.class);
            // The explicit type argument fixes what getResult produces so that it matches the
            // method's declared return type; the query string comes from the requests map.
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.GET, String.format("/searches"), QueryString.fromMap(requests), null, token).<GetResult<ISearchable>>getResult(type);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "search", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "search", "", e);
        }
        return null;
    }
}
