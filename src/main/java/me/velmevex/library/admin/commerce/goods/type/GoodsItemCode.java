/*
 * Ties each item kind to a fixed integer, read back through getCodeNumber; for example, cosmetic
 * gives 18.
 */
package me.velmevex.library.admin.commerce.goods.type;

public enum  GoodsItemCode {
    cosmetic(18),
    homeAppliance(8),
    etc(38);

    private final int codeNumber;

    private GoodsItemCode(int codeNumber) {
        this.codeNumber = codeNumber;
    }

    public int getCodeNumber() {
        return codeNumber;
    }
}
