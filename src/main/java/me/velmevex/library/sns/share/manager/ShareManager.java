/*
 * Records a share of a review by posting to a path built from the token's user UUID, the share
 * type and the review UUID, through the shared connection singleton.
 */
package me.velmevex.library.sns.share.manager;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.share.type.ShareType;
import me.velmevex.library.utils.LogManager;

public class ShareManager {
    private static final String TAG = ShareManager.class.getSimpleName();
    private static ShareManager instance;

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public boolean share(Token token, ShareType shareType, String reviewUuid) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
        try {
            // For example, user u1, type X and review r9 give /users/u1/shares/X/r9; the share
            // type's toString supplies that segment, so changing its text changes the URL.
            UnpaResponse unpaResponse = AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/users/%s/shares/%s/%s", token.getUserUuid(), shareType.toString(), reviewUuid), null, null, token);
            return unpaResponse.getSuccess();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, " share", "", e);
        }
        return false;
    }
}
