/*
 * InstagramDialog calls the token callback, and InstagramManager calls the other two on the main
 * thread.
 */
package com.ui.monyapp.event.etc;

/**
 * Results of the Instagram sign-in dialog and of a follow request.
 */
public interface InstagramAuthListener {
    void onAccessTokenComplete(String accessToken);

    void onInstagramFollowSuccess();

    void onFailToRequest();
}
