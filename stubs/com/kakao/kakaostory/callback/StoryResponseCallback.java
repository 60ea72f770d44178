// Stand-in for the Kakao SDK (com.kakao.kakaostory.callback): the answer to a KakaoStory request.
package com.kakao.kakaostory.callback;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public abstract class StoryResponseCallback<T> extends ResponseCallback<T> {

    @Override
    public void onFailure(ErrorResult errorResult) {
    }

    public abstract void onNotKakaoStoryUser();

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();
}
