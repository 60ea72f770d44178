/*
 * Lists and downloads manual files through the shared connection. listManuals fetches a GetResult
 * of strings and returns its entity list, and downloadManual requests one manual by file name and
 * returns the downloaded File. The class keeps only its lazily created singleton.
 */
package me.velmevex.library.network.manager.commerce;

import java.io.File;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.utils.LogManager;

public class ManualManager {

    private static final String TAG = ManualManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused after that; there is no other state.
     */
    private static ManualManager instance;

    private ManualManager() {

    }

    public static ManualManager getInstance() {
        if (instance == null) {
            instance = new ManualManager();
        }

        return instance;
    }

    public List<String> listManuals(Token token)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // Returns null on a logged NotFoundException or a null result, so null means nothing
            // was found rather than an empty list; other declared exceptions propagate.
            GetResult<String> result = AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET, "/list-scm-manuals", null,
                    null, String.class, token);
            if (result != null) {
                return result.getEntities();
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "listManuals", "", e);
        }
        return null;
    }

    public File downloadManual(Token token, String fileName)
            throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        // The file name goes into the query string through HttpUtils.convertStringToQuery, as it
        // is; connect() percent-encodes it once.
        String query = String.format("filename=%s", HttpUtils.convertStringToQuery(fileName));
        // Passes 300_000 to withReadTimeOut, as the goods spreadsheet downloads do.
        return AbstractUnpaConnection.getInstance().withReadTimeOut(300_000)
                .download(HttpMethodName.GET, "/download-scm-manual", query, null, token);
    }
}
