/*
 * Naver Pay virtual-account deposit result, adding nothing to its parent.
 */
package me.velmevex.library.thirdparty.naverpay.entity;

import me.velmevex.library.entity.commerce.pg.VBankDepositPGResult;

public class NaverPayDeposit extends VBankDepositPGResult {

}
