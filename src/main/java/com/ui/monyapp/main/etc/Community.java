/*
 * One community entry whose position can change, converted to and from a JSONObject. The
 * constructor takes a 1-based position and stores it 0-based, so fromJSONObject adds 1 back before
 * calling it. toJSONObject writes the current position, the original position, the description and
 * the clicked flag under the four public key constants, and fromJSONObject reads the same keys.
 * imgUri is not among the written keys.
 */
package com.ui.monyapp.main.etc;

import org.json.JSONObject;

public class Community {
    public static final String FAVORITES_CURRENT_POS = "FAVORITES_CURRENT_POS";
    public static final String FAVORITES_ORI_POS = "FAVORITES_ORI_POS";
    public static final String FAVORITES_DESCRIPTION = "FAVORITES_DESCRIPTION";
    public static final String FAVORITES_IS_CLICKED = "FAVORITES_IS_CLICKED";

    private int currentPos; // 현재 포지션
    private int oriPos; // 원래 포지션 (0부터 시작)
    private String description; // 설명
    private String imgUri; // 이미지 uri : String
    private boolean isClicked = false; // 클릭했는지 여부

    public Community(String description, int oriPos) {
        this.description = description;

        // The argument is 1-based, so oriPos 3 is stored as 2, and currentPos starts at that same
        // 2.
        this.oriPos = oriPos - 1;
        this.currentPos = this.oriPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOriPos() {
        return oriPos;
    }

    /**
     * Unlike the constructor, this setter stores the value as given, with no shift.
     */
    public void setOriPos(int oriPos) {
        this.oriPos = oriPos;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String uri) {
        this.imgUri = uri;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    /**
     * Returns null when the object lacks any of the four keys or holds a wrong type, because the
     * exception is caught after community was left null.
     */
    public static Community fromJSONObject(JSONObject jsonObject) {
        Community community = null;
        try {
            int currentPos = jsonObject.getInt(FAVORITES_CURRENT_POS);
            int oriPos = jsonObject.getInt(FAVORITES_ORI_POS);
            String description = jsonObject.getString(FAVORITES_DESCRIPTION);
            boolean isClicked = jsonObject.getBoolean(FAVORITES_IS_CLICKED);

            // The stored value is already 0-based, so 1 is added to undo the constructor's
            // subtraction: stored 2 becomes 3, then 2 again inside.
            community = new Community(description, oriPos + 1);
            community.setCurrentPos(currentPos);
            community.setClicked(isClicked);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return community;
    }

    /**
     * Returns null if building the object throws; the exception is printed and not rethrown.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(FAVORITES_CURRENT_POS, this.getCurrentPos());
            jsonObject.put(FAVORITES_ORI_POS, this.getOriPos());
            jsonObject.put(FAVORITES_DESCRIPTION, this.getDescription());
            jsonObject.put(FAVORITES_IS_CLICKED, this.isClicked());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }
}
