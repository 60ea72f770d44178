/*
 * Holds a name paired with a phone number string, bound from JSON by Jackson and passed between
 * Android components as a Parcelable. Both fields are strings with no format check. writeToParcel
 * and the protected Parcel constructor handle them name first, then number.
 */
package me.velmevex.library.entity.commerce.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhoneNumber implements Parcelable {
    private String name;
    private String phoneNumber;

    public PhoneNumber() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
    }

    /**
     * Both fields are read with readString, which returns null where null was written; swapping
     * the two reads would silently swap name and number, since both are strings.
     */
    protected PhoneNumber(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
