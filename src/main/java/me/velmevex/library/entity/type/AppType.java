/*
 * Names the two app sides, sns and store.
 */
package me.velmevex.library.entity.type;

public enum  AppType {
    sns, store;
}
