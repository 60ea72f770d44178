/*
 * Declares five constants whose name() strings match these identifiers exactly, case included.
 */
package me.velmevex.library.sns.plussaleinfo.request.type;

public enum RequestQuerySaleInfos {
    limit,
    cursor,
    brandUuid,
    exceptUuid,
    isAll
}
