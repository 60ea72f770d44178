/*
 * Parcelable, JSON-writable rectangle of four boxed Integer edges, any of which may be null, and a
 * null edge is left out of JSON output. writeToParcel and the Parcel constructor must move the
 * edges in the same left, top, right, bottom order, and CREATOR is what Android uses to rebuild an
 * instance.
 */
package me.velmevex.library.entity.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageRect implements Parcelable {
    private Integer left;
    private Integer top;
    private Integer right;
    private Integer bottom;

    public ImageRect() {
    }

    public Integer getLeft() {
        return left;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getBottom() {
        return bottom;
    }

    public void setBottom(Integer bottom) {
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, which lets a null edge travel and come
        // back as null, something writeInt could not do.
        dest.writeValue(left);
        dest.writeValue(top);
        dest.writeValue(right);
        dest.writeValue(bottom);
    }

    protected ImageRect(Parcel in) {
        // Reads in the exact order written; swapping two lines would silently exchange edges, for
        // example top with left.
        left = (Integer) in.readValue(Integer.class.getClassLoader());
        top = (Integer) in.readValue(Integer.class.getClassLoader());
        right = (Integer) in.readValue(Integer.class.getClassLoader());
        bottom = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ImageRect> CREATOR = new Creator<ImageRect>() {
        @Override
        public ImageRect createFromParcel(Parcel in) {
            return new ImageRect(in);
        }

        @Override
        public ImageRect[] newArray(int size) {
            return new ImageRect[size];
        }
    };
}
