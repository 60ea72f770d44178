/*
 * Wraps the CJ ad endpoints of the shared AbstractUnpaConnection behind a lazily created
 * singleton. Each POST method converts its request bean to an ObjectNode with a fresh ObjectMapper
 * and sends it as the body with the caller's Token, while the GET methods turn a RequestCJAdsQuery
 * map into a query string via QueryString.fromMap. The write and list calls report only the
 * response's success flag; adminList alone returns parsed CJAdsData rows.
 */
package me.velmevex.library.thirdparty.cjad.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.excel.request.RequestExcel;
import me.velmevex.library.thirdparty.cjad.entity.reponse.CJAdsData;
import me.velmevex.library.thirdparty.cjad.entity.request.RequestPostAds;
import me.velmevex.library.thirdparty.cjad.entity.request.RequestPostCampaign;
import me.velmevex.library.thirdparty.cjad.entity.request.type.RequestCJAdsQuery;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class CJAdManager {
    private static final String TAG = CJAdManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor keeps
     * other code from making more.
     */
    private static CJAdManager instance;
    private CJAdManager() {
    }
    public static CJAdManager getInstance() {
        if (instance == null) {
            instance = new CJAdManager();
        }
        return instance;
    }

    public Boolean postCampaign(Token token, RequestPostCampaign request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // Because RequestPostCampaign is NON_NULL, unset fields are left out of this body rather
        // than sent as null.
        ObjectNode param = new ObjectMapper().convertValue(request, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                "/cjads-campaign", null, param, token).getSuccess();
    }

    public Boolean postAds(Token token, RequestPostAds request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode param = new ObjectMapper().convertValue(request, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                "/cjads-ads", null, param, token).getSuccess();
    }

    /**
     * Only the success flag comes back; any data in the response body is not returned to the
     * caller.
     */
    public Boolean list(Token token, Map<RequestCJAdsQuery, Object> map) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.GET,
                String.format("/cjads-query"), QueryString.fromMap(map), null, token).getSuccess();
    }

    public Boolean uploadExcel(Token token, RequestExcel request, File file) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
        ObjectNode param = new ObjectMapper().convertValue(request, ObjectNode.class);
        // files stays null when no file is given and is passed on as null; otherwise it is a
        // one-element list holding that file.
        List<File> files = null;
        if(file != null){
            files = new ArrayList<>();
            files.add(file);
        }
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST,
                String.format("/cjads-excel"), null, param, token,
                files).getSuccess();
    }

    /**
     * Returns null instead of throwing when the connection raises UnauthorizedException or
     * NotFoundException, so callers must null-check; the other declared exceptions still
     * propagate.
     */
    public GetResult<CJAdsData> adminList(Token token, Map<RequestCJAdsQuery, Object> map) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    String.format("/cjads-admin-query"), QueryString.fromMap(map), null, CJAdsData.class, token);
        } catch (UnauthorizedException e) {
            // The failure is only logged under this class's TAG; execution then falls through to
            // the null return below.
            LogManager.debugErrorHandling(TAG, "adminList", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "adminList", "", e);
        }
        return null;
    }
}
