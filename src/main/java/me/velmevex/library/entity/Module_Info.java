/*
 * Describes one entry of a module: a title, a list of strings, an answer, image and video resource
 * identifiers, and a correctness flag. It can be turned into JSON, with nulls omitted, and into a
 * Parcel, which is how Module's list of entries is carried.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Module_Info implements Parcelable{
    private String module_info_title;
    private List<String> dataList;
    private String answer;
    private String imageResourceID;
    private String videoResourceID;
    private Boolean isCorrect;

    /**
     * Unlike Module, this finalizer clears the list reference before the superclass finalizer
     * runs.
     */
    @Override
    protected void finalize() throws Throwable {
        if (dataList != null) {
            dataList = null;
        }

        super.finalize();
    }

    public String getModule_info_title() {
        return module_info_title;
    }

    public void setModule_info_title(String module_info_title) {
        this.module_info_title = module_info_title;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * These accessor names drop the ID suffix of the field. Jackson does not see private fields by
     * default, so the JSON property names follow the accessors (imageResource and videoResource)
     * rather than the field names.
     */
    public String getImageResource() {
        return imageResourceID;
    }

    public void setImageResource(String imageResourceID) {
        this.imageResourceID = imageResourceID;
    }

    public String getVideoResource() {
        return videoResourceID;
    }

    public void setVideoResource(String videoResourceID) {
        this.videoResourceID = videoResourceID;
    }

    /**
     * Returns the wrapper, which stays null until setCorrect is called, and a null value survives
     * the Parcel round trip.
     */
    public Boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(Boolean correct) {
        isCorrect = correct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module_info_title);
        dest.writeList(this.dataList);
        dest.writeString(this.answer);
        dest.writeString(this.imageResourceID);
        dest.writeString(this.videoResourceID);
        // writeValue records a type tag with the value, so a null isCorrect comes back as null,
        // unlike Module's Integer fields, which come back as 0.
        dest.writeValue(this.isCorrect);
    }

    public Module_Info() {
    }

    /**
     * Reads in the write order. dataList is created first because readList fills a supplied list.
     */
    protected Module_Info(Parcel in) {
        this.module_info_title = in.readString();
        this.dataList = new ArrayList<>();
        in.readList(this.dataList, String.class.getClassLoader());
        this.answer = in.readString();
        this.imageResourceID = in.readString();
        this.videoResourceID = in.readString();
        this.isCorrect = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Module_Info> CREATOR = new Parcelable.Creator<Module_Info>() {
        @Override
        public Module_Info createFromParcel(Parcel source) {
            return new Module_Info(source);
        }

        @Override
        public Module_Info[] newArray(int size) {
            return new Module_Info[size];
        }
    };
}
