/*
 * Callbacks around an unblock request: one before it starts, and one with its result and the user
 * uuid.
 */
package com.ui.monyapp.message.iface;

public interface IUnblockMessageHandler {
    void onPreUnblockMessage();
    void onPostUnblockMessage(boolean isSuccess, String userUuid);
}
