/*
 * Carries virtual-account deposit details on top of PGResult's shared fields: account number, bank
 * name, authorization date, a financial code, the mall user, the depositor's input name, and three
 * Rcpt-prefixed fields. All of them are plain strings, stored and returned unchanged with no
 * parsing or validation.
 */
package me.velmevex.library.entity.commerce.pg;

public class VBankDepositPGResult extends PGResult {
    /**
     * This class uses VbankName, while VBankPGResult calls the same idea VbankBankName, and the
     * two classes share no fields beyond PGResult, so callers must use each class's own getter.
     */
    private String VbankNum;
    private String VbankName;
    private String AuthDate;
    private String FnCd;
    private String MallUserID;
    private String VbankInputName;
    /**
     * The three Rcpt fields are independent of one another, and none is derived from or checked
     * against another.
     */
    private String RcptTID;
    private String RcptType;
    private String RcptAuthCode;

    public String getMallUserID() {
        return MallUserID;
    }

    /**
     * The parameter differs from the field only in case, so the bare name assigns the field.
     */
    public void setMallUserID(String mallUserID) {
        MallUserID = mallUserID;
    }

    public String getAuthDate() {
        return AuthDate;
    }

    public void setAuthDate(String authDate) {
        AuthDate = authDate;
    }

    public String getVbankNum() {
        return VbankNum;
    }

    public void setVbankNum(String vbankNum) {
        VbankNum = vbankNum;
    }

    public String getVbankName() {
        return VbankName;
    }

    public void setVbankName(String vbankName) {
        VbankName = vbankName;
    }

    public String getFnCd() {
        return FnCd;
    }

    public void setFnCd(String fnCd) {
        FnCd = fnCd;
    }

    public String getVbankInputName() {
        return VbankInputName;
    }

    public void setVbankInputName(String vbankInputName) {
        VbankInputName = vbankInputName;
    }

    public String getRcptTID() {
        return RcptTID;
    }

    public void setRcptTID(String rcptTID) {
        RcptTID = rcptTID;
    }

    public String getRcptType() {
        return RcptType;
    }

    public void setRcptType(String rcptType) {
        RcptType = rcptType;
    }

    public String getRcptAuthCode() {
        return RcptAuthCode;
    }

    public void setRcptAuthCode(String rcptAuthCode) {
        RcptAuthCode = rcptAuthCode;
    }
}
