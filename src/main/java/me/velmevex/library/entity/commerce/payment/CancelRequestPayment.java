/*
 * Carries the data for a payment-cancellation request on top of RequestPayment. It adds three
 * Reason values and a nullable Long completion time. getRequestForm copies everything into a fresh
 * instance: the parent's fields first, then these four. writeToParcel and the Parcel constructor
 * must keep the same field order after the parent's part.
 */
package me.velmevex.library.entity.commerce.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import me.velmevex.library.commerce.reason.entity.Reason;

/**
 * 결제취소 요청 파라미터
 */
public class CancelRequestPayment extends RequestPayment {
    private Reason reason;
    private Reason denyReason;
    private Reason completeReason;
    private Long requestCompleteAt;

    @SuppressWarnings("unused")
    public CancelRequestPayment() {
        // Passes the simple class name to the parent constructor, the same way RequestPayment's
        // own no-arg constructor passes its name.
        super(CancelRequestPayment.class.getSimpleName());
    }

    public CancelRequestPayment getRequestForm() {
        // Hands a fresh instance to RequestPayment.getRequestForm, which fills in the parent
        // fields on the object it gets back; the cast expects that object to be this new
        // CancelRequestPayment.
        CancelRequestPayment requestForm = (CancelRequestPayment) super.getRequestForm(new CancelRequestPayment());
        // The with-methods only assign references, so the form shares these Reason objects with
        // this instance rather than holding copies.
        requestForm.withReason(this.getReason())
                .withDenyReason(this.getDenyReason())
                .withCompleteReason(this.getCompleteReason())
                .withRequestCompleteAt(this.getRequestCompleteAt());
        return requestForm;
    }

    public Reason getReason() {
        return reason;
    }

    @SuppressWarnings("unused")
    public void setReason(Reason reason) {
        this.reason = reason;
    }

    @JsonIgnore
    public CancelRequestPayment withReason(Reason reason) {
        this.reason = reason;
        return this;
    }

    public Reason getDenyReason() {
        return denyReason;
    }

    @SuppressWarnings("unused")
    public void setDenyReason(Reason denyReason) {
        this.denyReason = denyReason;
    }

    @JsonIgnore
    public CancelRequestPayment withDenyReason(Reason denyReason) {
        this.denyReason = denyReason;
        return this;
    }

    public Reason getCompleteReason() {
        return completeReason;
    }

    @SuppressWarnings("unused")
    public void setCompleteReason(Reason completeReason) {
        this.completeReason = completeReason;
    }

    @JsonIgnore
    public CancelRequestPayment withCompleteReason(Reason completeReason) {
        this.completeReason = completeReason;
        return this;
    }

    public Long getRequestCompleteAt() {
        return requestCompleteAt;
    }

    @SuppressWarnings("unused")
    public void setRequestCompleteAt(Long requestCompleteAt) {
        this.requestCompleteAt = requestCompleteAt;
    }

    @JsonIgnore
    public CancelRequestPayment withRequestCompleteAt(Long requestCompleteAt) {
        this.requestCompleteAt = requestCompleteAt;
        return this;
    }





    /**
     * Android uses this to rebuild the object from a Parcel; createFromParcel goes through the
     * protected Parcel constructor below.
     */
    public static final Parcelable.Creator<CancelRequestPayment> CREATOR = new Parcelable.Creator<CancelRequestPayment>() {
        public CancelRequestPayment createFromParcel(Parcel in) {
            return new CancelRequestPayment(in);
        }

        public CancelRequestPayment[] newArray(int size) {
            return new CancelRequestPayment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first because the Parcel constructor calls super(in)
        // before reading; the four writes here must stay in the same order as the four reads.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.reason, 0);
        dest.writeParcelable(this.denyReason, 0);
        dest.writeParcelable(this.completeReason, 0);
        // writeValue is used instead of writeLong so that a null timestamp survives the round
        // trip; readValue returns it as an Object that is cast back to Long.
        dest.writeValue(this.requestCompleteAt);
    }

    protected CancelRequestPayment(Parcel in) {
        super(in);
        this.reason = in.readParcelable(Reason.class.getClassLoader());
        this.denyReason = in.readParcelable(Reason.class.getClassLoader());
        this.completeReason = in.readParcelable(Reason.class.getClassLoader());
        this.requestCompleteAt = (Long) in.readValue(Long.class.getClassLoader());
    }
}
