// Stand-in for the Kakao SDK (com.kakao.auth): the ways a Kakao login may go.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_LOGIN_ALL
}
