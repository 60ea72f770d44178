// Stand-in for the Kakao SDK (com.kakao.kakaostory): no Kakao session can be had here, so every post ends as session closed.
package com.kakao.kakaostory;

import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;

public class KakaoStoryService {
    private static final KakaoStoryService INSTANCE = new KakaoStoryService();

    public static KakaoStoryService getInstance() {
        return INSTANCE;
    }

    /**
     * Posts nothing: every argument but the callback is ignored, and the callback always gets
     * onSessionClosed.
     */
    public void requestPostLink(StoryResponseCallback<MyStoryInfo> callback, String linkUrl, String content,
                                PostRequest.StoryPermission permission, boolean enableShare,
                                String androidExecParam, String iosExecParam,
                                String androidMarketParam, String iosMarketParam) {
        if (callback != null) {
            callback.onSessionClosed(new ErrorResult("no kakao session"));
        }
    }
}
