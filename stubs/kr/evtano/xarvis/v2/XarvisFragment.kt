// Stand-in for the Xarvis offerwall SDK's screen (not served): a WebView on the offerwall URL with the media's settings.
package kr.evtano.xarvis.v2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import kr.evtano.xarvis.OfferwallUrl
import kr.evtano.xarvis.v2.common.data.Setting

class XarvisFragment : Fragment() {
    private var setting: Setting? = null
    private var queryParams: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(OfferwallUrl.buildUrl(settingQuery(), false))
        return webView
    }

    private fun settingQuery(): String? {
        val params = setting?.let {
            Uri.Builder()
                .appendQueryParameter("mediaUUID", it.mediaUUID)
                .appendQueryParameter("inviteCode", it.inviteCode)
                .appendQueryParameter("adId", it.ad_id)
                .appendQueryParameter("ga", it.ga)
                .appendQueryParameter("headerCode", it.headerCode)
                .appendQueryParameter("sdkVersion", it.sdkVersion)
                .build().encodedQuery
        }
        return listOfNotNull(params, queryParams).joinToString("&").ifEmpty { null }
    }

    companion object {
        fun getInstance(setting: Setting, queryParams: String?): XarvisFragment = XarvisFragment().apply {
            this.setting = setting
            this.queryParams = queryParams
        }
    }
}
