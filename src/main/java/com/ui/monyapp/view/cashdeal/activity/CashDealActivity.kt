/*
 * Hosts a shop page in a WebView and turns the page's navigations into native actions. The page is
 * loaded by POST, with a body built by the view model from the access token passed in the
 * launching intent. Each URL the WebViewClient reports goes to handleScheme, which handles app
 * commands, order results, store links and intent URLs. A JavaScript bridge lets the page turn off
 * web-history back navigation and send analytics events. Whenever this activity is the task root,
 * leaving it by finish or back first starts MainActivity.
 */
package com.ui.monyapp.view.cashdeal.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nudge.core.extentions.isNotNullOrNotEmpty
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.ActivityCashDealBinding
import com.ui.monyapp.dialog.IspAlertDialogFragment
import com.ui.monyapp.extensions.limitToBrowsable
import com.ui.monyapp.postDataOf
import com.ui.monyapp.showSnack
import com.ui.monyapp.showToast
import com.ui.monyapp.toPair
import com.ui.monyapp.util.Share
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.cashdeal.CashDealBridge
import com.ui.monyapp.view.cashdeal.CashDealViewModel
import com.ui.monyapp.view.cashdeal.CashDealWebChromeClient
import com.ui.monyapp.view.cashdeal.CashDealWebViewClient
import com.ui.monyapp.view.main.MainActivity
import java.lang.reflect.Type
import java.net.URISyntaxException

class CashDealActivity : AppCompatActivity() {

    private val binding: ActivityCashDealBinding by lazy {
        ActivityCashDealBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<CashDealViewModel>()

    private var webChromeClient: CashDealWebChromeClient? = null

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity starts. Results are passed to webChromeClient, which is null until initWebView
     * assigns it.
     */
    private val fileChooseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            webChromeClient?.onActivityResult(result.resultCode, result.data)
        }

    /**
     * Set by the page through CashDealBridge. When false, back skips the web history and closes
     * the activity straight away.
     */
    private var isBackPressedEnable = true

    /**
     * If back is allowed and the WebView has history, it goes back one page. Otherwise it closes
     * the activity, first starting MainActivity when this is the only activity in the task.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isBackPressedEnable && binding.wvCashDeal.canGoBack()) {
                binding.wvCashDeal.goBack()
            } else {
                if (isTaskRoot) {
                    Intent(this@CashDealActivity, MainActivity::class.java).apply {
                        startActivity(this)
                    }
                }
                finish()
            }
        }
    }

    private val extraIsGoToDetailFromHome: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_GO_TO_DETAIL_FROM_HOME, false)

    private val extraUrl: String?
        get() = intent.getStringExtra(EXTRA_URL)

    private val initUrl: String
        get() = when {
            extraUrl.isNullOrEmpty() -> UrlUtils.CASH_DEAL_SHOP_URL
            extraIsGoToDetailFromHome -> UrlUtils.CASH_DEAL_SHOP_URL
            else -> extraUrl!!
        }

    /**
     * An empty string when the extra is missing, so postData always gets a non-null token.
     */
    private val accessToken: String
        get() = intent.getStringExtra(ACCESS_TOKEN) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWebView()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        checkGoToCashDealDetail()
    }

    private fun initWebView() {
        binding.wvCashDeal.apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                displayZoomControls = false

                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true

                textZoom = 100
                mediaPlaybackRequiresUserGesture = false
            }

            // The client hands each URL to handleScheme. The returned Boolean says whether the
            // activity took the URL.
            webViewClient = CashDealWebViewClient() { url -> handleScheme(url) }

            // Kept on the activity as well so file chooser results can be forwarded to it
            CashDealWebChromeClient(this@CashDealActivity, fileChooseLauncher).also {
                this@CashDealActivity.webChromeClient = it
                // Inside apply, the unqualified name resolves to the WebView's own property, so
                // this line installs the client on the view. The line above stores it on the
                // activity.
                webChromeClient = it
            }

            // The page reaches this object as a global under WEB_VIEW_BRIDGE_NAME. The lambdas
            // update back handling and forward analytics events.
            addJavascriptInterface(CashDealBridge(
                isBackPressedEnabled = { staus -> isBackPressedEnable = staus },
                sendFirebaseEvent = { name, params -> sendFirebaseEvent(name, params) }
            ), WEB_VIEW_BRIDGE_NAME)

            // Runs before the back callback is registered and before the detail check in onCreate,
            // so the shop page is always the bottom page.
            postUrl(initUrl, postData)
        }
    }

    private fun checkGoToCashDealDetail() {
        if (extraIsGoToDetailFromHome && extraUrl.isNotNullOrNotEmpty()) {
            startActivity(getIntent(this, extraUrl, accessToken, false))
        }
    }

    /**
     * A getter, so every postUrl call builds a fresh body from the current token and view model.
     */
    private val postData
        get() = postDataOf(
            viewModel.getWebViewParam(accessToken).toPair()
        )

    /**
     * params must be a JSON object with string values. For example, '{"item":"a"}' gives the map
     * item→a. Malformed JSON makes Gson throw.
     */
    fun sendFirebaseEvent(name: String, params: String) {
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        val map = Gson().fromJson<Map<String, String>>(params, type)
        UnpaApp.firebase(name, map)
    }

    fun handleScheme(url: String): Boolean {
        Log.d(LOG_TAG, "handleScheme : $url")

        when {
            url.startsWith("cwapp://") -> {
                val uri = Uri.parse(url)
                val queryNames = uri.queryParameterNames
                when {
                    queryNames.contains("applink") -> {
                        when (uri.getQueryParameter("applink")) {
                            "goToHome" -> {
                                Intent(this, MainActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    startActivity(this)
                                }
                            }

                            "goToGroupBuyingHome" -> {
                                // Passing no URL makes initUrl fall back to the shop URL. The
                                // flags clear the current task, so the new instance becomes its
                                // only activity.
                                getIntent(this, null, accessToken).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(this)
                                }
                            }

                            "webBack" -> {
                                moveToBack()
                            }

                            "webClose" -> {
                                finish()
                            }
                        }

                    }

                    // The token is only passed on when the target host matches the shop URL's
                    // host. Any other site gets an empty token. A missing parameter gives "",
                    // which again loads the shop URL.
                    queryNames.contains("openweb") -> {
                        val webUrl = uri.getQueryParameter("openweb") ?: ""
                        getIntent(
                            this,
                            webUrl,
                            if (Uri.parse(webUrl).host == Uri.parse(UrlUtils.CASH_DEAL_SHOP_URL).host) accessToken else ""
                        ).apply {
                            startActivity(this)
                        }
                    }

                    queryNames.contains("openbrowser") -> {
                        try {
                            // Flag 0 parses the parameter as a plain URI rather than an intent:
                            // URI. A missing browser shows a toast. A bad URI is only printed.
                            startActivity(Intent.parseUri(uri.getQueryParameter("openbrowser"), 0).limitToBrowsable())
                        } catch (e: ActivityNotFoundException) {
                            showToast(getString(R.string.common_app_require_install))
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }

                    queryNames.contains("shareType") -> {
                        shareCashDealSNS(uri)
                    }
                }
            }

            // Checked before the generic intent schemes, so order-result URLs never reach
            // moveToIntent.
            url.startsWith(UrlUtils.CASH_DEAL_ORDER_COMPLETED_URL) -> {
                orderCompleted(url)
            }

            url.contains("play.app.goo.gl") -> {
                moveToDownloadApp(url)
            }

            // Covers intent: URIs and the nidlogin and ispmobile app schemes. Each is handed to
            // moveToIntent.
            url.startsWith("intent") || url.startsWith("nidlogin") || url.startsWith("ispmobile") -> {
                moveToIntent(url)
            }

            else -> return false
        }

        return true
    }

    /**
     * Every text parameter defaults to "". For "common" and "message", title, description and link
     * are joined on separate lines. An unknown or missing shareType does nothing.
     */
    private fun shareCashDealSNS(uri: Uri) {
        val share = Share(this)
        val shortlink = uri.getQueryParameter("shortLink") ?: ""
        val title = uri.getQueryParameter("setTitle") ?: ""
        val description = uri.getQueryParameter("setDescription") ?: ""
        val shareType = uri.getQueryParameter("shareType")

        when (shareType) {
            "common" -> share.toEtcIntentText("$title\n$description\n$shortlink")
            "kakao" -> {
                val productName = uri.getQueryParameter("productName") ?: ""
                val discountSalePrice = uri.getQueryParameter("discountSalePrice") ?: ""
                val salePrice = uri.getQueryParameter("salePrice") ?: ""
                val discountRate = uri.getQueryParameter("discountRate") ?: ""
                val imageUrl = uri.getQueryParameter("setImageUrl") ?: ""

                share.toCommerceKakaoLink(
                    productName,
                    discountSalePrice,
                    salePrice,
                    discountRate,
                    description,
                    imageUrl,
                    getString(R.string.cash_deal_purchase),
                    shortlink
                )
            }
            "message" -> share.toSMSIntentText("$title\n$description\n$shortlink")
            "linkCopy" -> {
                val msg = getString(R.string.cash_deal_product_link_copy_message)
                share.toLinkCopy(shortlink, msg)
            }
        }
    }

    /**
     * Unlike the back callback, this ignores isBackPressedEnable.
     */
    private fun moveToBack() {
        if (binding.wvCashDeal.canGoBack()) {
            binding.wvCashDeal.goBack()
        } else {
            finish()
        }
    }

    /**
     * Both success and failure post the same URL again with a fresh postData; failure only adds a
     * log line. Only a missing result shows the snackbar and loads nothing.
     */
    private fun orderCompleted(url: String) {
        val uri = Uri.parse(url)
        uri.getQueryParameter("result")?.let { result ->
            when (result) {
                "SUCCESS" -> {
                    binding.wvCashDeal.postUrl(url, postData)
                }
                else -> {
                    binding.wvCashDeal.postUrl(url, postData)
                    Log.e("CashDealActivity", "결제 실패 ${uri.getQueryParameter("message")}")
                }
            }
        } ?: run {
            showSnack(binding.root) { getString(R.string.cash_deal_payment_failed) }
            Log.e("CashDealActivity", "결제 실패(result is null)")
        }
    }

    private fun moveToDownloadApp(url: String) {
        val id = Uri.parse(url).getQueryParameter("link")
        if (id.isNullOrEmpty()) {
            Log.e("CashDealActivity", "Invalid id($id)")
            return
        }

        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${id}")).apply {
            startActivity(this)
        }
    }

    private fun moveToIntent(url: String) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val intentUri = Intent(Intent.ACTION_VIEW)
            intentUri.data = Uri.parse(intent.dataString)
            startActivity(intentUri)
        } catch (e: Exception) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                val intentUri = Intent(Intent.ACTION_VIEW)
                intentUri.data = Uri.parse("market://details?id=${intent.getPackage()}")
                startActivity(intentUri)
            } catch (ex: ActivityNotFoundException) {
                if (url.startsWith("ispmobile://")) {
                    showISPDownloadRecommendDialog()
                }
            }
        }
    }

    private fun showISPDownloadRecommendDialog() {
        IspAlertDialogFragment.newInstance().apply {
            setOnClickListener(object : IspAlertDialogFragment.OnClickListener {
                override fun onPositiveClick() {
                    // Loads the download page inside this WebView rather than in a browser.
                    binding.wvCashDeal.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp")
                }

                override fun onNegativeClick() {}
            })
            show(this@CashDealActivity.supportFragmentManager, "IspAlertDialogFragment")
        }
    }

    /**
     * Every exit path goes through here, including webClose, moveToBack and the back callback. A
     * root instance therefore always starts MainActivity before it closes.
     */
    override fun finish() {
        if (isTaskRoot) {
            Intent(this, MainActivity::class.java).apply {
                startActivity(this)
            }
        }
        super.finish()
    }

    companion object {
        private const val LOG_TAG = "CASHDEAL-LOG"

        private const val EXTRA_IS_GO_TO_DETAIL_FROM_HOME = "EXTRA_IS_GO_TO_DETAIL_FROM_HOME"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val WEB_VIEW_BRIDGE_NAME = "__CASHWALK_APP__"

        /**
         * A null url means initUrl loads the shop URL. isGoToDetailFromHome makes the new instance
         * load the shop first and then open url as a second instance.
         */
        fun getIntent(
            context: Context,
            url: String? = null,
            token: String,
            isGoToDetailFromHome: Boolean = false
        ) = Intent(context, CashDealActivity::class.java).apply {
            putExtra(EXTRA_URL, url)
            putExtra(ACCESS_TOKEN, token)
            putExtra(EXTRA_IS_GO_TO_DETAIL_FROM_HOME, isGoToDetailFromHome)
        }

    }
}
