/*
 * Forms the abstract base for payment-gateway results, holding the fields every method shares and
 * driving polymorphic JSON mapping. On read, Jackson looks at the PayMethod property to pick one
 * of six concrete subclasses, and on write it emits that same name. Unknown incoming properties
 * are skipped, and null fields are left out of the output. Because the class is abstract, every
 * deserialized result is an instance of one of the listed subclasses.
 */
package me.velmevex.library.entity.commerce.pg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

import me.velmevex.library.thirdparty.naverpay.entity.NaverPayResult;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "PayMethod",
        use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
        // With Id.NAME, each name is matched against the PayMethod value, so an incoming CARD
        // yields CardPGResult; the six names are the same as the six PayMethod enum constants. ATM
        // maps to ATMPGResult, which itself extends VBankPGResult.
        @JsonSubTypes.Type(value = CardPGResult.class, name = "CARD"),
        @JsonSubTypes.Type(value = CellPhonePGResult.class, name = "CELLPHONE"),
        @JsonSubTypes.Type(value = VBankPGResult.class, name = "VBANK"),
        @JsonSubTypes.Type(value = ATMPGResult.class, name = "ATM"),
        @JsonSubTypes.Type(value = WithoutPGResult.class, name = "WITHOUT_PG"),
        @JsonSubTypes.Type(value = NaverPayResult.class, name = "NAVER_PAY")
})
public abstract class PGResult {
    // Holds the overall outcome, either OK or FAIL, and stays null until set.
    private PGResultType result;
    // Keeps the raw key-to-values map next to the parsed fields, where each key may carry several
    // string values.
    private Map<String, String[]> original;
    private PaymentFrom paymentFrom;

    private String MID;

    // The amount is kept as a string, and nothing here checks or converts it to a number.
    private String Amt;

    private String GoodsName;

    private String TID;

    private String Moid;

    private String BuyerName;
    private String BuyerEmail;
    private String BuyerTel;

    // A variable obscures a type of the same name, so inside this class a qualified name such as
    // PayMethod.CARD resolves through this field rather than the enum type.
    private PayMethod PayMethod;
    private String ResultCode;
    private String ResultMsg;
    private String MallReserved;
    private String EncryptData;
    private String EdiDate;
    private String TransType;

    public PayMethod getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        PayMethod = payMethod;
    }

    public String getMID() {
        return MID;
    }

    // Here the parameter has exactly the field's name, so this. is required, whereas the setters
    // whose parameters differ only in case assign the field directly.
    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getMoid() {
        return Moid;
    }

    public void setMoid(String moid) {
        Moid = moid;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public String getBuyerEmail() {
        return BuyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        BuyerEmail = buyerEmail;
    }

    public String getBuyerTel() {
        return BuyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        BuyerTel = buyerTel;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public String getMallReserved() {
        return MallReserved;
    }

    public void setMallReserved(String mallReserved) {
        MallReserved = mallReserved;
    }

    public PGResultType getResult() {
        return result;
    }

    public void setResult(PGResultType result) {
        this.result = result;
    }

    public Map<String, String[]> getOriginal() {
        return original;
    }

    public void setOriginal(Map<String, String[]> original) {
        this.original = original;
    }

    public PaymentFrom getPaymentFrom() {
        return paymentFrom;
    }

    public void setPaymentFrom(PaymentFrom paymentFrom) {
        this.paymentFrom = paymentFrom;
    }

    public String getEncryptData() {
        return EncryptData;
    }

    public void setEncryptData(String encryptData) {
        EncryptData = encryptData;
    }

    public String getEdiDate() {
        return EdiDate;
    }

    public void setEdiDate(String ediDate) {
        EdiDate = ediDate;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    // Only two states exist, and the result field holds null when neither has been assigned.
    public enum PGResultType {
        OK,
        FAIL;
    }
}
