/*
 * Shipping details (name, phone number, email and an Address) that move as JSON and through an
 * Android Parcel. The Parcel constructor reads in the order writeToParcel writes, and CREATOR
 * rebuilds instances from a Parcel.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.shipment.Address;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventShipmentInfo implements Parcelable {
    private String name;
    private String phoneNumber;
    private String email;
    private Address address;

    /**
     * Needed by Jackson, which creates the object empty and then fills it through the setters.
     */
    public PlusEventShipmentInfo() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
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
        dest.writeString(email);
        // writeValue handles the Address by its runtime type, writing a type tag before the data.
        dest.writeValue(address);
    }

    /**
     * Reads name, phone number and email as strings, in writeToParcel's order.
     */
    protected PlusEventShipmentInfo(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
        // The cast takes whatever readValue returns; a null address written above reads back as
        // null.
        address = (Address) in.readValue(PlusEventShipmentInfo.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract: a static CREATOR builds single objects and arrays.
     */
    public static final Creator<PlusEventShipmentInfo> CREATOR = new Creator<PlusEventShipmentInfo>() {
        @Override
        public PlusEventShipmentInfo createFromParcel(Parcel in) {
            return new PlusEventShipmentInfo(in);
        }

        @Override
        public PlusEventShipmentInfo[] newArray(int size) {
            return new PlusEventShipmentInfo[size];
        }
    };
}
