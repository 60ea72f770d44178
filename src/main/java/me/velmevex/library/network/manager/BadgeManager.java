/*
 * Wraps the badge requests to the server: listing a user's badges, reading one badge for a user,
 * creating a badge and issuing one. Every call goes through the shared connection singleton with
 * the caller's token. The two reads print the stack trace for some declared errors and return
 * null. The two writes catch every exception, log it and report false.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestPostBadge;
import me.velmevex.library.entity.request.RequestPostIssueBadge;
import me.velmevex.library.entity.sns.Badge;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class BadgeManager {

    private static BadgeManager instance;
    /**
     * Unlike the TAG in the other managers, this is an instance field. It still holds the same
     * text for the single instance.
     */
    private final String TAG = BadgeManager.class.getSimpleName();
    private BadgeManager() {}
    public static BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    /**
     * Returns null when the server reports not found or unauthorized, and also when the connection
     * gives back no result. Callers must check for null before using the list, since null does not
     * tell these cases apart.
     */
    public List<Badge> getBadges(Token token, String userUuid) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        try {
            GetResult<Badge> getResult = AbstractUnpaConnection.getInstance().getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/users/%s/badges", userUuid), null, null, Badge.class, token);
            if (getResult != null) {
                return getResult.getEntities();
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The badge uuid goes into the path and the user uuid into the query as useruuid=..., so a
     * user u asks for /badges/{badgeUuid}?useruuid=u. Unauthorized and bad-request answers yield
     * null, while NotFoundException still propagates.
     */
    public Badge get(Token token, String badgeUuid, String userUuid) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        try {
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.GET, String.format("/badges/%s", badgeUuid), String.format("useruuid=%s", userUuid), null, Badge.class, token);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (BadRequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Jackson turns the request object into a JSON tree that becomes the POST body. Any exception
     * inside the try, including a conversion failure, is logged and turned into false rather than
     * thrown.
     */
    public Boolean post(Token token, RequestPostBadge requestBadge) {
        try {
            ObjectNode node = new ObjectMapper().convertValue(requestBadge, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/badges"), null, node, token).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "post", "", e);
            return false;
        }
    }

    /**
     * Follows the same flow as post, but sends the converted request to /issue-badge. Every
     * failure is reported as false after logging.
     */
    public Boolean issueBadge(Token token, RequestPostIssueBadge requestIssueBadge) {
        try {
            ObjectNode node = new ObjectMapper().convertValue(requestIssueBadge, ObjectNode.class);
            return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/issue-badge"), null, node, token).getSuccess();
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "issueBadge", "", e);
            return false;
        }
    }
}
