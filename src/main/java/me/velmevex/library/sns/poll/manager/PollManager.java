package me.velmevex.library.sns.poll.manager;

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
import me.velmevex.library.sns.poll.request.RequestSelectPoll;

/**
 * This class holds no state. Every call goes through the shared AbstractUnpaConnection instance.
 */
public class PollManager {

    private static PollManager instance;

    private PollManager() {
    }

    public static PollManager getInstance() {
        if (instance == null) {
            instance = new PollManager();
        }
        return instance;
    }

    /**
     * 투표 요청<br/>
     * 투표 요청에 필요한 최소한의 정보 요청
     *
     * @param token       사용자 토큰
     * @param articleUuid Article의 UUID
     * @return 요청에 성공하면 true, 실패하면 false
     * @throws NetworkErrorException  네트워크 연결에 실패 한 경우
     * @throws ValidateTokenException 토큰이 만료되었거나, 발급 받았으나 사용하지 않는 등 토큰이 유효하지 않은 경우
     * @throws NotFoundException      요청 URL에 해당하는 서비스가 없는 경우
     * @throws UnauthorizedException  인증에 실패한 경우
     * @throws BadRequestException    Validate 에 실패한 경우
     */
    public boolean initPoll(Token token, String articleUuid, String pollUuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // The UUIDs are put into the path as given, for example "/articles/a1/init-poll/p1"; a
        // null becomes the text "null". No query or body is sent, and the result is the response's
        // success flag.
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/articles/%s/init-poll/%s", articleUuid, pollUuid), null, null, token).getSuccess();
    }

    /**
     * 투표항목을 선택하는 함수<br/>
     * 투표 항목 선택 정보를 서버에 전송한다.
     *
     * @param token       사용자 토큰
     * @param articleUuid Article의 UUID
     * @return 요청에 성공하면 true, 실패하면 false
     * @throws NetworkErrorException  네트워크 연결에 실패 한 경우
     * @throws ValidateTokenException 토큰이 만료되었거나, 발급 받았으나 사용하지 않는 등 토큰이 유효하지 않은 경우
     * @throws NotFoundException      요청 URL에 해당하는 서비스가 없는 경우
     * @throws UnauthorizedException  인증에 실패한 경우
     * @throws BadRequestException    Validate 에 실패한 경우
     */
    public boolean selectPoll(Token token, String articleUuid, String pollUuid, RequestSelectPoll poll) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // With NON_NULL on RequestSelectPoll, selectedPoll [0, 2] becomes {"selectedPoll":[0,2]},
        // and a null list becomes {}.
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode node = mapper.convertValue(poll, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/articles/%s/select-poll/%s", articleUuid, pollUuid), null, node, token).getSuccess();
    }

    /**
     * 투표를 종료하는 함수<br/>
     * 투표 종료 정보를 서버에 전송한다.
     *
     * @param token       사용자 토큰
     * @param articleUuid Article의 UUID
     * @return 요청에 성공하면 true, 실패하면 false
     * @throws NetworkErrorException  네트워크 연결에 실패 한 경우
     * @throws ValidateTokenException 토큰이 만료되었거나, 발급 받았으나 사용하지 않는 등 토큰이 유효하지 않은 경우
     * @throws NotFoundException      요청 URL에 해당하는 서비스가 없는 경우
     * @throws UnauthorizedException  인증에 실패한 경우
     * @throws BadRequestException    Validate 에 실패한 경우
     */
    public boolean finishPoll(Token token, String articleUuid, String pollUuid) throws NetworkErrorException, ValidateTokenException, NotFoundException, UnauthorizedException, BadRequestException {
        // This has the same shape as initPoll, differing only in the "finish-poll" path segment.
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/articles/%s/finish-poll/%s", articleUuid, pollUuid), null, null, token).getSuccess();
    }
}
