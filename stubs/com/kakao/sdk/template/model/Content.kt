// Stand-in for the Kakao SDK (not served): the content block of a Kakao message template.
package com.kakao.sdk.template.model

data class Content(
    val title: String,
    val imageUrl: String,
    val link: Link,
    val description: String? = null
)
