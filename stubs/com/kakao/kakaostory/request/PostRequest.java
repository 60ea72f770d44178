// Stand-in for the Kakao SDK (com.kakao.kakaostory.request): a KakaoStory post's settings.
package com.kakao.kakaostory.request;

public class PostRequest {
    public enum StoryPermission {
        PUBLIC
    }
}
