/*
 * Describes a video entry of an article and lets it stand in for an image. The thumbnail path is
 * exposed through the image UUID accessors, the server flag through both the image and the
 * video-path accessors, and the size through width and height. It is built from explicit values
 * with type "videos" or from a JSON object, and asJsonObject writes the same keys back.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleVideoData extends ArticleData implements ArticleData.ICanBeRepresentativeImage, ArticleData.IImageTypeResource {

    private String videoId;
    /**
     * thumbnailPath doubles as the image UUID for the image interfaces; both names read and write
     * this one field.
     */
    private String thumbnailPath, description;
    private boolean isRepresentativeImage;
    /**
     * One flag sits behind two accessor pairs, so setImageFromServer and setVideoPathFromServer
     * change the same value.
     */
    private boolean isVideoPathFromServer;
    /**
     * 0 means the size is unknown. These are serialized under imageWidth and imageHeight rather
     * than width and height.
     */
    private int width = 0, height = 0;

    public ArticleVideoData(String videoId, String thumbnailPath, String description, boolean isRepresentativeImage, boolean isVideoPathFromServer, int width, int height) {
        super("videos");

        this.videoId = videoId;
        this.thumbnailPath = thumbnailPath;
        this.description = description;
        this.isRepresentativeImage = isRepresentativeImage;
        this.isVideoPathFromServer = isVideoPathFromServer;

        this.width = width;
        this.height = height;
    }

    public ArticleVideoData(JSONObject jsonObject) {
        super(jsonObject);

        // A single try wraps all reads, so a value of the wrong type stops parsing there. For
        // example, a non-numeric imageWidth leaves both width and height at 0, while the earlier
        // fields stay parsed.
        try {
            if (jsonObject.has("videoId")) {
                this.videoId = jsonObject.getString("videoId");
            }
            if (jsonObject.has("thumbnailPath")) {
                this.thumbnailPath = jsonObject.getString("thumbnailPath");
            }
            if (jsonObject.has("description")) {
                this.description = jsonObject.getString("description");
            }
            if (jsonObject.has("isRepresentativeImage")) {
                this.isRepresentativeImage = jsonObject.getBoolean("isRepresentativeImage");
            }
            if (jsonObject.has("isVideoPathFromServer")) {
                this.isVideoPathFromServer = jsonObject.getBoolean("isVideoPathFromServer");
            }

            // The JSON keys differ from the field names; keep them in step with asJsonObject.
            if (jsonObject.has("imageWidth")) {
                this.width = jsonObject.getInt("imageWidth");
            }
            if (jsonObject.has("imageHeight")) {
                this.height = jsonObject.getInt("imageHeight");
            }
        } catch (JSONException e) {
            // NO OP
        }
    }

    @Override
    public boolean isRepresentativeImage() {
        return isRepresentativeImage;
    }

    @Override
    public void setRepresentativeImage(boolean isRepresentativeImage) {
        this.isRepresentativeImage = isRepresentativeImage;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns the thumbnail path, not the video id, as this entry's image reference.
     */
    @Override
    public String getImageUUID() {
        return this.thumbnailPath;
    }

    @Override
    public void setImageUUID(String imageUUID) {
        this.thumbnailPath = imageUUID;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the same value as isVideoPathFromServer.
     */
    @Override
    public boolean isImageFromServer() {
        return this.isVideoPathFromServer;
    }

    @Override
    public void setImageFromServer(boolean isImageFromServer) {
        this.isVideoPathFromServer = isImageFromServer;
    }

    public boolean isVideoPathFromServer() {
        return this.isVideoPathFromServer;
    }

    public void setVideoPathFromServer(boolean isVideoPathFromServer) {
        this.isVideoPathFromServer = isVideoPathFromServer;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public JSONObject asJsonObject() {

        try {
            JSONObject jsonObject = super.asJsonObject();

            // Null or empty strings are left out, so they read back as null.
            if (!TextUtils.isEmpty(this.videoId)) {
                jsonObject.put("videoId", this.videoId);
            }
            if (!TextUtils.isEmpty(this.thumbnailPath)) {
                jsonObject.put("thumbnailPath", this.thumbnailPath);
            }
            if (!TextUtils.isEmpty(this.description)) {
                jsonObject.put("description", this.description);
            }
            // The flags and dimensions are always written, even when false or 0.
            jsonObject.put("isRepresentativeImage", this.isRepresentativeImage);
            jsonObject.put("isVideoPathFromServer", this.isVideoPathFromServer);

            jsonObject.put("imageWidth", this.width);
            jsonObject.put("imageHeight", this.height);

            return jsonObject;
        } catch (NullPointerException | JSONException e) {
            // NO OP
        }

        // Reached only after a caught exception, such as the NullPointerException raised when
        // super.asJsonObject() returns null.
        return null;
    }

}
