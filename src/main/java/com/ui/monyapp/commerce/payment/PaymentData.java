/*
 * Carries a payment request's order, buyer and amount fields, plus optional non-member order
 * fields, between Android components as a Parcelable. Amount and count are kept as decimal strings
 * built from ints, and the payment method is kept as an enum whose name is written to the parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so a
 * field added to one must be added at the same place in the other. getPaymentMethodString turns
 * the enum into a string code.
 */
package com.ui.monyapp.commerce.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentData implements Parcelable {

    // 주문번호
    private String moid = null;

    // 상품명
    private String goodsName = null;

    // 가맹점 아이디
    private String mallId = null;

    // 구매 수량
    private String goodsCount = null;

    // 구매자 이름
    private String buyerName = null;

    // 구매자 전화번호
    private String buyerTel = null;

    // 구매자 이메일 주소
    private String buyerEmail = null;

    // 결제 수단
    private PaymentControlManager.PaymentMethodType paymentMethod = null;

    // 결제요청 금액
    private String amt = null;

    // 상점 예비 필드
    private String mallReserved = null;

    // 구매자 주소
    private String buyerAddr = null;

    // 가상계좌 입금 만료일
    private String vbankExpDate = null;

    // 확장 작업
    // ==================================================
    // ● 비회원주문용
    // 일반/카드/휴대폰/가상계좌유저 주문시 추가 파라미터
    private boolean isAnonymousMode = false;
    private String anonymousUserName = null;
    private String anonymousPassword = null;
    private String anonymousPhoneNumber = null;
    // ==================================================

    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        // Rebuilds an instance through the Parcel constructor, which reads the fields back in
        // write order.
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in);
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };

    public PaymentData() {

    }

    protected PaymentData(Parcel in) {

        // The order is goodsCount, moid, buyerName, buyerTel, buyerEmail, method, amt, goodsName,
        // mallId, buyerAddr, mallReserved, vbankExpDate, the non-member flag, then the three
        // non-member strings. Reads are by position, so a swapped pair would silently put values
        // in the wrong fields.
        this.goodsCount = in.readString();

        this.moid = in.readString();

        this.buyerName = in.readString();

        this.buyerTel = in.readString();

        this.buyerEmail = in.readString();

        try {

            // A null method is written as an empty string, so valueOf throws here and the field
            // comes back null; an unknown name also ends up null.
            this.paymentMethod = PaymentControlManager.PaymentMethodType.valueOf(in.readString());
        } catch (Exception e) {

            this.paymentMethod = null;
        }

        this.amt = in.readString();

        this.goodsName = in.readString();

        this.mallId = in.readString();

        this.buyerAddr = in.readString();

        this.mallReserved = in.readString();

        this.vbankExpDate = in.readString();

        // 비회원주문용
        this.isAnonymousMode = (in.readByte() != 0);
        // The flag before these strings was written as byte 1 or 0; any nonzero byte reads as
        // true.
        this.anonymousUserName = in.readString();
        this.anonymousPassword = in.readString();
        this.anonymousPhoneNumber = in.readString();
    }


    public void setMoid(String moid) {
        this.moid = moid;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Stored as plain digits, so 15000 becomes "15000" with no grouping separators.
     */
    public void setAmt(int amt) {
        this.amt = String.format("%d", amt);
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    /**
     * Same format as the amount; for example 2 becomes "2".
     */
    public void setGoodsCount(int goodsCount) {
        this.goodsCount = String.format("%d", goodsCount);
    }

    public void setPaymentMethodType(PaymentControlManager.PaymentMethodType paymentMethodType) {
        this.paymentMethod = paymentMethodType;
    }

    public void setBuyerAddr(String buyerAddr) {
        this.buyerAddr = buyerAddr;
    }

    public String getAmt() {
        return this.amt;
    }

    public String getBuyerEmail() {
        return this.buyerEmail;
    }

    public String getBuyerName() {
        return this.buyerName;
    }

    public String getBuyerTel() {
        return this.buyerTel;
    }

    public String getGoodsCount() {
        return this.goodsCount;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getMallId() {
        return this.mallId;
    }
    public String getMoid() {
        return this.moid;
    }

    public PaymentControlManager.PaymentMethodType getPaymentMethod() {
        return this.paymentMethod;
    }

    /**
     * CREDIT_CARD maps to "CARD", VBANKING and ATM_VBRANKING both map to "VBANK", and MOBILE maps
     * to "CELLPHONE"; any other value, or null, gives null.
     */
    public String getPaymentMethodString() {

        if (PaymentControlManager.PaymentMethodType.CREDIT_CARD.equals(this.paymentMethod)) {

            return "CARD";
        } else if (PaymentControlManager.PaymentMethodType.VBANKING.equals(this.paymentMethod)) {

            return "VBANK";
        } else if (PaymentControlManager.PaymentMethodType.MOBILE.equals(this.paymentMethod)) {

            return "CELLPHONE";
        } else if (PaymentControlManager.PaymentMethodType.ATM_VBRANKING.equals(this.paymentMethod)) {

            return "VBANK";
        }

        return null;
    }

    public void setMallReserved(String mallReserved) {
        this.mallReserved = mallReserved;
    }

    public String getMallReserved() {
        return this.mallReserved;
    }

    public String getBuyerAddr() {
        return this.buyerAddr;
    }

    public void setVbankExpDate(String vbankExpDate) {
        this.vbankExpDate = vbankExpDate;
    }

    public String getVbankExpDate() {
        return this.vbankExpDate;
    }

    // 비회원 주문용
    // ======================================================================
    public void setAnonymousMode(boolean anonymousMode) {
        this.isAnonymousMode = anonymousMode;
    }
    public boolean isAnonymousMode() {
        return this.isAnonymousMode;
    }

    public void setAnonymousUserName(String anonymousUserName) {
        this.anonymousUserName = anonymousUserName;
    }
    public String getAnonymousUserName() {
        return this.anonymousUserName;
    }

    public void setAnonymousPassword(String anonymousPassword) {
        this.anonymousPassword = anonymousPassword;
    }
    public String getAnonymousPassword() {
        return this.anonymousPassword;
    }

    public void setAnonymousPhoneNumber(String anonymousPhoneNumber) {
        this.anonymousPhoneNumber = anonymousPhoneNumber;
    }
    public String getAnonymousPhoneNumber() {
        return this.anonymousPhoneNumber;
    }
    // ======================================================================

    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order here defines the read order of the Parcel constructor; flags are not used.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.goodsCount);

        dest.writeString(this.moid);

        dest.writeString( this.buyerName);

        dest.writeString(this.buyerTel);

        dest.writeString(this.buyerEmail);

        // An empty string stands for no method, which the reader turns back into null.
        dest.writeString( (this.paymentMethod != null) ? this.paymentMethod.name() : "");

        dest.writeString(this.amt);

        dest.writeString(this.goodsName);

        dest.writeString(this.mallId);

        dest.writeString(this.buyerAddr);

        dest.writeString(this.mallReserved);

        dest.writeString(this.vbankExpDate);

        // 비회원
        dest.writeByte((byte) (this.isAnonymousMode ? 1 : 0));
        // The non-member strings are written even when the flag is false, so the parcel layout
        // stays fixed.
        dest.writeString(this.anonymousUserName);
        dest.writeString(this.anonymousPassword);
        dest.writeString(this.anonymousPhoneNumber);
    }
}
