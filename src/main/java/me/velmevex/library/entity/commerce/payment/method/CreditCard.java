/*
 * Describes a card payment: the base payment fields plus a card name and a quota count. It fixes
 * its type name to its own simple class name and copies itself through the base clone helper. To
 * parcel, it lets the base write and read its fields first and appends the two card fields after
 * them.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;

import me.velmevex.library.entity.commerce.order.OrderStatus;

/**
 * Card payment: paid at once, so its orders start in complete_payment.
 */
public class CreditCard extends AbstractPaymentMethod {
    private String cardName;
    private Integer cardQuota;

    public CreditCard() {
        // Passes the simple name "CreditCard" as the type, so renaming the class changes the value
        // sent.
        super(CreditCard.class.getSimpleName());
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Integer getCardQuota() {
        return cardQuota;
    }

    public void setCardQuota(Integer cardQuota) {
        this.cardQuota = cardQuota;
    }

    @Override
    public OrderStatus getInitOrderStatus() {
        return OrderStatus.complete_payment;
    }

    @Override
    public CreditCard clone() {
        // The cast fails unless the base clone returns a CreditCard, such as the one passed in;
        // the two card fields, private here, are copied afterwards.
        CreditCard clone = (CreditCard) super.clone(new CreditCard());
        clone.setCardName(getCardName());
        clone.setCardQuota(getCardQuota());
        return clone;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cardName);
        dest.writeValue(cardQuota);
    }

    protected CreditCard(Parcel in) {
        // Base fields come off the Parcel first, matching the super call that leads writeToParcel;
        // only then are the name and quota read.
        super(in);
        cardName = in.readString();
        cardQuota = (Integer) in.readValue(CreditCard.class.getClassLoader());
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
