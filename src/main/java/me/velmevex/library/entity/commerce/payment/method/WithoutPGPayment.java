/*
 * Payment method with no fields of its own beyond the base ones; new orders paid this way start in
 * complete_payment, and cloning and parcelling are left entirely to the base class.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;

public class WithoutPGPayment extends AbstractPaymentMethod {

    public static final Creator<WithoutPGPayment> CREATOR = new Creator<WithoutPGPayment>() {
        @Override
        public WithoutPGPayment createFromParcel(Parcel in) {
            return new WithoutPGPayment(in);
        }

        @Override
        public WithoutPGPayment[] newArray(int size) {
            return new WithoutPGPayment[size];
        }
    };

    public WithoutPGPayment() {
        super(WithoutPGPayment.class.getSimpleName());
    }

    @Override
    public me.velmevex.library.entity.commerce.order.OrderStatus getInitOrderStatus() {
        return me.velmevex.library.entity.commerce.order.OrderStatus.complete_payment;
    }

    @Override
    public WithoutPGPayment clone() {
        // The base helper copies every base field into the fresh instance and returns it, so the
        // cast holds.
        return (WithoutPGPayment) super.clone(new WithoutPGPayment());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected WithoutPGPayment(Parcel in) {
        super(in);
    }
}
