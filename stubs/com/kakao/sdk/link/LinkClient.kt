// Stand-in for the Kakao SDK (not served): builds a plain share intent to KakaoTalk from a commerce template.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import com.kakao.sdk.template.model.CommerceTemplate

class LinkClient private constructor() {

    /** No Kakao server is asked: the template's texts and link go into an ACTION_SEND intent for KakaoTalk. */
    fun defaultTemplate(
        context: Context,
        template: CommerceTemplate,
        callback: (linkResult: LinkResult?, error: Throwable?) -> Unit
    ) {
        // Buttons, image, description and prices are dropped, and the callback's error is always
        // null.
        val text = listOfNotNull(
            template.commerce.productName,
            template.content.title,
            template.content.link.mobileWebUrl ?: template.content.link.webUrl
        ).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .setPackage("com.kakao.talk")
            .putExtra(Intent.EXTRA_TEXT, text)
        callback(LinkResult(intent), null)
    }

    companion object {
        private val client by lazy { LinkClient() }

        fun getInstance(): LinkClient = client
    }
}
