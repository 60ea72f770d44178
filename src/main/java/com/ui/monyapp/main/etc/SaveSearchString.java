/*
 * Wraps one keyword and converts it to and from a JSON object that holds it under the key STRING.
 * toString returns the bare keyword, so the object can be shown wherever a string is expected.
 */
package com.ui.monyapp.main.etc;

import org.json.JSONObject;

/**
 * A saved search keyword, round-tripped through JSON for the latest keyword list.
 */
public class SaveSearchString {

    /**
     * The key shared by both conversions; renaming it would make previously stored entries
     * unreadable by fromJSONObject.
     */
    private final static String STRING = "STRING";

    private final String string;

    public SaveSearchString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    /**
     * Returns null when the keyword is missing, so the entry is dropped from the list.
     */
    public static SaveSearchString fromJSONObject(JSONObject jsonObject) {
        try {
            // getString throws when the key is absent, and a null jsonObject throws as well; both
            // cases fall into the catch.
            return new SaveSearchString(jsonObject.getString(STRING));
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a null keyword is written as
            // an empty object and reads back as null.
            jsonObject.put(STRING, this.string);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return string;
    }
}
