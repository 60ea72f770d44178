/*
 * Gives access to two goods-comment endpoints through the shared AbstractUnpaConnection: a
 * filtered list query and a fetch of the point-reward settings. The list query logs client-side
 * errors and returns null, while the point-info fetch passes every exception on to the caller. The
 * only state is the lazily created singleton.
 */
package me.velmevex.library.commerce.goods.comment.manager;

import java.util.Map;

import me.velmevex.library.commerce.goods.comment.entity.GoodsCommentPointInfo;
import me.velmevex.library.commerce.goods.comment.entity.IncompleteGoodsComment;
import me.velmevex.library.commerce.goods.comment.request.type.RequestReadGoodsComments;
import me.velmevex.library.entity.Token;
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

public class GoodsCommentManager {

    private static final String TAG = "GoodsCommentManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GoodsCommentManager instance = null;

    private GoodsCommentManager() {
        super();
    }

    public static GoodsCommentManager getInstance() {
        if (instance == null) {
            instance = new GoodsCommentManager();
        }
        return instance;
    }


    public GetResult<IncompleteGoodsComment> query(Token token,
                                                   Map<RequestReadGoodsComments, Object> queryMap) throws NetworkErrorException, ValidateTokenException {
        // Builds the query string from RequestReadGoodsComments keys and parses each result item
        // as IncompleteGoodsComment.
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET,
                    "/goodscomments",
                    QueryString.fromMap(queryMap),
                    null,
                    IncompleteGoodsComment.class,
                    token);
        } catch (NotFoundException | UnauthorizedException | BadRequestException e) {
            // NotFound, Unauthorized and BadRequest all end up here, so a null result can mean any
            // of them. Only network and token-validation errors propagate.
            LogManager.debugErrorHandling(TAG, " query", "" ,e);
        }
        return null;
    }


    public GoodsCommentPointInfo getGoodsCommentPointInfo(
            Token token
    ) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {


        // Has no try block, so NotFound, Unauthorized and BadRequest propagate along with network
        // and token errors. It sends no query string and no body.
        return  AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET,
                "/goodscomments-point-info",
                null,
                null,
                GoodsCommentPointInfo.class,
                token);

    }

}
