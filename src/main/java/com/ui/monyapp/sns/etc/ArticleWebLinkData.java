/*
 * One web link block of an article. It can be built from values or from JSON, and asJsonObject
 * writes it back by adding its own keys to the base class's object. The "webLink" tag passed to
 * ArticleData marks the block's type.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web link block, tagged "webLink": the link's url with the title, description and image url of
 * its page.
 */
public class ArticleWebLinkData extends ArticleData {

    private String webLinkUrl = null;
    private String title = null;
    private String description = null;
    private String imageUrl = null;

    public ArticleWebLinkData(String webLinkUrl, String title, String description, String imageUrl) {
        super("webLink");

        this.webLinkUrl = webLinkUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads only the keys present, so missing ones stay null. A JSONException stops reading, but
     * fields already read are kept.
     */
    public ArticleWebLinkData(JSONObject jsonObject) {
        super(jsonObject);

        try {
            if (jsonObject.has("webLinkUrl")) {
                this.webLinkUrl = jsonObject.getString("webLinkUrl");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }
            if (jsonObject.has("description")) {
                this.description = jsonObject.getString("description");
            }
            if (jsonObject.has("imageUrl")) {
                this.imageUrl = jsonObject.getString("imageUrl");
            }
        } catch (JSONException e) {
            // NO OP
        }
    }

    public String getWebLinkUrl() {
        return webLinkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public JSONObject asJsonObject() {

        try {
            JSONObject jsonObject = super.asJsonObject();

            // Null and empty strings are both left out, so an empty value written here reads back
            // as null.
            if (!TextUtils.isEmpty(this.webLinkUrl)) {
                jsonObject.put("webLinkUrl", this.webLinkUrl);
            }
            if (!TextUtils.isEmpty(this.title)) {
                jsonObject.put("title", this.title);
            }
            if (!TextUtils.isEmpty(this.description)) {
                jsonObject.put("description", this.description);
            }
            if (!TextUtils.isEmpty(this.imageUrl)) {
                jsonObject.put("imageUrl", this.imageUrl);
            }

            return jsonObject;
        } catch (NullPointerException | JSONException e) {
            // NO OP
        }

        return null;
    }
}
