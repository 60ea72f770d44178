/*
 * Wraps the unregister-survey endpoints: fetching the survey question, posting a user's answers,
 * and reading manager statistics and paged free-text descriptions. Each call goes through the
 * shared AbstractUnpaConnection singleton with the caller's token, and the manager keeps no state
 * beyond its lazily created instance. The three read methods log UnauthorizedException and
 * BadRequestException and return null, while NotFoundException, NetworkErrorException and
 * ValidateTokenException reach the caller; the post method instead turns NotFoundException into
 * false and lets the other HTTP errors through.
 */
package me.velmevex.library.unregsurvey.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.manager.ManagerUnregStatistics;
import me.velmevex.library.entity.request.RequestUnregisterSurvey;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.unregsurvey.entity.UnregQuestion;
import me.velmevex.library.unregsurvey.entity.request.RequestGetUnregDescriptions;
import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class UnregisterSurveyManager {
    /**
     * Log tag passed to LogManager in every catch block.
     */
    private static final java.lang.String TAG = UnregisterSurveyManager.class.getSimpleName();

    private static UnregisterSurveyManager instance;

    private UnregisterSurveyManager(){

    }

    public static UnregisterSurveyManager getInstance(){
        if(instance == null){
            instance = new UnregisterSurveyManager();
        }

        return instance;
    }

    /**
     * Returns the parsed UnregQuestion, or null when the server rejects the request as
     * unauthorized or bad, so a caller must treat null as a failure separate from the exceptions
     * still thrown.
     */
    public UnregQuestion getUnregisterQuestion(Token token) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try{
            AbstractUnpaConnection unpaConnection = AbstractUnpaConnection.getInstance();
            AbstractSecurity.HttpMethodName httpMethod = AbstractSecurity.HttpMethodName.GET;
            String apiUrl = "/unregister-survey";
            String query = null;

            return unpaConnection.getResponseSingleInstance(httpMethod, apiUrl, query, null, UnregQuestion.class, token);
        }catch(UnauthorizedException e){
            LogManager.debugErrorHandling(TAG, "getUnregisterQuestion", "", e);
        }catch(BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getUnregisterQuestion", "", e);
        }

        return null;
    }

    public Boolean postUnregisterSurvey(Token token, RequestUnregisterSurvey unregisterSurvey) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        // The request object is converted to a Jackson ObjectNode before the try, so a conversion
        // failure surfaces as an unchecked exception rather than a false return.
        ObjectMapper objectMapper = new ObjectMapper();
        ObjectNode requestBody = objectMapper.convertValue(unregisterSurvey, ObjectNode.class);

        try {
            AbstractUnpaConnection unpaConnection = AbstractUnpaConnection.getInstance();
            AbstractSecurity.HttpMethodName httpMethod = AbstractSecurity.HttpMethodName.POST;
            // The path names the user by token.getUserUuid(), so the token decides whose survey is
            // posted.
            String apiUrl = String.format("/unregister-survey/%s", token.getUserUuid());
            String query = null;

            UnpaResponse unpaResponse = unpaConnection.getResponse(httpMethod, apiUrl, query, requestBody, token);
            // A null response falls through to false; otherwise the server's success flag is
            // returned as it is.
            if (unpaResponse != null)
                return unpaResponse.getSuccess();
        }catch(NotFoundException e){
            LogManager.debugErrorHandling(TAG, "postUnregisterSurvey", "", e);
        }

        return false;
    }

    public ManagerUnregStatistics getManagerUnregisterStatistics(Token token, Language language) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try{
            AbstractUnpaConnection unpaConnection = AbstractUnpaConnection.getInstance();
            AbstractSecurity.HttpMethodName httpMethod = AbstractSecurity.HttpMethodName.GET;
            // language.toString() becomes the leading path segment, so the endpoint is chosen per
            // language.
            String apiUrl = String.format("/%s/manager-unregister-statistics", language.toString());
            String query = null;

            return unpaConnection.getResponseSingleInstance(httpMethod, apiUrl, query, null, ManagerUnregStatistics.class, token);
        }catch(UnauthorizedException e){
            LogManager.debugErrorHandling(TAG, "getManagerUnregisterStatistics", "", e);
        }catch(BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getManagerUnregisterStatistics", "", e);
        }
        return null;
    }

    public GetResult<AbsUnregAnswer> getManagerUnregisterDescriptions(Token token, Language language, Map<RequestGetUnregDescriptions, Object> requestParams) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try{
            AbstractUnpaConnection unpaConnection = AbstractUnpaConnection.getInstance();
            AbstractSecurity.HttpMethodName httpMethod = AbstractSecurity.HttpMethodName.GET;
            String apiUrl = String.format("/%s/manager-unregister-descriptions", language.toString());
            // The enum keys limit and cursor become query parameters; for example a map {limit=20}
            // yields limit=20, and a null map gives a null query, the same value the other methods
            // pass.
            String query = QueryString.fromMap(requestParams);

            // Items are requested as AbsUnregAnswer, whose annotations pick each item's subclass
            // from its type property; unauthorized or bad requests yield null instead of a page.
            return unpaConnection.getResponseResult(httpMethod, apiUrl, query, null, AbsUnregAnswer.class, token);
        }catch(UnauthorizedException e){
            LogManager.debugErrorHandling(TAG, "getManagerUnregisterDescriptions", "", e);
        }catch(BadRequestException e){
            LogManager.debugErrorHandling(TAG, "getManagerUnregisterDescriptions", "", e);
        }

        return null;
    }

}
