/*
 * Keys allowed in the query maps passed to CJAdManager's list methods.
 */
package me.velmevex.library.thirdparty.cjad.entity.request.type;

public enum RequestCJAdsQuery {
    campaign_no,
    ads_no,
    sdate,
    edate
}
