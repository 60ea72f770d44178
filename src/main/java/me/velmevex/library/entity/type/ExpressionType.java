/*
 * Reactions on content, parcelled by name, with a helper that builds the name of the count field
 * for each reaction.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value= JsonInclude.Include.NON_NULL)
public enum ExpressionType implements Parcelable {
    like, dislike;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    public static final Creator<ExpressionType> CREATOR = new Creator<ExpressionType>() {

        @Override
        public ExpressionType createFromParcel(Parcel source) {
            return ExpressionType.valueOf(source.readString());
        }

        @Override
        public ExpressionType[] newArray(int size) {
            return new ExpressionType[size];
        }
    };

	/**
	 * Joins the simple class name, an underscore, the constant name and "Count". For example, like
	 * gives "ExpressionType_likeCount" and dislike gives "ExpressionType_dislikeCount".
	 */
	public String getCountName() {
		String s = "_";
		return String.format("%s%s%s%s",ExpressionType.class.getSimpleName(),s,this.toString(),"Count");
	}
}
