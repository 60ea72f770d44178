/*
 * Holds the plain text of one article entry: it passes "texts" to the parent when built from a
 * string, and reads or writes the text under the textData key of a JSON object.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTextData extends ArticleData {

    private String textData = null;

    public ArticleTextData(String textData) {
        super("texts");

        this.textData = textData;
    }

    public ArticleTextData(JSONObject jsonObject) {
        super(jsonObject);

        // A missing key or a parse failure leaves textData null.
        try {
            if (jsonObject.has("textData")) {
                this.textData = jsonObject.getString("textData");
            }
        } catch (JSONException e) {
            // NO OP
        }
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    @Override
    public JSONObject asJsonObject() {

        try {
            JSONObject jsonObject = super.asJsonObject();

            // Null or empty text is omitted. If super.asJsonObject() returned null, put throws
            // NullPointerException, which is caught, so the method returns null.
            if (!TextUtils.isEmpty(textData)) {
                jsonObject.put("textData", this.textData);
            }

            return jsonObject;
        } catch (NullPointerException | JSONException e) {
            // NO OP
        }

        return null;
    }
}
