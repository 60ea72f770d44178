/*
 * Callback interface with one argument-free notification, onEndOfResource.
 */
package com.ui.monyapp.article.iface;

public interface IResourceEventListener {

    void onEndOfResource();
}
