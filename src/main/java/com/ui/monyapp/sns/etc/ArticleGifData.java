/*
 * Represents a GIF inside an article, built either from explicit values or from a JSONObject, and
 * turned back into JSON by asJsonObject, which adds the image fields to the base object holding
 * the tag. The JSON keys imageWidth and imageHeight map to the width and height fields. As a
 * result, a round trip through asJsonObject and the JSON constructor restores the tag, flags,
 * sizes and any non-empty strings. An empty description or UUID comes back as null.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGifData extends ArticleData implements ArticleData.ICanBeRepresentativeImage, ArticleData.IImageTypeResource {
    /**
     * Kept in memory only: asJsonObject does not write it, so it is lost on a JSON round trip.
     */
    private int position = 0;

    private int width = 0;
    private int height = 0;

    private String imageUUID = null;
    private String description = null;
    private boolean isRepresentativeImage = false;
    private boolean isImageFromServer = false;

    public ArticleGifData(String imageUUID, String description, boolean isRepresentativeImage, boolean isImageFromServer, int width, int height){
        // Fixes the tag to "gifs", which the base asJsonObject writes under the key tag.
        super("gifs");

        ArticleGifData.this.imageUUID = imageUUID;
        ArticleGifData.this.description = description;
        ArticleGifData.this.isRepresentativeImage = isRepresentativeImage;
        ArticleGifData.this.isImageFromServer = isImageFromServer;
        ArticleGifData.this.width = width;
        ArticleGifData.this.height = height;
    }

    /**
     * Every key is optional, and a missing one leaves the field at its default. A JSONException
     * from a value of the wrong type stops reading at that key, so later fields keep their
     * defaults. For example, a non-numeric imageWidth leaves both width and height at 0.
     */
    public ArticleGifData(JSONObject jobj){
        super(jobj);

        try {
            if (jobj.has("imageUUID"))
                ArticleGifData.this.imageUUID = jobj.getString("imageUUID");
            if (jobj.has("description"))
                ArticleGifData.this.description = jobj.getString("description");
            if (jobj.has("isRepresentativeImage"))
                ArticleGifData.this.isRepresentativeImage = jobj.getBoolean("isRepresentativeImage");
            if (jobj.has("isImageFromServer"))
                ArticleGifData.this.isImageFromServer = jobj.getBoolean("isImageFromServer");
            if (jobj.has("imageWidth"))
                ArticleGifData.this.width = jobj.getInt("imageWidth");
            if (jobj.has("imageHeight"))
                ArticleGifData.this.height = jobj.getInt("imageHeight");
        }catch (JSONException e){}
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return this.position;
    }

    @Override
    public boolean isRepresentativeImage() {
        return isRepresentativeImage;
    }

    @Override
    public void setRepresentativeImage(boolean representativeImage) {
        this.isRepresentativeImage = representativeImage;
    }

    @Override
    public String getImageUUID() {
        return imageUUID;
    }

    @Override
    public void setImageUUID(String imageUUID) {
        this.imageUUID = imageUUID;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean isImageFromServer() {
        return isImageFromServer;
    }

    @Override
    public void setImageFromServer(boolean imageFromServer) {
        this.isImageFromServer = imageFromServer;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int w) {
        this.width = w;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int h) {
        this.height = h;
    }

    @Override
    public JSONObject asJsonObject(){
        try {
            // Starts from the base object holding the tag. If that comes back null, the first put
            // throws NullPointerException and this method also returns null.
            JSONObject jobj = super.asJsonObject();

            // Null or empty strings are omitted, while both flags and both sizes are always
            // written, even when false or 0.
            if (!TextUtils.isEmpty(imageUUID))
                jobj.put("imageUUID", imageUUID);
            if (!TextUtils.isEmpty(description))
                jobj.put("description", description);
            jobj.put("isRepresentativeImage", isRepresentativeImage);
            jobj.put("isImageFromServer", isImageFromServer);
            jobj.put("imageWidth", width);
            jobj.put("imageHeight", height);
            return jobj;
        }catch (NullPointerException | JSONException e){
            return null;
        }
    }
}
