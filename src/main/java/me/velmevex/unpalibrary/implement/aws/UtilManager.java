/*
 * Builds download URLs by putting a key or id into format strings from ParseDef.
 */
package me.velmevex.unpalibrary.implement.aws;

/**
 * Builds the URLs of files kept on the app's storage (ParseDef.S3_URL) and of YouTube thumbnails.
 */
public class UtilManager {

    /** The URL of an uploaded image, from its uuid. */
    public static String getImageUrl(String imageUuid) {
        // Unlike getFileUrl, this method applies no check for a value that is already a URL.
        return String.format(ParseDef.S3_URL, imageUuid);
    }

    /** The URL of a stored file from its key; a value that is already a URL is kept as it is. */
    public static String getFileUrl(String key) {
        if (key != null && (key.startsWith("http://") || key.startsWith("https://"))) {
            return key;
        }
        // A null key is formatted as the text "null".
        return String.format(ParseDef.S3_URL, key);
    }

    public static String getYoutubeThumbnailUrl(String youtubeId) {
        return String.format(ParseDef.YOUTUBE_THUMBNIAL_DOWNLOAD_URL_FORMAT, youtubeId);
    }
}
