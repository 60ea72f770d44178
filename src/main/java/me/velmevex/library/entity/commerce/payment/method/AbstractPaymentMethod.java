/*
 * Base for payment methods that Jackson reads from and writes to JSON and that Android passes
 * between components as Parcels. The JSON "type" property picks the concrete subclass by name, and
 * each subclass in this package passes its own simple class name to the constructor, so the stored
 * type string matches that name. Subclasses extend the shared operations in one pattern: clone
 * copies base fields through the protected clone(target) helper, writeToParcel writes the base
 * fields first, and the Parcel constructor reads them back first in the same order.
 */
package me.velmevex.library.entity.commerce.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.protocol.IParsable;
import me.velmevex.library.entity.response.commerce.CancelCalPrice;

/**
 * Unknown JSON properties are skipped instead of failing, and null fields are left out of the
 * output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {@JsonSubTypes.Type(name = "CreditCard", value = me.velmevex.library.entity.commerce.payment.method.CreditCard.class),
                       @JsonSubTypes.Type(name = "MobileSmallPayment", value = me.velmevex.library.entity.commerce.payment.method.MobileSmallPayment.class),
                       @JsonSubTypes.Type(name = "AnonymousBankAccount", value = me.velmevex.library.entity.commerce.payment.method.AnonymousBankAccount.class),
                       @JsonSubTypes.Type(name = "WithoutPGPayment", value = me.velmevex.library.entity.commerce.payment.method.WithoutPGPayment.class),
                       @JsonSubTypes.Type(name = "ATMPayment", value = me.velmevex.library.entity.commerce.payment.method.ATMPayment.class),
                       @JsonSubTypes.Type(name = "NaverPayMethod", value = me.velmevex.library.thirdparty.naverpay.entity.NaverPayMethod.class)})
public abstract class AbstractPaymentMethod implements IParsable, Parcelable {

    // This is the discriminator string; for the subclasses in this package it equals the simple
    // class name given at construction.
    private String type;
    private PaymentPrice paymentPrice;

    private PaymentPrice cancelPrice;
    // This may stay null until a setter or addCancelCalPrice fills it, except after unparcelling,
    // where it is always a list.
    private List<CancelCalPrice> cancelCalPrices;
    private ThirdpartPaymentType thirdpartPaymentType;

    @Deprecated
    private Boolean          isEscrow;

    protected AbstractPaymentMethod(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public me.velmevex.library.entity.commerce.payment.PaymentPrice getPaymentPrice() {
        return this.paymentPrice;
    }

    public void setPaymentPrice(me.velmevex.library.entity.commerce.payment.PaymentPrice paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public me.velmevex.library.entity.commerce.payment.PaymentPrice getCancelPrice() {
        return this.cancelPrice;
    }

    public void setCancelPrice(me.velmevex.library.entity.commerce.payment.PaymentPrice cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    // Makes a shallow copy of the base fields into an instance the subclass has just created. The
    // price objects and the cancel list are shared with the original, not duplicated, so a change
    // to the list through one copy shows in the other.
    protected AbstractPaymentMethod clone(AbstractPaymentMethod clone) {
        clone.setCancelPrice(getCancelPrice());
        clone.setPaymentPrice(getPaymentPrice());
        clone.setType(getType());
        clone.setCancelCalPrices(getCancelCalPrices());
        clone.setThirdpartPaymentType(getThirdpartPaymentType());
        clone.setIsEscrow(getIsEscrow());
        return clone;
    }

    public List<me.velmevex.library.entity.response.commerce.CancelCalPrice> getCancelCalPrices() {
        return this.cancelCalPrices;
    }

    public void setCancelCalPrices(List<me.velmevex.library.entity.response.commerce.CancelCalPrice> cancelCalPrices) {
        this.cancelCalPrices = cancelCalPrices;
    }

    // Creates the list on the first add, so callers need not check for null; the method is
    // excluded from Jackson mapping.
    @JsonIgnore
    public void addCancelCalPrice(me.velmevex.library.entity.response.commerce.CancelCalPrice cancelCalPrice) {
        if(this.cancelCalPrices == null) {
            this.cancelCalPrices = new ArrayList<>();
        }
        this.cancelCalPrices.add(cancelCalPrice);
    }

    public ThirdpartPaymentType getThirdpartPaymentType() {
        return this.thirdpartPaymentType;
    }

    public void setThirdpartPaymentType(ThirdpartPaymentType thirdpartPaymentType) {
        this.thirdpartPaymentType = thirdpartPaymentType;
    }

    @Deprecated
    public Boolean getIsEscrow() {
        return this.isEscrow;
    }

    @Deprecated
    public void setIsEscrow(Boolean isEscrow) {
        this.isEscrow = isEscrow;
    }

    // Each subclass supplies the order status that a new order paid this way starts in.
    @JsonIgnore
    public abstract me.velmevex.library.entity.commerce.order.OrderStatus getInitOrderStatus();

    @Override
    public abstract AbstractPaymentMethod clone();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // The field order here must match the Parcel constructor exactly, and subclasses append
        // their own fields after these.
        dest.writeParcelable(this.paymentPrice, 0);
        dest.writeParcelable(this.cancelPrice, 0);
        dest.writeList(this.cancelCalPrices);
        dest.writeParcelable(this.thirdpartPaymentType, 0);
        dest.writeValue(this.isEscrow);
    }

    protected AbstractPaymentMethod(Parcel in) {
        this.type = in.readString();
        this.paymentPrice = in.readParcelable(me.velmevex.library.entity.commerce.payment.PaymentPrice.class.getClassLoader());
        this.cancelPrice = in.readParcelable(me.velmevex.library.entity.commerce.payment.PaymentPrice.class.getClassLoader());
        // readList fills a fresh list, so a list that was null when written comes back empty
        // rather than null.
        this.cancelCalPrices = new ArrayList<>();
        in.readList(this.cancelCalPrices, CancelCalPrice.class.getClassLoader());
        this.thirdpartPaymentType = in.readParcelable(ThirdpartPaymentType.class.getClassLoader());
        this.isEscrow = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

}
