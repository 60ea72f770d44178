/*
 * Holds one pouch (uuid, name, a count and a list of image strings) for JSON binding by Jackson
 * and for passing between Android components as a Parcelable. writeToParcel and the protected
 * Parcel constructor must walk the four fields in the same order, since a Parcel holds no field
 * names.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Pouch implements Parcelable {
    private String uuid;
    private String name;
    private Integer count;
    /**
     * setImages stores the list it is given, so later changes to that list show here.
     */
    private List<String> images;

    public Pouch() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeValue(count);
        // writeList stores each element by its kind; readArrayList returns an ArrayList of those
        // values, and a null list comes back as null.
        dest.writeList(images);
    }

    protected Pouch(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        count = (Integer) in.readValue(Pouch.class.getClassLoader());
        images = in.readArrayList(Pouch.class.getClassLoader());
    }

    public static final Creator<Pouch> CREATOR = new Creator<Pouch>() {
        @Override
        public Pouch createFromParcel(Parcel in) {
            return new Pouch(in);
        }

        @Override
        public Pouch[] newArray(int size) {
            return new Pouch[size];
        }
    };
}
