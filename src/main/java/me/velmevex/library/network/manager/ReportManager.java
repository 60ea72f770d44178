/*
 * Wraps the report endpoints of the remote API behind a lazily created single instance. Each
 * method turns its argument into a Jackson ObjectNode or a query string and hands it, with the
 * caller's Token, to the shared AbstractUnpaConnection instance. The reply is reduced to a success
 * flag or a GetResult of Report. report and getReports catch some checked exceptions themselves,
 * log them through LogManager under TAG and fall back to false or null. confirmReport,
 * deleteOriginalReport and enableBlind let every declared exception reach the caller. Nothing is
 * kept between calls except the singleton itself.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.report.Report;
import me.velmevex.library.entity.request.RequestEnableBlind;
import me.velmevex.library.entity.request.RequestReport;
import me.velmevex.library.entity.request.type.RequestGetReports;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class ReportManager {
    /**
     * Simple class name, passed to LogManager so log lines show which manager handled the failure.
     */
    private static final String TAG = ReportManager.class.getSimpleName();
    private static ReportManager instance;


    private ReportManager() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ReportManager getInstance() {
        if (instance == null) instance = new ReportManager();
        return instance;
    }

    /**
     * Posts the RequestReport as a JSON body to /reports and returns the server's success flag. An
     * UnauthorizedException is logged and yields false, and so does a null response, so false can
     * mean a refusal or a missing reply. The other declared exceptions propagate.
     */
    public boolean report(Token token, RequestReport rr) throws NetworkErrorException, ValidateTokenException, NotFoundException, BadRequestException {
        // Jackson copies the request's bean properties into a JSON tree for the body; convertValue
        // throws IllegalArgumentException if the object cannot be mapped.
        ObjectNode requests = new ObjectMapper().convertValue(rr, ObjectNode.class);
        try {
            UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/reports"), null, requests, token);
            if (unpaResponse != null)
                return unpaResponse.getSuccess();
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "report", "", e);
        }
        return false;
    }

    /**
     * Sends the map as a query string to GET /reports and returns the parsed GetResult of Report.
     * NotFound and Unauthorized are logged and turn into null, so callers must check for null.
     */
    public GetResult<Report> getReports(Token token, Map<RequestGetReports, Object> requests) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/reports"), QueryString.fromMap(requests), null, Report.class, token);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getReports", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getReports", "", e);
        }
        return null;
    }

    /**
     * Posts the whole Report as JSON to /confirm-report. Every declared exception reaches the
     * caller, and the result is what getSuccess returns on the response.
     */
    public Boolean confirmReport(Token token, Report report) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode requests = new ObjectMapper().convertValue(report, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/confirm-report"), null, requests, token).getSuccess();
    }

    /**
     * Same request shape as confirmReport, sent to /delete-original-report.
     */
    public Boolean deleteOriginalReport(Token token, Report report) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode requests = new ObjectMapper().convertValue(report, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/delete-original-report"), null, requests, token).getSuccess();
    }

    /**
     * Posts the RequestEnableBlind as JSON to /enable-blind; failures propagate as in
     * confirmReport.
     */
    public Boolean enableBlind(Token token, RequestEnableBlind reb) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode requests = new ObjectMapper().convertValue(reb, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/enable-blind"), null, requests, token).getSuccess();
    }
}
