// Stand-in for the Kakao SDK (com.kakao.usermgmt): the answer to an unlink request.
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;

public abstract class UnLinkResponseCallback {

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onSuccess(Long result);

    public void onFailure(ErrorResult errorResult) {
    }
}
