/*
 * Builds a KakaoStory posting address and fires it as an ACTION_SEND intent. A StoryLink made
 * through getLink keeps only the Context used to query installed apps. isAvailableIntent asks the
 * package manager about the same action and address that openKakaoLink later starts, so it is the
 * check to make first. openKakaoLink URL-encodes each value with the caller's charset, after
 * toJson has turned the optional meta map into one JSON object.
 */
package com.ui.monyapp.utils.link.kakaolink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Opens KakaoStory's posting screen through its "storylink://posting" address, with the post's
 * text, the calling app's name and version, and the link's meta information (title, description,
 * image URLs, type) as JSON.
 */
public class StoryLink {

    private static final String STORY_LINK_URI = "storylink://posting";
    /**
     * Sent unencoded as apiver, since the fixed value needs no escaping.
     */
    private static final String API_VERSION = "1.0";

    private final Context context;

    private StoryLink(Context context) {
        this.context = context;
    }

    public static StoryLink getLink(Context context) {
        return new StoryLink(context);
    }

    /** Whether an app (KakaoStory) is installed that handles the posting address. */
    public boolean isAvailableIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(STORY_LINK_URI));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Every value but urlInfo goes through URLEncoder.encode, which throws on a null string or an
     * unknown charset name; hence the throws clause. With UTF-8, a post "a b&c" becomes
     * post=a+b%26c, so its & cannot split the query.
     */
    public void openKakaoLink(Activity activity, String post, String appId, String appVer,
                              String appName, String encoding, Map<String, Object> urlInfo) throws Exception {
        StringBuilder uri = new StringBuilder(STORY_LINK_URI).append('?');
        uri.append("post=").append(URLEncoder.encode(post, encoding));
        uri.append("&appid=").append(URLEncoder.encode(appId, encoding));
        uri.append("&appver=").append(URLEncoder.encode(appVer, encoding));
        uri.append("&apiver=").append(API_VERSION);
        uri.append("&appname=").append(URLEncoder.encode(appName, encoding));
        // A null map leaves urlinfo out of the query altogether.
        if (urlInfo != null) {
            uri.append("&urlinfo=").append(URLEncoder.encode(toJson(urlInfo).toString(), encoding));
        }
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(uri.toString()));
        activity.startActivity(intent);
    }

    /**
     * String arrays become JSON arrays, so a value of {"a", "b"} under key image gives
     * {"image":["a","b"]}; every other value goes to JSONObject.put as it is.
     */
    private static JSONObject toJson(Map<String, Object> map) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String[]) {
                JSONArray array = new JSONArray();
                for (String item : (String[]) value) {
                    array.put(item);
                }
                json.put(entry.getKey(), array);
            } else {
                json.put(entry.getKey(), value);
            }
        }
        return json;
    }
}
