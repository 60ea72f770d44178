// Stand-in for the Kakao SDK (com.kakao.auth): the app's settings handed to KakaoSDK.init.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract ISessionConfig getSessionConfig();

    public abstract IApplicationConfig getApplicationConfig();
}
