/*
 * Holds a payment's amount breakdown: goods total, shipping total, discount total, the payable
 * sum, and points to be reserved. minus and sum combine another PaymentPrice into this one field
 * by field, in place, treating a missing Price as a new Price and missing points as 0. calSum
 * rebuilds the payable sum from the other three totals, and getPayPrice takes shipping back out of
 * it. The object can be parceled, but null points come back as 0.
 */
package me.velmevex.library.entity.commerce.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.util.Price;

/**
 * 결제금액
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentPrice implements Parcelable {
    // 상품 금액 합계
    private Price sumOfGoods;
    // 배송비 합계
    private Price sumOfShipmentFee;
    // 결제하려는 금액 (sumOfGoods + sumOfShipmentFee - sumOfDiscount)
    private Price sum;

    // 적용된 할인 금액
    private Price sumOfDiscount;

    // 적립되는 적립금
    private Integer sumOfReservedPoint;

    /**
     * All fields start as null; clone() builds on this constructor, and Jackson can use it to
     * create instances.
     */
    public PaymentPrice() {

    }

    /**
     * 상품 금액 합계
     *
     * @return 상품 금액 합계
     */
    public Price getSumOfGoods() {
        return sumOfGoods;
    }

    public void setSumOfGoods(Price sumOfGoods) {
        this.sumOfGoods = sumOfGoods;
    }

    @JsonIgnore
    public PaymentPrice withSumOfGoods(Price sumOfGoods) {
        this.sumOfGoods = sumOfGoods;
        return this;
    }

    /**
     * 배송비 합계
     *
     * @return 배송 금액 합계
     */
    public Price getSumOfShipmentFee() {
        return sumOfShipmentFee;
    }

    public void setSumOfShipmentFee(Price sumOfShipmentFee) {
        this.sumOfShipmentFee = sumOfShipmentFee;
    }

    @JsonIgnore
    public PaymentPrice withSumOfShipmentFee(Price sumOfShipmentFee) {
        this.sumOfShipmentFee = sumOfShipmentFee;
        return this;
    }

    /**
     * 결제하려는 금액 (sumOfGoods + sumOfShipmentFee - sumOfDiscount)
     *
     * @return 결제 금액 합계
     */
    public Price getSum() {
        return sum;
    }

    public void setSum(Price sum) {
        this.sum = sum;
    }

    @JsonIgnore
    public PaymentPrice withSum(Price sum) {
        this.sum = sum;
        return this;
    }

    /**
     * 할인 금액 합계
     *
     * @return 할인 금액 합계
     */
    public Price getSumOfDiscount() {
        return sumOfDiscount;
    }

    public void setSumOfDiscount(Price sumOfDiscount) {
        this.sumOfDiscount = sumOfDiscount;
    }

    @JsonIgnore
    public PaymentPrice withSumOfDiscount(Price sumOfDiscount) {
        this.sumOfDiscount = sumOfDiscount;
        return this;
    }

    /**
     * 적립금 합계
     *
     * @return 적립금 합계
     */
    public Integer getSumOfReservedPoint() {
        return sumOfReservedPoint;
    }

    public void setSumOfReservedPoint(Integer sumOfReservedPoint) {
        this.sumOfReservedPoint = sumOfReservedPoint;
    }

    @JsonIgnore
    public PaymentPrice withSumOfReservedPoint(Integer sumOfReservedPoint) {
        this.sumOfReservedPoint = sumOfReservedPoint;
        return this;
    }

    /**
     * Changes this object and returns it rather than making a new one; paymentPrice must not be
     * null, since its getters are called directly. A null Price field on this side is first
     * replaced by new Price() before the subtraction.
     */
    public PaymentPrice minus(PaymentPrice paymentPrice) {
        this.sumOfGoods = (this.sumOfGoods == null ? new Price() : this.sumOfGoods).minus(paymentPrice.getSumOfGoods());
        this.sumOfShipmentFee = (this.sumOfShipmentFee == null ? new Price() : this.sumOfShipmentFee).minus(paymentPrice.getSumOfShipmentFee());
        this.sumOfDiscount = (this.sumOfDiscount == null ? new Price() : this.sumOfDiscount).minus(paymentPrice.getSumOfDiscount());
        this.sum = (this.sum == null ? new Price() : this.sum).minus(paymentPrice.getSum());
        // A null count on either side counts as 0; for example, null minus 200 gives -200, and 500
        // minus null gives 500.
        this.sumOfReservedPoint = (this.sumOfReservedPoint == null ? 0 : this.sumOfReservedPoint) - (paymentPrice.getSumOfReservedPoint() == null ? 0 : paymentPrice.getSumOfReservedPoint());
        return this;
    }

    /**
     * The mirror of minus: it adds each field of paymentPrice into this object in place and
     * returns this.
     */
    public PaymentPrice sum(PaymentPrice paymentPrice) {
        this.sumOfGoods = (this.sumOfGoods == null ? new Price() : this.sumOfGoods).sum(paymentPrice.getSumOfGoods());
        this.sumOfShipmentFee = (this.sumOfShipmentFee == null ? new Price() : this.sumOfShipmentFee).sum(paymentPrice.getSumOfShipmentFee());
        this.sumOfDiscount = (this.sumOfDiscount == null ? new Price() : this.sumOfDiscount).sum(paymentPrice.getSumOfDiscount());
        this.sum = (this.sum == null ? new Price() : this.sum).sum(paymentPrice.getSum());
        // A null on either side counts as 0 here too, so 300 plus null stays 300.
        this.sumOfReservedPoint = (this.sumOfReservedPoint == null ? 0 : this.sumOfReservedPoint) + (paymentPrice.getSumOfReservedPoint() == null ? 0 : paymentPrice.getSumOfReservedPoint());
        return this;
    }

    /**
     * 결제금액을 내부 설정값을 이용하여 상품합계와 배송비 합계를 할인금액을 차감하여 결제금액을 새롭게 설정한다.
     */
    @JsonIgnore
    public void calSum() {
        // Works out shipping minus discount first, then adds goods; missing parts count as new
        // Price(0). For example, goods 10000, shipping 2500 and discount 1000 give 2500 - 1000 =
        // 1500, then 10000 + 1500 = 11500.
        this.setSum((this.getSumOfGoods() == null ? new Price(0) : this.getSumOfGoods())
                .sum((this.getSumOfShipmentFee() == null ? new Price(0) : this.getSumOfShipmentFee())
                        .minus((this.getSumOfDiscount() == null ? new Price(0) : this.getSumOfDiscount()))));
    }

    /**
     * 결제금액에서 배송비를 차감하여 순수 결제금액을 리턴한다.
     *
     * @return  순수 결제금액
     */
    @JsonIgnore
    public Price getPayPrice() {
        // Reads the stored sum as it is and does not call calSum first. For example, a sum of
        // 11500 and shipping of 2500 give 9000; a null on either side is read as new Price().
        return (this.sum == null ? new Price() : this.sum).minus(this.sumOfShipmentFee == null ? new Price() : this.sumOfShipmentFee);
    }

    @Override
    public PaymentPrice clone() {
        // A shallow copy: the new object shares the same Price instances. Because it never calls
        // super.clone(), it works without implementing Cloneable.
        return new PaymentPrice()
                .withSum(this.sum)
                .withSumOfDiscount(this.sumOfDiscount)
                .withSumOfGoods(this.sumOfGoods)
                .withSumOfReservedPoint(this.sumOfReservedPoint)
                .withSumOfShipmentFee(this.sumOfShipmentFee);
    }

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four Prices are written in this order, and the Parcel constructor must read them
        // back in the same order.
        dest.writeParcelable(this.sumOfGoods, 0);
        dest.writeParcelable(this.sumOfShipmentFee, 0);
        dest.writeParcelable(this.sumOfDiscount, 0);
        dest.writeParcelable(this.sum, 0);
        // A null point count is written as 0, so after unparceling this field is 0, not null.
        dest.writeInt(this.sumOfReservedPoint == null ? 0 : this.sumOfReservedPoint);
    }

    protected PaymentPrice(Parcel in) {
        this.sumOfGoods = in.readParcelable(Price.class.getClassLoader());
        this.sumOfShipmentFee = in.readParcelable(Price.class.getClassLoader());
        this.sumOfDiscount = in.readParcelable(Price.class.getClassLoader());
        this.sum = in.readParcelable(Price.class.getClassLoader());
        // readInt always yields a value, so an unparceled instance never has null points.
        this.sumOfReservedPoint = in.readInt();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentPrice> CREATOR = new Parcelable.Creator<PaymentPrice>() {
        public PaymentPrice createFromParcel(Parcel source) {
            return new PaymentPrice(source);
        }

        public PaymentPrice[] newArray(int size) {
            return new PaymentPrice[size];
        }
    };
}
