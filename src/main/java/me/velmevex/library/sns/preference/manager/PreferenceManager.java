package me.velmevex.library.sns.preference.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.preference.entity.Preference;
import me.velmevex.library.sns.preference.request.RequestPreferences;
import me.velmevex.library.utils.LogManager;

public class PreferenceManager {

    private static final String TAG = "PreferenceManager";

    private static PreferenceManager instance;

    private PreferenceManager() {
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /**
     * 사용자 설정(preference)을 조회하는 함수<br/>
     *
     * @param token              사용자 토큰
     * @param preferencesRequest List<PreferenceEntity> 객체<br/>
     *                           조회를 원하는 preference 정보(key,PreferenceEntityType)
     * @return Preference 객체<br/>
     * PreferenceEntity의 객체에 key, data, PreferenceEntityType 저장되어있음.
     * 인증 또는 Validate 에 실패한 경우 null
     * @throws NetworkErrorException  네트워크 연결에 실패 한 경우
     * @throws ValidateTokenException 토큰이 만료되었거나, 발급 받았으나 사용하지 않는 등 토큰이 유효하지 않은 경우
     * @throws NotFoundException      요청 URL에 해당하는 서비스가 없는 경우
     */
    public Preference getPreference(Token token, RequestPreferences preferencesRequest) throws NetworkErrorException, ValidateTokenException, NotFoundException {
        // UnauthorizedException and BadRequestException are only logged and turn into a null
        // return. Network, token and not-found errors still reach the caller, so callers must
        // handle both a null result and exceptions.
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // A request with no keys added still serializes as {"preferences":[]}, because the
            // list starts empty and NON_NULL does not drop empty lists.
            ObjectNode node = objectMapper.convertValue(preferencesRequest, ObjectNode.class);
            // The requested keys go out as a POST body, and the reply is mapped into a Preference
            // keyed by preference key.
            return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST, String.format("/preferences"),
                    null, node, Preference.class, token);
        } catch (UnauthorizedException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        } catch (BadRequestException e) {
            LogManager.debugErrorHandling(TAG, "get", "", e);
        }
        return null;
    }
}
