// Stand-in for the Kakao SDK (com.kakao.kakaolink.v2): KakaoTalk can't be reached here, so every send fails with a message.
package com.kakao.kakaolink.v2;

import android.content.Context;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {

    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the template; a non-null callback always gets onFailure, never onSuccess.
     */
    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        if (callback != null) {
            callback.onFailure(new ErrorResult("KakaoTalk is not available"));
        }
    }
}
