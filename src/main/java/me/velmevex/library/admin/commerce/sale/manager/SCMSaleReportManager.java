/*
 * Wraps the sale-settlement and calculation-report endpoints of the remote API as blocking calls
 * made through the shared connection singleton. Each method builds a path, turns its request
 * object or enum-keyed map into a query string or a JSON body, and passes the caller's token
 * along. Results come back as typed entities, downloaded files, a list of strings or a Boolean.
 * Apart from its lazily created single instance the manager keeps no state, so its calls need no
 * particular order.
 */
package me.velmevex.library.admin.commerce.sale.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.calculation.entity.SCMCalculationReport;
import me.velmevex.library.admin.commerce.calculation.request.entity.RequestFunctionSaleCalculation;
import me.velmevex.library.admin.commerce.sale.entity.SCMSaleReport;
import me.velmevex.library.admin.commerce.sale.request.type.RequestGetSaleCalculationReport;
import me.velmevex.library.admin.commerce.sale.request.type.RequestGetSaleReport;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.single.ResultAsBoolean;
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

public class SCMSaleReportManager {

    private static final String TAG = SCMSaleReportManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static SCMSaleReportManager instance = null;

    private SCMSaleReportManager() {

    }

    public static SCMSaleReportManager getInstance() {
        if (instance == null) {
            instance = new SCMSaleReportManager();
        }
        return instance;
    }

    /*
     * 판매 정산 조회
     */
    public SCMSaleReport getSCMSaleReport(Token token, RequestGetSaleReport map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // The filters in the request object become query parameters and no body is sent; every
        // failure, including NotFoundException, reaches the caller.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/scm-sale-reports"), QueryString.fromMap(map), null, SCMSaleReport.class, token);
    }


    // 판매자가 매출 정산 조회
    public SCMSaleReport getSCMMySaleReport(Token token, RequestGetSaleReport map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // Same query and result type as the call above, sent to the /me path instead.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/scm-sale-reports/me"), QueryString.fromMap(map), null, SCMSaleReport.class, token);
    }

    /*
     * 정산금 엑셀파일 다운로드
     */
    public File getSCMSaleReportExcel(Token token, RequestGetSaleReport map) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The read timeout of 300000 is raised only for the two settlement spreadsheet downloads;
        // the calculation downloads further down keep the connection's default timeout.
        return AbstractUnpaConnection.getInstance().withReadTimeOut(300000).download(AbstractSecurity.HttpMethodName.GET, "/download-scm-sale-reports-excel", QueryString.fromMap(map), null, token);
    }

    // 판매자가 매출 정산 엑셀 다운로드
    public File getSCMMySaleReportExcel(Token token, RequestGetSaleReport map) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().withReadTimeOut(300000).download(AbstractSecurity.HttpMethodName.GET, "/download-scm-sale-reports-excel/me", QueryString.fromMap(map), null, token);
    }

    /*
     * 어드민>판매자별 정산정보
     * */
    public SCMCalculationReport getSCMSaleCalculationReport(Token token, String userCode) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // The user code goes into the path verbatim through %s, so "A1" gives
        // /scm-sale-calculation-reports/A1, and a null code gives the literal segment "null"; no
        // query string is sent.
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/scm-sale-calculation-reports/%s", userCode), null, null, SCMCalculationReport.class, token);
    }

    /**
     * Because the map is keyed by RequestGetSaleCalculationReport, adminUserCode is the only query
     * key a caller can supply next to the path's user code.
     */
    public SCMCalculationReport getSCMMySaleCalculationReport(Token token, String userCode, Map<RequestGetSaleCalculationReport, Object> map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/scm-sale-calculation-reports/me/%s", userCode), QueryString.fromMap(map), null, SCMCalculationReport.class, token);
    }

    /**
     * Callers must handle null as well as a list: NotFoundException is logged under TAG and turned
     * into null, and a null result also gives null, while every other exception propagates.
     */
    public List<String> getSCMMySaleCalculationReportList(Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // Entities are read as String.class, so each element of the returned list is a plain
            // string.
            GetResult getResult = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/scm-sale-calculation-reports-list"), null, null, String.class, token);
            if (getResult != null) {
                return getResult.getEntities();
            }
        } catch (NotFoundException ex) {
            LogManager.debugErrorHandling(TAG, "getSCMMySaleCalculationReportList", "", ex);
        }
        return null;
    }

    /*
     * 어드민>판매자별 정산정보 엑셀 파일 다운로드
     * */
    public File getSCMSaleCalculationExcel(Token token, String userCode, Map<RequestGetSaleCalculationReport, Object> map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // Unlike the settlement export, this download keeps the default read timeout; the map's
        // entries become the query string.
        return AbstractUnpaConnection.getInstance().download(AbstractSecurity.HttpMethodName.GET, String.format("/download-scm-sale-calculation-excel/%s", userCode), QueryString.fromMap(map), null, token);
    }

    // 판매자가 어드민>판매자별 정산정보 엑셀 파일 다운로드
    public File getSCMMySaleCalculationExcel(Token token, String userCode,Map<RequestGetSaleCalculationReport, Object> map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // Same download as above on the /me path, taking the same user code and map.
        return AbstractUnpaConnection.getInstance().download(AbstractSecurity.HttpMethodName.GET, String.format("/download-scm-sale-calculation-excel/me/%s", userCode), QueryString.fromMap(map), null, token);
    }

    /**
     * The request object is converted into an ObjectNode by a new ObjectMapper on each call and
     * sent as the POST body; the method returns the Boolean carried inside the ResultAsBoolean
     * response.
     */
    public Boolean postScmSaleCalculation(Token token, RequestFunctionSaleCalculation saleCalculation) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode objectNode = new ObjectMapper().convertValue(saleCalculation, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/scm-sale-calculation-reports-function"), null, objectNode, ResultAsBoolean.class, token).getResult();
    }

}
