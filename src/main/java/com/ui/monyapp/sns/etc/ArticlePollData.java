/*
 * Holds one poll entry of an article (a title, its answer items, whether several answers may be
 * picked and a closing time) and converts it to and from org.json form. It is built either from
 * explicit values, optionally keeping the source PollObject, or from a JSONObject whose keys match
 * the ones asJsonObject writes. Data written by asJsonObject therefore reads back as the same
 * title, items, flag and time. The PollObject exists only in memory: neither the JSON constructor
 * nor asJsonObject touches it.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.PollObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePollData extends ArticleData {

    private String title = null;
    /**
     * Null until set, or until the JSON holds a pollItemList key. The getter and setter hand out
     * and take this same list instance, so changes a caller makes to it are seen here.
     */
    private List<ArticlePollItem> pollItemList = null;

    private boolean isMultiple = false;
    /**
     * Stored as given, with no unit conversion; 0 is the default when the key is absent from JSON.
     */
    private long untilAt = 0L;

    private PollObject originPollObject = null;

    public ArticlePollData(String title, List<ArticlePollItem> pollItemList,
                           boolean isMultiple, long untilAt) {
        // The literal "poll" goes to the parent constructor, while the JSON constructor instead
        // hands the parent the whole object.
        super("poll");

        this.title = title;
        this.pollItemList = pollItemList;

        this.isMultiple = isMultiple;
        this.untilAt = untilAt;
    }

    public ArticlePollData(String title, List<ArticlePollItem> pollItemList,
                           boolean isMultiple, long untilAt, PollObject originPollObject) {
        super("poll");

        this.title = title;
        this.pollItemList = pollItemList;

        this.isMultiple = isMultiple;
        this.untilAt = untilAt;

        this.originPollObject = originPollObject;
    }

    public ArticlePollData(JSONObject jsonObject) {
        super(jsonObject);

        // One try covers every key, so the first JSONException stops parsing. For example, if the
        // second pollItemList entry isn't an object, the list keeps only the first item, and
        // isMultiple and untilAt stay false and 0.
        try {
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }

            if (jsonObject.has("pollItemList")) {
                this.pollItemList = new ArrayList<ArticlePollItem>();
                JSONArray jsonArray = jsonObject.getJSONArray("pollItemList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject pollJsonObject = jsonArray.getJSONObject(i);

                    // Per-item defaults: a key missing from the item leaves null or false. This
                    // matches asJsonObject, because org.json drops a key whose put value is null.
                    String desc = null;
                    String imageUUID = null;
                    boolean isImageFromServer = false;

                    if (pollJsonObject.has("desc")) {
                        desc = pollJsonObject.getString("desc");
                    }
                    if (pollJsonObject.has("imageUuid")) {
                        imageUUID = pollJsonObject.getString("imageUuid");
                    }
                    if (pollJsonObject.has("isImageFromServer")) {
                        isImageFromServer = pollJsonObject.getBoolean("isImageFromServer");
                    }

                    this.pollItemList.add(new ArticlePollItem(desc, imageUUID, isImageFromServer));
                }
            }

            if (jsonObject.has("isMultiple")) {
                this.isMultiple = jsonObject.getBoolean("isMultiple");
            }

            if (jsonObject.has("untilAt")) {
                this.untilAt = jsonObject.getLong("untilAt");
            }
        } catch (JSONException e) {
            // NO OP
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ArticlePollItem> getPollItemList() {
        return pollItemList;
    }

    public void setPollItemList(List<ArticlePollItem> pollItemList) {
        this.pollItemList = pollItemList;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    public long getUntilAt() {
        return untilAt;
    }

    public void setUntilAt(long untilAt) {
        this.untilAt = untilAt;
    }

    public PollObject getOriginPollObject() {
        return originPollObject;
    }

    public void setOriginPollObject(PollObject originPollObject) {
        this.originPollObject = originPollObject;
    }

    @Override
    public JSONObject asJsonObject() {

        try {
            JSONObject jsonObject = super.asJsonObject();

            // A null or empty title is skipped, so reading back yields null rather than an empty
            // string.
            if (!TextUtils.isEmpty(this.title)) {
                jsonObject.put("title", this.title);
            }
            // A null or empty list writes no pollItemList key. Null entries are skipped, so [a,
            // null, b] serializes as two items and the later indices shift.
            if (this.pollItemList != null && this.pollItemList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (ArticlePollItem pollItem : pollItemList) {
                    if (pollItem == null) continue;

                    JSONObject pollJsonObject = new JSONObject();
                    pollJsonObject.put("desc", pollItem.getDesc());
                    pollJsonObject.put("imageUuid", pollItem.getImageUuid());
                    pollJsonObject.put("isImageFromServer", pollItem.isImageFromServer());

                    jsonArray.put(pollJsonObject);
                }

                jsonObject.put("pollItemList", jsonArray);
            }
            // Both are written unconditionally, even at their defaults false and 0.
            jsonObject.put("isMultiple", this.isMultiple);
            jsonObject.put("untilAt", this.untilAt);

            return jsonObject;
        } catch (NullPointerException | JSONException e) {
            // NO OP
        }

        // Reached only after a caught exception. For instance, if super.asJsonObject() returned
        // null, the first put throws NullPointerException and callers get null.
        return null;
    }

    /**
     * Answer option with no setters: a description, an image reference, and a flag telling
     * ArticleWritePollItemView to load the reference as a server identifier rather than a local
     * file path.
     */
    public static class ArticlePollItem {

        private String desc = null;
        private String imageUuid = null;
        private boolean isImageFromServer = false;

        public ArticlePollItem(String desc, String imageUuid, boolean isImageFromServer) {
            this.desc = desc;
            this.imageUuid = imageUuid;
            this.isImageFromServer = isImageFromServer;
        }

        public String getDesc() {
            return desc;
        }

        public String getImageUuid() {
            return imageUuid;
        }

        public boolean isImageFromServer() {
            return isImageFromServer;
        }
    }
}
