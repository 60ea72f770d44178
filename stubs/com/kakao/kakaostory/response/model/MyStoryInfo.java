// Stand-in for the Kakao SDK (com.kakao.kakaostory.response.model): a posted KakaoStory entry.
package com.kakao.kakaostory.response.model;

public class MyStoryInfo {
    private final String id;

    public MyStoryInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
