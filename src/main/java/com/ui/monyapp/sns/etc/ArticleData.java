/*
 * Base type for article content items. Each item carries an optional tag string that is read from
 * and written to JSON, and subclasses add their own fields to the JSONObject this base builds. The
 * two nested interfaces describe image attributes and a representative-image flag that concrete
 * items can implement.
 */
package com.ui.monyapp.sns.etc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArticleData {
    private String tag = null;

    public ArticleData(String tag){
        this.tag = tag;
    }

    public ArticleData(JSONObject jobj){
        try{
            if(jobj.has("tag"))
                tag = jobj.getString("tag");
        }catch (JSONException e){}
    }

    public JSONObject asJsonObject(){
        try {
            Map<String, Object> map = new HashMap<>();

            if (!TextUtils.isEmpty(tag))
                map.put("tag", tag);

            // A null or empty tag is left out, so the returned object may have no keys at all.
            return new JSONObject(map);
        }catch (NullPointerException e){
            return null;
        }
    }

    public interface IImageTypeResource{
        String getImageUUID();
        void setImageUUID(String imageUUID);

        String getDescription();
        void setDescription(String description);

        boolean isImageFromServer();
        void setImageFromServer(boolean imageFromServer);

        int getWidth();
        void setWidth(int w);

        int getHeight();
        void setHeight(int h);
    }

    public interface ICanBeRepresentativeImage{
        boolean isRepresentativeImage();
        void setRepresentativeImage(boolean representativeImage);
    }
}
