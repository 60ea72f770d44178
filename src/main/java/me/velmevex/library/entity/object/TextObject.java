/*
 * Text resource that holds free text and pulls hashtags out of it. getHashTags runs a regular
 * expression over content on each call and returns the tags without the leading '#'. content is
 * parceled after the base fields. Unlike the other resources, this class has no constructor taking
 * an id.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velmevex.library.entity.type.DataType;

public class TextObject extends ResourceObject {
    private String content;

    public TextObject() {
        super(null, DataType.text);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Each match of '#' followed by word characters is one tag. Example: "hi #cat and #dog_2!"
     * yields "cat" and "dog_2". Any exception during matching is printed and the tags found so far
     * are returned, so the result is never null.
     */
    @JsonIgnore
    public ArrayList<String> getHashTags() {
        ArrayList<String> hashTags = new ArrayList<String>();
        try {
            Matcher matcher = new HashTagMatcher().getHashtagMatcher(content);
            while(matcher.find()){
                hashTags.add(matcher.group().substring(1));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return hashTags;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(content);
    }

    public static final Creator<TextObject> CREATOR = new Creator<TextObject>() {
        @Override
        public TextObject createFromParcel(Parcel in) {
            return new TextObject(in);
        }

        @Override
        public TextObject[] newArray(int size) {
            return new TextObject[size];
        }
    };

    protected TextObject(Parcel in) {
        super(in);
        content = in.readString();
    }


    private class HashTagMatcher {

        public Matcher getHashtagMatcher(String content) {
            // The pattern is compiled again on every call.
            Pattern p = Pattern.compile("#\\w+");
            return p.matcher(content);
        }
    }
}
