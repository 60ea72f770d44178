/*
 * Extends the virtual-account result with one nullable integer, convertedPoint, for results read
 * with PayMethod ATM.
 */
package me.velmevex.library.entity.commerce.pg;

public class ATMPGResult extends VBankPGResult {
    private Integer convertedPoint;

    public Integer getConvertedPoint() {
        return convertedPoint;
    }

    public void setConvertedPoint(Integer convertedPoint) {
        this.convertedPoint = convertedPoint;
    }
}
