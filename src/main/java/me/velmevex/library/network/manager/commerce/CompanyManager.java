/*
 * Creates, reads, updates and deletes Company records under /companies through the shared
 * AbstractUnpaConnection singleton, passing the caller's token. The three write methods catch
 * every Exception, log it and return false. So a network error, a rejected token and a server
 * refusal all look the same to callers. get is narrower: it swallows only unauthorized and
 * bad-request, returning null, while network, token-validation and not-found errors are thrown.
 */
package me.velmevex.library.network.manager.commerce;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Company;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class CompanyManager {

    private static final String TAG = CompanyManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static CompanyManager instance;


    private CompanyManager() {}

    public static CompanyManager getInstance() {
        if (null == instance)
            instance = new CompanyManager();

        return instance;
    }

    /**
     * Serializes the whole Company entity as the POST body. The conversion runs inside the try, so
     * a Jackson conversion failure is also logged and reported as false.
     */
    public Boolean post(Token token, Company newCompany) {
        try {
            ObjectNode objNode = (new ObjectMapper()).convertValue(newCompany, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.POST, "/companies",
                    null, objNode,
                    token
            ).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
            return false;
        }
    }

    /**
     * The target path comes from the entity's own UUID; for example, UUID "k7" gives PUT
     * /companies/k7. The entity therefore must carry the UUID of the record being replaced, and
     * the full entity is sent as the body.
     */
    public Boolean put(Token token, Company newCompany) {
        try {
            ObjectNode objNode = (new ObjectMapper()).convertValue(newCompany, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.PUT, String.format("/companies/%s", newCompany.getUuid()),
                    null, objNode,
                    token
            ).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "put", "", e);
            return false;
        }
    }

    /**
     * Fetches one company by UUID. Unauthorized and bad-request replies become null, and the other
     * declared exceptions reach the caller.
     */
    public Company get(Token token, String companyUuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
                    AbstractSecurity.HttpMethodName.GET, String.format("/companies/%s", companyUuid),
                    null, null,
                    Company.class,
                    token
            );
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }

    /**
     * Sends DELETE /companies/{companyUuid} with no body. Any exception is logged and mapped to
     * false.
     */
    public Boolean delete(Token token, String companyUuid) {
        try {
            return AbstractUnpaConnection.getInstance().getResponse(
                    AbstractSecurity.HttpMethodName.DELETE, String.format("/companies/%s", companyUuid),
                    null, null,
                    token
            ).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "delete", "", e);
            return false;
        }
    }
}
