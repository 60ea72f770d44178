/*
 * Single shared entry point for campaign-completion calls, and each method turns its request into
 * a JSON tree and posts it through the signing connection. The four methods differ only in the
 * path they post to and return the success flag from the response.
 */
package me.velmevex.library.thirdparty.nbt.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AnonymousPaymentPriceOverFlow;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.thirdparty.nbt.request.NbtRequestCompleteCampaign;

public class NbtManager {

    /**
     * Created on first getInstance call and reused after.
     */
    private static NbtManager instance;

    private NbtManager(){
    }

    public static NbtManager getInstance(){

        if(instance == null)
            instance = new NbtManager();

        return instance;
    }

    /**
     * Posts the request to the campaign completion path and returns the response's success flag.
     */
    public Boolean completeCampaign(final Token token, final NbtRequestCompleteCampaign request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {

        // Jackson turns the request into a JSON tree, which the connection signs as text and sends
        // as the body.
        final ObjectNode data = new ObjectMapper().convertValue(request, ObjectNode.class);
        return NbtConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/nbt-complete-campaign"), null, data, token)
                .getSuccess();
    }

    /**
     * Same as completeCampaign but posts to the test completion path.
     */
    public Boolean testCompleteCampaign(final Token token, final NbtRequestCompleteCampaign request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {

        final ObjectNode data = new ObjectMapper().convertValue(request, ObjectNode.class);
        return NbtConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/nbt-test-complete-campaign"), null, data, token)
                .getSuccess();
    }

    /**
     * Same flow, posting to the tnk completion path.
     */
    public Boolean tnkCompleteCampaign(final Token token, final NbtRequestCompleteCampaign request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        final ObjectNode data = new ObjectMapper().convertValue(request, ObjectNode.class);
        return NbtConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/tnk-complete-campaign"), null, data, token)
                .getSuccess();
    }

    /**
     * Same flow, posting to the tnk test completion path.
     */
    public Boolean tnkTestCompleteCampaign(final Token token, final NbtRequestCompleteCampaign request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, AnonymousPaymentPriceOverFlow {
        final ObjectNode data = new ObjectMapper().convertValue(request, ObjectNode.class);
        return NbtConnection.getInstance()
                .getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/tnk-test-complete-campaign"), null, data, token)
                .getSuccess();
    }
}
