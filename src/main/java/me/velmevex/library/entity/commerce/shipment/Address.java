/*
 * Holds a postal address as a zone code, a road address and a free-form detailed part, bound from
 * JSON by Jackson and passed between Android components as a Parcelable. The three strings go into
 * the Parcel in one fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package me.velmevex.library.entity.commerce.shipment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Address implements Parcelable {
    /**
     * A String, so a code with leading zeros keeps them.
     */
    private String zonecode;
    private String roadAddress;
    private String detailedAddress;

    public Address() {
    }

    public String getZonecode() {
        return zonecode;
    }

    public void setZonecode(String zonecode) {
        this.zonecode = zonecode;
    }

    public String getRoadAddress() {
        return roadAddress;
    }

    public void setRoadAddress(String roadAddress) {
        this.roadAddress = roadAddress;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zonecode);
        dest.writeString(roadAddress);
        dest.writeString(detailedAddress);
    }

    /**
     * All three are read with readString; since a Parcel keeps no field names, a mismatch with
     * writeToParcel would shift values into the wrong fields.
     */
    protected Address(Parcel in) {
        zonecode = in.readString();
        roadAddress = in.readString();
        detailedAddress = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
