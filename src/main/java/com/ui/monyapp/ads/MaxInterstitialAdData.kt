/*
 * Wraps a MAX interstitial ad with its unit ID, type, network and precision, plus list lookups.
 */
package com.ui.monyapp.ads

import com.applovin.mediation.ads.MaxInterstitialAd

data class MaxInterstitialAdData(
    val unitId: String = "",
    val type: AdType = AdType.AD_TYPE_DEFAULT,
    var adNetwork: String? = null,
    var precision: String? = null,
    val maxInterstitialAd: MaxInterstitialAd,
)

/**
 * A null unitId never matches, since every entry's unitId is non-null; with duplicates, the first
 * in list order wins.
 */
fun List<MaxInterstitialAdData>.getByUnitIdOrNull(unitId: String?): MaxInterstitialAdData? {
    return this.firstOrNull { it.unitId == unitId }
}

fun List<MaxInterstitialAdData>.getByAdTypeOrNull(adType: AdType): MaxInterstitialAdData? {
    return this.firstOrNull { it.type == adType }
}
