// Stand-in for the Kakao SDK (com.kakao.util.exception): the failure of a Kakao call.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
