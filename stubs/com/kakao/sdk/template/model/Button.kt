// Stand-in for the Kakao SDK (not served): a button of a Kakao message template.
package com.kakao.sdk.template.model

data class Button(
    val title: String,
    val link: Link
)
