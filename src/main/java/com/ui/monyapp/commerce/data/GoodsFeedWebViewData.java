/*
 * Holds a content URL string for an item bound to GoodsFeedWebView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsFeedWebView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsFeedWebViewData extends IBaseHomeData<GoodsFeedWebView> {

    private String contentUrl;

    public GoodsFeedWebViewData() {
        super(GoodsFeedWebView.class);
    }

    /**
     * Stores the string unchanged; getContentUrl returns null until this is first called.
     */
    public void setContentUrl(String content) {
        contentUrl = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
