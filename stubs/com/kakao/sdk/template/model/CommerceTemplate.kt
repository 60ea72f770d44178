// Stand-in for the Kakao SDK (not served): a Kakao commerce message template.
package com.kakao.sdk.template.model

data class CommerceTemplate(
    val content: Content,
    val commerce: Commerce,
    val buttons: List<Button>? = null
)
