/*
 * Bank-account payment that adds one nullable point count to the fields it inherits from
 * AnonymousBankAccount, so new orders paid this way start in wait_deposit. Cloning and parcelling
 * both run the parent's logic first and then handle the extra field.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;

public class ATMPayment extends AnonymousBankAccount {

    public static final Creator<ATMPayment> CREATOR = new Creator<ATMPayment>() {
        @Override
        public ATMPayment createFromParcel(Parcel in) {
            return new ATMPayment(in);
        }

        @Override
        public ATMPayment[] newArray(int size) {
            return new ATMPayment[size];
        }
    };
    private Integer convertedPoint;

    public ATMPayment() {
        super(ATMPayment.class.getSimpleName());
    }

    public Integer getConvertedPoint() {
        return this.convertedPoint;
    }

    public void setConvertedPoint(Integer convertedPoint) {
        this.convertedPoint = convertedPoint;
    }

    @Override
    public ATMPayment clone() {
        // This call resolves to AnonymousBankAccount's clone overload, so base and bank fields are
        // copied before the point count is set.
        ATMPayment clone = (ATMPayment) super.clone(new ATMPayment());
        clone.setConvertedPoint(getConvertedPoint());
        return clone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay the last value written to match the read order, and writeValue keeps null
        // apart from zero.
        dest.writeValue(this.convertedPoint);
    }

    protected ATMPayment(Parcel in) {
        super(in);
        this.convertedPoint = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
