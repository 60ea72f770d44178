/*
 * Bundles three PaymentPrice values and three IDiscount lists, named ori, canceled and result,
 * plus a nullable isDoneRestoreDiscounts flag, so the data can be mapped by Jackson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, because a Parcel holds values in sequence with no names. CREATOR is the
 * entry Android uses to reach that constructor.
 */
package me.velmevex.library.entity.response.commerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.protocol.IDiscount;

/**
 * NON_NULL makes Jackson drop any field that is still null, so a partly filled result serializes
 * without the missing prices or lists.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelCalPrice implements Parcelable {

	private PaymentPrice oriPymentPrice;
	private PaymentPrice canceledPaymentPrice;
	private PaymentPrice resultPaymentPrice;
	private List<IDiscount> oriDiscounts;
	private List<IDiscount> canceledDiscounts;
	private List<IDiscount> resultDiscounts;
	private Boolean isDoneRestoreDiscounts;

	public CancelCalPrice() {
	}

	public PaymentPrice getOriPymentPrice() {
		return oriPymentPrice;
	}

	public void setOriPymentPrice(PaymentPrice oriPymentPrice) {
		this.oriPymentPrice = oriPymentPrice;
	}

	public PaymentPrice getCanceledPaymentPrice() {
		return canceledPaymentPrice;
	}

	public void setCanceledPaymentPrice(PaymentPrice canceledPaymentPrice) {
		this.canceledPaymentPrice = canceledPaymentPrice;
	}

	public PaymentPrice getResultPaymentPrice() {
		return resultPaymentPrice;
	}

	public void setResultPaymentPrice(PaymentPrice resultPaymentPrice) {
		this.resultPaymentPrice = resultPaymentPrice;
	}

	public List<IDiscount> getOriDiscounts() {
		return oriDiscounts;
	}

	public void setOriDiscounts(List<IDiscount> oriDiscounts) {
		this.oriDiscounts = oriDiscounts;
	}

	public List<IDiscount> getCanceledDiscounts() {
		return canceledDiscounts;
	}

	public void setCanceledDiscounts(List<IDiscount> canceledDiscounts) {
		this.canceledDiscounts = canceledDiscounts;
	}

	public List<IDiscount> getResultDiscounts() {
		return resultDiscounts;
	}

	public void setResultDiscounts(List<IDiscount> resultDiscounts) {
		this.resultDiscounts = resultDiscounts;
	}

	public Boolean getIsDoneRestoreDiscounts() {
		return isDoneRestoreDiscounts;
	}

	public void setIsDoneRestoreDiscounts(Boolean isDoneRestoreDiscounts) {
		this.isDoneRestoreDiscounts = isDoneRestoreDiscounts;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each price goes through writeParcelable, which records the class so readParcelable can
		// rebuild it with the PaymentPrice class loader; a null price is read back as null.
		dest.writeParcelable(this.oriPymentPrice, 0);
		dest.writeParcelable(this.canceledPaymentPrice, 0);
		dest.writeParcelable(this.resultPaymentPrice, 0);
		// writeList sends every element through Parcel's generic value writing, so each discount
		// must be of a kind Parcel can write, such as a Parcelable.
		dest.writeList(this.oriDiscounts);
		dest.writeList(this.canceledDiscounts);
		dest.writeList(this.resultDiscounts);
		dest.writeValue(this.isDoneRestoreDiscounts);
	}

	protected CancelCalPrice(Parcel in) {
		this.oriPymentPrice = in.readParcelable(PaymentPrice.class.getClassLoader());
		this.canceledPaymentPrice = in.readParcelable(PaymentPrice.class.getClassLoader());
		this.resultPaymentPrice = in.readParcelable(PaymentPrice.class.getClassLoader());
		// A fresh ArrayList is assigned before each readList fills it, so the three discount
		// fields are never null after unparceling.
		this.oriDiscounts = new ArrayList<IDiscount>();
		in.readList(this.oriDiscounts, IDiscount.class.getClassLoader());
		this.canceledDiscounts = new ArrayList<IDiscount>();
		in.readList(this.canceledDiscounts, IDiscount.class.getClassLoader());
		this.resultDiscounts = new ArrayList<IDiscount>();
		in.readList(this.resultDiscounts, IDiscount.class.getClassLoader());
		// readValue pairs with writeValue, so a null flag survives the round trip as null rather
		// than false.
		this.isDoneRestoreDiscounts = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	public static final Parcelable.Creator<CancelCalPrice> CREATOR = new Parcelable.Creator<CancelCalPrice>() {
		@Override
		public CancelCalPrice createFromParcel(Parcel source) {
			return new CancelCalPrice(source);
		}

		@Override
		public CancelCalPrice[] newArray(int size) {
			return new CancelCalPrice[size];
		}
	};
}
