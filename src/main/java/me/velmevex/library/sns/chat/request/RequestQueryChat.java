/*
 * Keys for the params map that the list methods of ChatManager pass to QueryString.fromMap.
 */
package me.velmevex.library.sns.chat.request;

/**
 * 【概要】チャット取得時のクエリパラメータ
 */
public enum RequestQueryChat {
    limit,
    cursor,
    fromAt
}
