/*
 * Adds the virtual-account number, bank name and expiry date as raw strings. Jackson builds it for
 * PayMethod VBANK, and ATMPGResult extends it, so ATM results carry the same three fields.
 */
package me.velmevex.library.entity.commerce.pg;

public class VBankPGResult extends PGResult {
    private String VbankNum;
    private String VbankBankName;
    private String VbankExpDate;

    public String getVbankExpDate() {
        return VbankExpDate;
    }

    public void setVbankExpDate(String vbankExpDate) {
        VbankExpDate = vbankExpDate;
    }

    public String getVbankBankName() {
        return VbankBankName;
    }

    public void setVbankBankName(String vbankBankName) {
        VbankBankName = vbankBankName;
    }

    public String getVbankNum() {
        return VbankNum;
    }

    public void setVbankNum(String vbankNum) {
        VbankNum = vbankNum;
    }
}
