/*
 * A Reason subtype with no fields of its own. Its type is its simple class name, and its reason
 * text is the free-text etcReason alone.
 */
package me.velmevex.library.commerce.reason.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompleteReturnReason extends Reason implements Parcelable {
    public CompleteReturnReason() {
        super(CompleteReturnReason.class.getSimpleName());
    }

    @Override
    public String getReason() {
        // Returns etcReason unchanged, with no fallback value when it was never set.
        return super.getEtcReason();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Rebuilds through the protected Parcel constructor, which reads back the two base strings
     * that writeToParcel wrote.
     */
    public static final Creator<CompleteReturnReason> CREATOR = new Creator<CompleteReturnReason>() {
        @Override
        public CompleteReturnReason createFromParcel(Parcel in) {
            return new CompleteReturnReason(in);
        }

        @Override
        public CompleteReturnReason[] newArray(int size) {
            return new CompleteReturnReason[size];
        }
    };

    protected CompleteReturnReason(Parcel in) {
        super(in);
    }
}
