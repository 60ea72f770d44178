/*
 * Fetches the list of emoticon packs over the shared connection through a lazily created
 * singleton.
 */
package me.velmevex.library.sns.emoticon.manager;

import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.emoticon.entity.EmoticonPack;
import me.velmevex.library.utils.LogManager;

/**
 * 이모티콘 매니저
 */
public class EmoticonManager {

    private static final String TAG = EmoticonManager.class.getSimpleName();

    private static EmoticonManager instance;

    private EmoticonManager() {
    }

    /**
     * Creates the manager on the first call and hands back the same instance on every later call.
     */
    public static EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
        }

        return instance;
    }

    /**
     * 이모티콘 팩 가져오기
     */
    public List<EmoticonPack> getEmoticonPacks(Token accessToken) throws NetworkErrorException, ValidateTokenException, BadRequestException {
        // Sends GET /emoticons with the caller's token and unwraps the entity list.
        // NotFoundException and UnauthorizedException are only logged, so the method returns null
        // for them, while network, token-validation and BadRequest errors reach the caller.
        // Callers must tell a null result apart from an empty list.
        try {
            return AbstractUnpaConnection.getInstance()
                    .getResponseResult(AbstractSecurity.HttpMethodName.GET, String.format("/emoticons"), null, null, EmoticonPack.class, accessToken)
                    .getEntities();
        } catch (NotFoundException e) {
            LogManager.debugErrorHandling(TAG, "getEmoticonPacks", "", e);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "getEmoticonPacks", "", e);
        }
        return null;
    }
}
