// Stand-in for the Kakao SDK (com.kakao.kakaolink.v2): the result of a sent KakaoTalk link.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
