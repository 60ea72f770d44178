// Stand-in for the Kakao SDK (not served): a link of a Kakao message template.
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null
)
