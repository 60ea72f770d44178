/*
 * Holds card-specific result fields on top of the shared PGResult ones, and Jackson builds it when
 * the PayMethod property is CARD. Every value is kept as the raw string it arrived as, with no
 * parsing of the quota or the authorization date.
 */
package me.velmevex.library.entity.commerce.pg;

public class CardPGResult extends PGResult {
    private String CardNo;
    private String CardCode;
    private String CardName;
    private String CardQuota;
    private String AuthCode;
    private String AuthDate;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left refers to the field without needing this.
        CardNo = cardNo;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String cardName) {
        CardName = cardName;
    }

    public String getCardQuota() {
        return CardQuota;
    }

    public void setCardQuota(String cardQuota) {
        CardQuota = cardQuota;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getAuthDate() {
        return AuthDate;
    }

    public void setAuthDate(String authDate) {
        AuthDate = authDate;
    }
}
