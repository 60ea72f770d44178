/*
 * Holds an order's contact details as four nullable strings: email, two phone numbers and the
 * buyer name. Null fields are left out of JSON. The object passes between Android components as a
 * Parcel and is rebuilt through CREATOR, which calls the Parcel constructor.
 */
package me.velmevex.library.admin.commerce.order.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderPrivateData implements Parcelable {

    private String email;
    private String phoneNumber; // 휴대전화 번호
    private String receiverPhoneNumber; // 수령인 전화번호
    private String buyerName; // 주문자명

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getReceiverPhoneNumber() {
        return receiverPhoneNumber;
    }

    public void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.receiverPhoneNumber = receiverPhoneNumber;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Writes the four strings in a fixed order that the Parcel constructor reads back. Adding or
     * reordering a field must change both methods, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(receiverPhoneNumber);
        dest.writeString(buyerName);
    }

    public static final Creator<OrderPrivateData> CREATOR = new Creator<OrderPrivateData>() {
        @Override
        public OrderPrivateData createFromParcel(Parcel in) {
            return new OrderPrivateData(in);
        }

        @Override
        public OrderPrivateData[] newArray(int size) {
            return new OrderPrivateData[size];
        }
    };

    /**
     * The class declares no other constructor, and this one is protected, so outside code reaches
     * it through CREATOR. A null written by writeString comes back as null here.
     */
    protected OrderPrivateData(Parcel in) {
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.receiverPhoneNumber = in.readString();
        this.buyerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
