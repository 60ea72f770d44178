/*
 * Wraps the server's article, feed, draft, review and moderation endpoints as blocking calls. Each
 * call builds one request path, an optional query string and an optional JSON body, then hands
 * them with the caller's Token to the shared AbstractUnpaConnection instance. Request beans become
 * a Jackson ObjectNode before sending, and query maps keyed by request enums pass through
 * QueryString.fromMap. Replies come back typed as Feed, IFeedItem, RequestFeed or ResourceObject.
 * The class holds no state beyond its lazily created single instance, so its calls can be made in
 * any order. Methods differ in which server errors they absorb: some log particular exceptions and
 * return null while others pass every declared exception on, so a null result means something
 * different from method to method.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.change.RequestChangeFeed;
import me.velmevex.library.entity.request.article.change.RequestSetPostCategory;
import me.velmevex.library.entity.request.type.RequestGetAnswers;
import me.velmevex.library.entity.request.type.RequestGetArticle;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetMyFeeds;
import me.velmevex.library.entity.request.type.RequestGetPageReviews;
import me.velmevex.library.entity.type.FeedType;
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
import me.velmevex.library.utils.QueryString;

public class FeedManager {

    /**
     * Tag passed first to every LogManager.debugErrorHandling call in this class, together with
     * the calling method's name, so logged errors can be traced back here.
     */
    private static final String TAG = "FeedManager";
    /**
     * Single shared instance, left null until getInstance first runs; the private constructor
     * keeps other classes from making more.
     */
    private static FeedManager instance;

    private FeedManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; since the
     * class has no other fields, every method works only from its own arguments.
     */
    public static FeedManager getInstance() {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    /**
     * Creates an article owned by the token's user by POSTing the request body to /users/{token
     * user uuid}/articles, then returns the first Feed entity of the reply. A NotFoundException is
     * logged and turned into null, as is a null result from the connection; network, token,
     * authorization and bad-request failures go to the caller.
     */
    public Feed postFeed(Token token, RequestFeed feed) throws NetworkErrorException,
                                                               ValidateTokenException,
                                                               UnauthorizedException,
                                                               BadRequestException {
        // Jackson's convertValue maps the request bean onto a JSON tree, so the body sent holds
        // whatever properties Jackson serializes from RequestFeed; a fresh ObjectMapper is built
        // on each call, here and in every other method that sends a body.
        ObjectNode node = new ObjectMapper().convertValue(feed, ObjectNode.class);
        try {
            // No query string is sent (null), only the JSON body; the token goes along with the
            // request and also supplies the user uuid in the path.
            GetResult<Feed> result =
                    AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.POST,
                                                                           String.format("/users/%s/articles",
                                                                                         token.getUserUuid()),
                                                                           null,
                                                                           node,
                                                                           Feed.class,
                                                                           token);
            // Only the first entity of the result is read; if the server returned more than one,
            // the rest are dropped.
            if (result != null) {
                return result.getEntities().get(0);
            }
        } catch (NotFoundException e) {
            // The NotFoundException is logged under the method name and absorbed, so control falls
            // through to the null return below.
            LogManager.debugErrorHandling(TAG, "postFeed", "", e);
        }
        return null;
    }

    /**
     * Stores a draft of the article at /users/{token user uuid}/temp-articles and reports the
     * connection's success flag rather than a Feed. Unlike postFeed it catches nothing, so a
     * NotFoundException also reaches the caller.
     */
    public boolean tempSaveFeed(Token token, RequestFeed feed) throws NetworkErrorException,
                                                               ValidateTokenException,
                                                               UnauthorizedException,
                                                               BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(feed, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
                String.format("/users/%s/temp-articles",
                        token.getUserUuid()),
                null,
                node,
                token).getSuccess();

    }

    /**
     * Reads back the draft for one FeedType from /users/{token user uuid}/temp-articles/{type},
     * where the last segment is whatever FeedType.toString() yields, so it must match the value in
     * use when the draft was stored. The reply is typed as RequestFeed, the same type tempSaveFeed
     * and postFeed send, so a loaded draft can be passed straight back to them. Authorization and
     * bad-request errors are logged and give null; NotFoundException is declared and reaches the
     * caller instead.
     */
    public RequestFeed getTempFeed(Token token, FeedType type) throws NetworkErrorException,
            ValidateTokenException,
            NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                    String.format("/users/%s/temp-articles/%s",
                            token.getUserUuid(), type.toString()),
                    null,
                    null,
                    RequestFeed.class,
                    token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getTempFeed", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getTempFeed", "", e);
        }
        return null;
    }

    /**
     * Replaces article articleUuid under the token user's path with a PUT and returns the first
     * entity of the reply. No exception is caught here, so the only null case is a null result
     * from the connection.
     */
    public Feed putFeed(Token token, String articleUuid, RequestFeed feed) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(feed, ObjectNode.class);

        GetResult<Feed> result =
                AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.PUT,
                                                                       String.format("/users/%s/articles/%s",
                                                                                     token.getUserUuid(), articleUuid),
                                                                       null,
                                                                       node,
                                                                       Feed.class,
                                                                       token);
        if (result != null) {
            return result.getEntities().get(0);
        }
        return null;
    }

    /**
     * Deletes through the owner path /users/{token user uuid}/articles/{articleUuid}, so the
     * article id is paired with the token's own user; managerDeleteFeed reaches the same id
     * through /articles/{articleUuid} instead.
     */
    public Boolean deleteFeed(Token token, String articleUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE,
                String.format("/users/%s/articles/%s",
                        token.getUserUuid(), articleUuid),
                null,
                null,
                token).getSuccess();

    }

    /**
     * Fetches one article, adding the entries of param as query parameters; the map's key type
     * RequestGetArticle limits callers to that enum's keys. Authorization and bad-request errors
     * become null, while NotFoundException is declared and passed on.
     */
    public Feed getFeed(Token token, String articleUuid, Map<RequestGetArticle, Object> param) throws NetworkErrorException,
                                                                                                      ValidateTokenException,
                                                                                                      NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                                                                                  String.format("/articles/%s",
                                                                                                articleUuid),
                                                                                  QueryString.fromMap(param),
                                                                                  null,
                                                                                  Feed.class,
                                                                                  token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getFeed", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getFeed", "", e);
        }
        return null;
    }

    /**
     * Lists articles from /articles with query parameters built from param. The list methods from
     * here through getBlindingArticles share one pattern: UnauthorizedException and
     * NotFoundException are logged and give null, while bad-request, network and token errors
     * propagate. The whole GetResult is returned, so the caller sees every entity and not just the
     * first.
     */
    public GetResult<Feed> getFeeds(Token token, Map<RequestGetArticles, Object> param) throws NetworkErrorException,
                                                                                                ValidateTokenException,
                                                                                                BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/articles"),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getFeeds", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getFeeds", "", e);
        }
        return null;
    }

    /**
     * Same query shape as getFeeds, but sent to /ifeeditems, and the result is typed to the
     * IFeedItem interface, so callers handle the entities through that interface rather than as
     * Feed.
     */
    public GetResult<IFeedItem> getIFeedItems(Token token,
                                              Map<RequestGetArticles, Object> param) throws NetworkErrorException,
                                                                                            ValidateTokenException,
                                                                                            BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/ifeeditems"),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          IFeedItem.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getIFeedItems", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getIFeedItems", "", e);
        }
        return null;
    }

    /**
     * Lists the answers attached to article articleUuid as Feed entities, with query keys
     * restricted to RequestGetAnswers.
     */
    public GetResult<Feed> getAnswers(Token token, String articleUuid, Map<RequestGetAnswers, Object> param) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/articles/%s/answers", articleUuid),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getAnswers", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getAnswers", "", e);
        }
        return null;
    }

    /**
     * Lists the articles belonging to page pageUUID; query keys come from RequestGetPageReviews,
     * not from the article request enum the other lists use.
     */
    public GetResult<Feed> getArticlesForPage(Token token,
                                              String pageUUID,
                                              Map<RequestGetPageReviews, Object> param) throws NetworkErrorException,
                                                                                               ValidateTokenException,
                                                                                               BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/pages/%s/articles", pageUUID),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getArticlesForPage", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getArticlesForPage", "", e);
        }
        return null;
    }

    /**
     * Lists reviews for productId from /products/{productId}/reviews, taking RequestGetArticles
     * keys as getFeeds does.
     */
    public GetResult<Feed> getProductReviews(Token token,
                                             String productId,
                                             Map<RequestGetArticles, Object> param) throws NetworkErrorException, ValidateTokenException,
            BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/products/%s/reviews", productId),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getProductReviews", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getProductReviews", "", e);
        }
        return null;
    }


    /**
     * Same as getProductReviews except for the final path segment, otherlanguagereviews, on the
     * same product; both take the same key type and absorb the same errors.
     */
    public GetResult<Feed> getProductOtherLanguageReviews(Token token,
                                                          String productId,
                                                          Map<RequestGetArticles, Object> param) throws NetworkErrorException,
                                                                                                        ValidateTokenException,
                                                                                                        BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/products/%s/otherlanguagereviews",
                                                                                        productId),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getProductOtherLanguageReviews", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getProductOtherLanguageReviews", "", e);
        }
        return null;
    }

    /**
     * Lists the brand's brandtips as Feed entities; only RequestGetDefault keys are accepted for
     * the query.
     */
    public GetResult<Feed> getBrandtipForBrand(Token token,
                                               String brandId,
                                               Map<RequestGetDefault, Object> param) throws NetworkErrorException, ValidateTokenException,
            BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/brands/%s/brandtips", brandId),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBrandtipForBrand", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBrandtipForBrand", "", e);
        }
        return null;
    }

    /**
     * Reads /users/{userUuid}/articles with GET, where userUuid comes from the caller rather than
     * the token, so the listed user need not be the token's user; postFeed uses the same path with
     * POST and the token's own uuid.
     */
    public GetResult<Feed> getUserWriteFeeds(Token token,
                                             String userUuid,
                                             Map<RequestGetArticles, Object> param) throws NetworkErrorException, ValidateTokenException,
                                                                                           BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/users/%s/articles", userUuid),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getUserWriteFeeds", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getUserWriteFeeds", "", e);
        }
        return null;
    }


    /**
     * Lists the feed of the token's own user from /users/{token user uuid}/feeds, with
     * RequestGetMyFeeds keys as query parameters.
     */
    public GetResult<Feed> getMyFeeds(Token token,
                                      Map<RequestGetMyFeeds, Object> param) throws NetworkErrorException,
                                                                                   ValidateTokenException,
                                                                                   BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/users/%s/feeds",
                                                                                        token.getUserUuid()),
                                                                          QueryString.fromMap(param),
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getMyFeeds", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getMyFeeds", "", e);
        }
        return null;
    }

    /**
     * Posts an article to /users/{blogUuid}/manager-articles, putting blogUuid rather than the
     * token's uuid in the user slot, and returns the first Feed entity. Error handling matches
     * postFeed: a NotFoundException or a null result gives null, and the rest propagate.
     */
    public Feed postManagerFeed(Token token, String blogUuid, RequestFeed feed) throws NetworkErrorException,
                                                               ValidateTokenException,
                                                               UnauthorizedException,
                                                               BadRequestException {
        ObjectNode node = new ObjectMapper().convertValue(feed, ObjectNode.class);
        try {
            GetResult<Feed> result =
                    AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.POST,
                                                                           String.format("/users/%s/manager-articles", blogUuid),
                                                                           null,
                                                                           node,
                                                                           Feed.class,
                                                                           token);
            if (result != null) {
                return result.getEntities().get(0);
            }
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "postManagerFeed", "", e);
        }
        return null;
    }

    /**
     * Fetches one article by its blog URL name and post URL title from
     * /manager-blog/{blog}/{title}. Authorization and bad-request errors are logged and give null;
     * NotFoundException reaches the caller.
     */
    public Feed getManagerFeed(Token token, String blogUrlName, String postUrlTitle) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            // Only the blog name goes through HttpUtils.urlEncode before entering the path;
            // postUrlTitle is inserted as given, so the caller must supply it in the form the path
            // needs.
            String blogName = HttpUtils.urlEncode(blogUrlName, false);
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                                                                          String.format("/manager-blog/%s/%s", blogName, postUrlTitle),
                                                                          null,
                                                                          null,
                                                                          Feed.class,
                                                                          token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getManagerFeed", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "getManagerFeed", "", e);
        }
        return null;
    }

    /**
     * Lists articles from the manager blinding endpoint using RequestGetArticles keys; error
     * handling follows the other list methods.
     */
    public GetResult<Feed> getBlindingArticles(Token token,
                                      Map<RequestGetArticles, Object> param) throws NetworkErrorException,
            ValidateTokenException,
            BadRequestException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.GET,
                                                                          String.format("/manager-get-blinding-articles"),
                    QueryString.fromMap(param),
                    null,
                    Feed.class,
                    token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getBlindingArticles", "", e);
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getBlindingArticles", "", e);
        }
        return null;
    }

    /**
     * POSTs with no body to /manager-remove-blinding/{articleId} and returns the reply's success
     * flag; every declared exception propagates.
     */
    public Boolean removeBlinding(Token token, String articleId) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
                String.format("/manager-remove-blinding/%s",
                        articleId),
                null,
                null,
                token).getSuccess();
    }

    /**
     * Counterpart of removeBlinding with the same shape, differing only in the endpoint path; the
     * boxed success flag is returned as is.
     */
    public Boolean blinding(Token token, String articleId) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
                String.format("/manager-blinding/%s",
                        articleId),
                null,
                null,
                token).getSuccess();

    }

    /**
     * Deletes by article id alone, without the user segment deleteFeed puts in the path; nothing
     * is caught, so every failure reaches the caller.
     */
    public Boolean managerDeleteFeed(Token token, String articleUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.DELETE,
                String.format("/articles/%s",
                        articleUuid),
                null,
                null,
                token).getSuccess();

    }

    /**
     * Sends a RequestChangeFeed body to /change-feed and returns the first Feed of the reply. The
     * path carries no ids, so everything needed to pick the article must be inside the request
     * object. No exception is caught.
     */
    public Feed changeFeed(Token token, RequestChangeFeed feed) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(feed, ObjectNode.class);

        GetResult<Feed> result =
                AbstractUnpaConnection.getInstance().getResponseResult(HttpMethodName.POST,
                        String.format("/change-feed"),
                        null,
                        node,
                        Feed.class,
                        token);
        if (result != null) {
            return result.getEntities().get(0);
        }
        return null;
    }

    /**
     * Sends a RequestSetPostCategory body to /set-post-category and returns only the success flag,
     * as a primitive boolean.
     */
    public boolean setPostCategory(Token token, RequestSetPostCategory category) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        ObjectNode node = new ObjectMapper().convertValue(category, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(HttpMethodName.POST,
                String.format("/set-post-category"),
                null,
                node,
                token).getSuccess();
    }

    /**
     * Asks the server for a ResourceObject describing an outside URL. Token, authorization and
     * bad-request errors are caught together and give null; network and not-found errors
     * propagate.
     */
    public ResourceObject getLinkObjectFromUrl(Token token, String url) throws NetworkErrorException, NotFoundException {
        try {
            // The target URL travels as the "url" query parameter, as it is
            // (HttpUtils.convertStringToQuery); connect() percent-encodes it once.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(HttpMethodName.GET,
                    String.format("/get-link-object"),
                    String.format("url=%s", HttpUtils.convertStringToQuery(url)),
                    null,
                    ResourceObject.class,
                    token);
        } catch (ValidateTokenException | UnauthorizedException | BadRequestException e) {
            // The only catch in this class that prints the stack trace instead of logging through
            // LogManager, so these failures are not recorded under TAG.
            e.printStackTrace();
        }
        return null;
    }
}
