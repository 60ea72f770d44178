/*
 * Adds a single string field, DstAddr, for results whose PayMethod is CELLPHONE.
 */
package me.velmevex.library.entity.commerce.pg;

public class CellPhonePGResult extends PGResult {
    private String DstAddr;

    public String getDstAddr() {
        return DstAddr;
    }

    public void setDstAddr(String dstAddr) {
        DstAddr = dstAddr;
    }
}
