// Stand-in for the Kakao SDK (com.kakao.auth): no Kakao login can be had here, so the session stays closed and every open fails.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session CURRENT = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized void clearCallbacks() {
        callbacks.clear();
    }

    /**
     * Always false, and getTokenInfo always gives null, unlike the Kakao SDK, where a login opens
     * the session.
     */
    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return true;
    }

    /** Tries to reopen a saved session: there is none. */
    public boolean checkAndImplicitOpen() {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public AccessToken getTokenInfo() {
        return null;
    }

    /**
     * Shows no login screen: each registered callback's onSessionOpenFailed runs at once, on the
     * calling thread.
     */
    public void open(AuthType authType, Activity activity) {
        notifyOpenFailed();
    }

    public void open(AuthType authType, Fragment fragment) {
        notifyOpenFailed();
    }

    private void notifyOpenFailed() {
        List<ISessionCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (ISessionCallback callback : copy) {
            callback.onSessionOpenFailed(new KakaoException("Kakao login is not available"));
        }
    }
}
