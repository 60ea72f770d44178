/*
 * Phone-based payment that adds a phone number to the base payment fields and starts new orders in
 * complete_payment. Clone builds a fresh instance, lets the base helper copy the shared fields,
 * then sets the phone number. Parcelling writes and reads the base fields before the number.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;

public class MobileSmallPayment extends AbstractPaymentMethod {

    public static final Creator<MobileSmallPayment> CREATOR = new Creator<MobileSmallPayment>() {
        @Override
        public MobileSmallPayment createFromParcel(Parcel in) {
            return new MobileSmallPayment(in);
        }

        @Override
        public MobileSmallPayment[] newArray(int size) {
            return new MobileSmallPayment[size];
        }
    };
    private String phoneNumber;

    public MobileSmallPayment() {
        super(MobileSmallPayment.class.getSimpleName());
    }

    @Override
    public me.velmevex.library.entity.commerce.order.OrderStatus getInitOrderStatus() {
        return me.velmevex.library.entity.commerce.order.OrderStatus.complete_payment;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public MobileSmallPayment clone() {
        // The base helper returns the instance it was given, so the cast to MobileSmallPayment
        // always succeeds.
        MobileSmallPayment clone = (MobileSmallPayment) super.clone(new MobileSmallPayment());
        clone.setPhoneNumber(getPhoneNumber());
        return clone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay the last value written, matching the read order in the Parcel
        // constructor.
        dest.writeString(this.phoneNumber);
    }

    protected MobileSmallPayment(Parcel in) {
        super(in);
        this.phoneNumber = in.readString();
    }
}
