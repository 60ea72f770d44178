// Stand-in for the Kakao SDK (com.kakao.usermgmt): no Kakao session can be had here, so every request ends as session closed.
package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

import java.util.List;

public class UserManagement {

    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    /**
     * Neither request reaches Kakao: a non-null callback always gets onSessionClosed, never
     * onSuccess.
     */
    public void requestUnlink(UnLinkResponseCallback callback) {
        if (callback != null) {
            callback.onSessionClosed(new ErrorResult("no kakao session"));
        }
    }

    public void me(List<String> propertyKeys, MeV2ResponseCallback callback) {
        if (callback != null) {
            callback.onSessionClosed(new ErrorResult("no kakao session"));
        }
    }
}
