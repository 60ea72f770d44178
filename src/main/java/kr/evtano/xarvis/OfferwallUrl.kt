/*
 * Builds the offerwall URL. debugMode picks the base host, and the showModal flag and the caller's
 * query text are appended as a query string.
 */
package kr.evtano.xarvis

object OfferwallUrl {
    var debugMode: Boolean = false

    fun buildUrl(queryParams: String?, showModal: Boolean): String {
        val baseUrl = if (debugMode) "https://webview.offerwall-dev.example/offerwall" else "https://web.offerwall.example/offerwall"
        val urlBuilder = StringBuilder(baseUrl)

        val params = mutableListOf<String>()

        if (showModal) {
            params.add("showModal=true")
        }

        // The text is appended as-is, without encoding. For example, showModal true with "a=1"
        // gives base?showModal=true&a=1.
        queryParams?.let { params.add(it) }

        // 파라미터가 있는 경우 쿼리 문자열 생성
        if (params.isNotEmpty()) {
            urlBuilder.append("?")
            urlBuilder.append(params.joinToString("&"))
        }

        return urlBuilder.toString()
    }

}
