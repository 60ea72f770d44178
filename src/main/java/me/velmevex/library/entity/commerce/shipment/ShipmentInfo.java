/*
 * Recipient details for a shipment: name, phone numbers, address, a store-new flag, a request
 * message and a legacy remote-area flag. Setters and chainable with-methods change the instance in
 * place, and Jackson omits null fields. The Parcel constructor reads the seven values back in the
 * order writeToParcel writes them.
 */
package me.velmevex.library.entity.commerce.shipment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShipmentInfo implements Parcelable {
    private String name;
    private String phoneNumber;
    private Address address;
    private String additionalPhoneNumber;
    private Boolean isStoreNew;
    private String requestMsg;
    /**
     * A primitive defaulting to false, so unlike the other fields it is never null. It is
     * therefore always included in JSON despite the NON_NULL rule.
     */
    @Deprecated private boolean isRemoteArea = false;

    public ShipmentInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public ShipmentInfo withName(String name) {
        this.name = name;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @JsonIgnore
    public ShipmentInfo withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @JsonIgnore
    public ShipmentInfo withAddress(Address address) {
        this.address = address;
        return this;
    }

    public String getAdditionalPhoneNumber() {
        return additionalPhoneNumber;
    }

    public void setAdditionalPhoneNumber(String additionalPhoneNumber) {
        this.additionalPhoneNumber = additionalPhoneNumber;
    }

    @JsonIgnore
    public ShipmentInfo withAdditionalPhoneNumber(String additionalPhoneNumber) {
        this.additionalPhoneNumber = additionalPhoneNumber;
        return this;
    }

    public Boolean getIsStoreNew() {
        return isStoreNew;
    }

    public void setIsStoreNew(Boolean isStoreNew) {
        this.isStoreNew = isStoreNew;
    }

    @JsonIgnore
    public ShipmentInfo withIsStoreNew(Boolean isStoreNew) {
        this.isStoreNew = isStoreNew;
        return this;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    @JsonIgnore
    public ShipmentInfo withRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
        return this;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    @Deprecated
    public Boolean getIsRemoteArea() {
        return isRemoteArea;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    @Deprecated
    public void setIsRemoteArea(Boolean remoteArea) {
        isRemoteArea = remoteArea;
    }

    @JsonIgnore
    @Deprecated
    public ShipmentInfo withRemoteArea(boolean isRemoteArea) {
        this.isRemoteArea = isRemoteArea;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
        // writeValue tags the value's kind, so a null address or isStoreNew comes back as null
        // instead of a default.
        dest.writeValue(address);
        dest.writeString(additionalPhoneNumber);
        dest.writeValue(isStoreNew);
        dest.writeString(requestMsg);
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader treats only
        // 1 as true.
        dest.writeInt(isRemoteArea ? 1 : 0);
    }

    /**
     * Each read mirrors a write in writeToParcel, in the same order. The address and isStoreNew
     * are cast from readValue using their class loaders.
     */
    protected ShipmentInfo(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        address = (Address) in.readValue(Address.class.getClassLoader());
        additionalPhoneNumber = in.readString();
        isStoreNew = (Boolean) in.readValue(Boolean.class.getClassLoader());
        requestMsg = in.readString();
        isRemoteArea = in.readInt() == 1;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ShipmentInfo> CREATOR = new Parcelable.Creator<ShipmentInfo>() {
        @Override
        public ShipmentInfo createFromParcel(Parcel source) {
            return new ShipmentInfo(source);
        }

        @Override
        public ShipmentInfo[] newArray(int size) {
            return new ShipmentInfo[size];
        }
    };
}
