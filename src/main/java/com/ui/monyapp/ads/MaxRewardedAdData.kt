/*
 * Wraps a MAX rewarded ad with its unit ID, type, network and precision, plus list lookups.
 */
package com.ui.monyapp.ads

import com.applovin.mediation.ads.MaxRewardedAd

data class MaxRewardedAdData(
    val unitId: String = "",
    val type: AdType = AdType.AD_TYPE_DEFAULT,
    var adNetwork: String? = null,
    var precision: String? = null,
    val maxRewardedAd: MaxRewardedAd
)

fun List<MaxRewardedAdData>.getByUnitIdOrNull(unitId: String?): MaxRewardedAdData? {
    return this.firstOrNull { it.unitId == unitId }
}

/**
 * Only the first entry of a given type is ever returned here.
 */
fun List<MaxRewardedAdData>.getByAdTypeOrNull(adType: AdType): MaxRewardedAdData? {
    return this.firstOrNull { it.type == adType }
}
