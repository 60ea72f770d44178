// Stand-in for the Kakao SDK (not served): the price block of a Kakao commerce template.
package com.kakao.sdk.template.model

data class Commerce(
    val regularPrice: Int,
    val discountPrice: Int? = null,
    val discountRate: Int? = null,
    val productName: String? = null,
    val currencyUnit: String? = null,
    val currencyUnitPosition: Int? = null
)
