/*
 * Hosts a live-broadcast page in a WebView, times how long the user watches with a circular
 * progress control, and returns a reward outcome to the caller. The start intent's extras are
 * copied into the view model, and the page loads only when a URL and an id are present.
 * Page-finish, scheme and SSL callbacks from the WebView client route into this activity. Quit,
 * back and window-close all call the view model's end check, and the activity reacts only to what
 * the view model's flows emit. isUrlLoadInit and isTryOutExit are shared flags that gate link
 * handling, lifecycle timing and the one-shot exit request.
 */
package com.ui.monyapp.view.livebroadcast

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.nudge.core.extentions.gone
import com.nudge.view.CircleCountControl
import com.ui.monyapp.R
import com.ui.monyapp.showSnack
import com.ui.monyapp.showToast
import com.ui.monyapp.databinding.ActivityLivebroadcastBinding
import com.ui.monyapp.dialog.CommonDialogFragment
import com.ui.monyapp.extensions.limitToBrowsable
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.util.CommonUtils

import java.net.URISyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kr.co.diordna.simplesharedpreferences.SSP

import org.joda.time.DateTime
import org.joda.time.Interval

class LiveBroadcastActivity : AppCompatActivity() {
    companion object {
        //external
        const val GS_SHOP_LIVE_BASE_URL = "https://m.gsshop.com/shop/section/mobilelive/webplayer"
        const val GS_SHOP_LIVE_DYNAMIC_LONG_URL = "https://gsshop.airbridge.io/home"
        const val GS_SHOP_LIVE_FINISH_BASE_URL = "https://m.gsshop.com/section/mobilelive"
        private const val NAVIEN_LIVE_LOGIN_LINK = "https://member.navienhouse.com/member/login"

        /**
         * Builds the launch intent. The date string is later parsed by Joda DateTime, so it must
         * be in a format that constructor accepts.
         */
        fun getLiveBroadcastIntent(
            context: Context,
            broadcastId: String,
            broadcastUrl: String,
            token: String,
            startDate: String,
        ) = Intent(context, LiveBroadcastActivity::class.java).apply {
            putExtra(EXTRA_BROADCAST_API_TOKEN, token)
            putExtra(EXTRA_BROADCAST_ID, broadcastId)
            putExtra(EXTRA_BROADCAST_URL, broadcastUrl)
            putExtra(EXTRA_BROADCAST_DATE, startDate)
        }

        const val EXTRA_BROADCAST_ID = "EXTRA_BROADCAST_ID"
        private const val EXTRA_BROADCAST_URL = "EXTRA_BROADCAST_URL"
        const val EXTRA_BROADCAST_API_TOKEN = "EXTRA_BROADCAST_API_TOKEN"
        private const val EXTRA_BROADCAST_DATE = "EXTRA_BROADCAST_DATE"

        //result-extra
        const val EXTRA_LIVE_BROADCAST_ID = "EXTRA_LIVE_BROADCAST_ID"
        const val EXTRA_LIVE_BROADCAST_REWARD_TYPE = "EXTRA_LIVE_BROADCAST_REWARD_TYPE"
        const val EXTRA_LIVE_BROADCAST_REWARD_POINT = "EXTRA_LIVE_BROADCAST_REWARD_POINT"
    }

    enum class BroadCastRewardType {
        NOT_END,//진행중
        END,//종료
        DEPLETION,//소진
        ALREADY,//리워드 수령 중복
        POINT,//리워드 성공
        NOT_ENOUGH_WATCH//중간 퇴장(시청기록 제출)

        ;

        companion object {
            /**
             * Any positive point count means success, so 150 gives POINT; zero or a negative count
             * gives DEPLETION.
             */
            fun fromPoint(point: Int): BroadCastRewardType {
                return if (point > 0) POINT else DEPLETION
            }
        }
    }

    private val viewModel by viewModels<LiveBroadcastViewModel>()
    internal lateinit var binding: ActivityLivebroadcastBinding

    /**
     * Length in seconds of the window after a page finishes during which new http navigations
     * still count as redirects. It defaults to 5 when no preference is stored and is multiplied by
     * 1000 where it is used.
     */
    private val redirectionCheckTime by lazy {
        SSP.getLong("PREF_BROADCAST_REDIRECTION_TIME", 5L)
    }
    /**
     * Used only to format the amount shown in the exit dialog. It is narrowed with toInt there.
     */
    private val rewardMaxCash by lazy {
        SSP.getLong("PREF_BROADCAST_MAX_CASH", 10000L)
    }

    /**
     * Live-player URL saved in onPause and reloaded in onResume. Nothing clears it, so every
     * resume after it is set reloads it.
     */
    private var gsShopUrl: String? = null

    /**
     * Last URL reported by onPageFinished, so the same URL finishing again does not restart the
     * redirect timer or the reward check.
     */
    private var tempUrl = ""
    /**
     * Zero means no early http navigation has been recorded yet. handleScheme compares against it
     * while isUrlLoadInit is false.
     */
    private var firstUrlLoadingTime = 0L

    private var isUrlLoadInit = false //초기 url 로딩 후 리다이렉션 확인 시간이 지났는지 여부.
    internal var isTryOutExit = false //퇴장 시도 여부(퇴장 시도 중이면 중복 실행 금지)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLivebroadcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initExtras()
        initViews()
        initObserve()
        initWebView()

        loadWebView()
    }

    //초기 로딩이 끝났고 퇴장 시도 중이 아니면 progressBar 시작 시간 초기화
    //보관된 gsshop url 이 있으면 다시 로딩
    override fun onResume() {
        super.onResume()

        // Resetting the start time while the exit check is pending would disturb the elapsed time
        // already sent with the exit request.
        if (isUrlLoadInit && !isTryOutExit)
            binding.ccvProgressBar.initStartTime()

        binding.wvContent.onResume()

        gsShopUrl?.let {
            binding.wvContent.loadUrl(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // The elapsed time goes to the view model on every pause, so leaving the app still records
        // viewing time.
        if (!isTryOutExit) { // 퇴장 중이면 TryOutExit 에서 호출 되므로 생략
            lifecycleScope.launch {
                val time = binding.ccvProgressBar.getElapsedTime()
                viewModel.updateLiveViewTime(time)
            }
        }

        binding.wvContent.apply {
            onPause()
            val currentUrl = this.url
            if (currentUrl?.startsWith(GS_SHOP_LIVE_BASE_URL) == true) {
                // Within the initial redirect window, the current URL may be an intermediate
                // redirect, so the original broadcast URL is kept instead.
                gsShopUrl = if (!isUrlLoadInit) {
                    viewModel.url
                } else {
                    currentUrl
                }
                // Unloads the player page so its playback ends while paused. onResume puts the
                // saved URL back.
                loadUrl("about:blank")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.wvContent.destroy()
    }

    private fun initViews() {
        with(binding) {
            // Quit, back and popup close all share this path, so the exit handling lives in one
            // place.
            ivQuit.setOnClickListener {
                viewModel.checkBroadcastEnded()
            }
        }

        initCircleCountView()
        initBackPressedCallback()
    }

    private fun initObserve() {
        viewModel.liveRewardState.flowWithLifecycle(lifecycle).onEach {
            // The pair holds the outcome type and a point count. NOT_ENOUGH_WATCH asks the user to
            // confirm leaving, NOT_END sends the exit request, and every other type ends the
            // screen with a result.
            when (it.first) {
                BroadCastRewardType.NOT_ENOUGH_WATCH -> {
                    showExitDialog()
                }

                BroadCastRewardType.NOT_END -> { // 다시 시청 체크
                    checkReward()
                }

                else -> { //reward
                    setResultAndFinished(it.first, it.second)
                }
            }

        }.launchIn(lifecycleScope)

        viewModel.isRewarded.flowWithLifecycle(lifecycle).onEach {
            // The pair is an already-rewarded flag and an optional watched time in millis. Already
            // rewarded only restarts timing. Otherwise the bar starts from the watched time, and a
            // null time leaves the bar untouched.
            if (it.first) {
                //progressBar 시작 시간 초기화
                binding.ccvProgressBar.initStartTime()
            } else {
                val second = it.second
                if (second != null) {
                    //progress Bar 시작
                    startProgressBar(viewTime = second)
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.error.flowWithLifecycle(lifecycle).onEach {
            CommonDialogFragment.showTwoButtonWithDescDialog(
                supportFragmentManager,
                getString(R.string.livebroadcast_ssl_error_message),
                getString(R.string.common_confirm),
                getString(R.string.common_cancel),
                {
                    // Retrying clears the exit flag so that a later quit can send a new exit
                    // request.
                    isTryOutExit = false
                    loadWebViewUrl(viewModel.url)
                    binding.ccvProgressBar.initStartTime()
                    it.dismiss()
                },
                {
                    finish()
                }
            )
        }.launchIn(lifecycleScope)
    }
    private fun checkReward(){
        // isTryOutExit makes this a one-shot: repeated NOT_END emissions send one request until
        // the exit dialog's keep-watching button or an error retry clears the flag.
        if (!isTryOutExit) {
            isTryOutExit = true
            // The elapsed time is read before pausing, and that value is what gets submitted.
            binding.ccvProgressBar.getElapsedTime().also{
                pauseProgress()
                viewModel.sendExitAndCheckRewardBroadcast(it)
            }
        }
    }

    private fun pauseProgress() {
        binding.ccvProgressBar.pause()
    }

    private fun setResultAndFinished(result: BroadCastRewardType, point: Int) {
        val intent = Intent()
        intent.putExtra(EXTRA_LIVE_BROADCAST_REWARD_TYPE, result.name)
        intent.putExtra(EXTRA_LIVE_BROADCAST_REWARD_POINT, point)
        intent.putExtra(EXTRA_LIVE_BROADCAST_ID, viewModel.broadcastId)

        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initWebView() {
        with(binding.wvContent) {
            with(settings) {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                domStorageEnabled = true
                displayZoomControls = false
                javaScriptCanOpenWindowsAutomatically = true
                textZoom = 100
                mediaPlaybackRequiresUserGesture = false
                setSupportZoom(true)
                defaultTextEncodingName = "UTF-8"
                databaseEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            // Scheme handling, page-finish tracking and SSL errors are delegated back to this
            // activity through these method references.
            webViewClient = LiveBroadcastWebViewClient(
                ::onPageFinished,
                ::handleScheme,
                ::onReceivedError
            )

            webChromeClient = object : WebChromeClient() {
                //앱이 연 방송 페이지의 호스트에만 허용
                override fun onPermissionRequest(request: PermissionRequest?) {
                    request?.let {
                        // Grants media and other permissions only when the requesting origin's
                        // host equals the host of the broadcast URL. Any other origin is denied,
                        // and a null request goes to the default handling.
                        if (request.origin?.host == Uri.parse(viewModel.url).host) request.grant(request.resources) else request.deny()
                    } ?: super.onPermissionRequest(request)
                }

                //새창 처리
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    // The popup gets a fresh WebView with a plain client. It is handed back
                    // through the transport message, which is assumed to be non-null.
                    val newWebView = WebView(this@LiveBroadcastActivity).apply {
                        webViewClient = WebViewClient()
                    }

                    val transport = resultMsg!!.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }

                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    // A page closing its window is treated like the user quitting.
                    viewModel.checkBroadcastEnded()
                }
            }
        }
    }

    private fun loadWebView() {
        with(binding.wvContent) {
            // Without the URL or broadcast id the screen finishes at once instead of showing an
            // empty page.
            if (viewModel.url.isNotEmpty() && viewModel.broadcastId
                    .isNotEmpty() && viewModel.startDate.toString().isNotEmpty()
            ) {
                loadUrl(viewModel.url)
            } else {
                finish()
            }
        }
    }

    internal fun onPageFinished(url: String) {
        // Each distinct URL restarts the redirect window and asks the view model to check rewards
        // with the current elapsed time.
        if (tempUrl != url) {
            tempUrl = url
            checkRedirectionLastUrl()

            val time = binding.ccvProgressBar.getElapsedTime()
            viewModel.initRewardCheck(time)
        }
    }

    private fun checkRedirectionLastUrl() {
        lifecycleScope.launch(Dispatchers.IO) {
            // With the default of 5, isUrlLoadInit turns true 5000 ms after a new page finishes.
            // Nothing here ever sets it back to false.
            delay(redirectionCheckTime * 1000)
            isUrlLoadInit = true
        }
    }

    internal fun onReceivedError(handler: SslErrorHandler?) {
        // If showing the dialog throws, the SSL request is still cancelled, so the load is never
        // left waiting. Confirming also cancels it, then reloads the original broadcast URL.
        runCatching {
            CommonDialogFragment.showTwoButtonWithDescDialog(
                supportFragmentManager,
                getString(R.string.livebroadcast_ssl_error_message),
                getString(R.string.common_confirm),
                getString(R.string.common_cancel),
                {
                    handler?.cancel()
                    loadWebViewUrl(viewModel.url)
                    it.dismiss()
                },
                {
                    finish()
                }
            )

        }.onFailure {
            handler?.cancel()
        }
    }

    //true : 직접 처리함, false : 처리하지 않음
    internal fun handleScheme(webView: WebView?, url: String, request: WebResourceRequest? = null): Boolean {
        //external app
        if (url.startsWith("intent:") || url.startsWith("gripshow:") || url.startsWith("market:")) {
            try {
                val intent = Intent.parseUri(url, 0).limitToBrowsable()
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showToast(
                    getString(R.string.common_app_require_install)
                )
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            return true
        }

        //coupang
        else if (url.startsWith("coupang:")) {
            // Only a user gesture may open this scheme. A missing request, as from the older
            // callback, is treated as allowed.
            request?.let {
                if (!it.hasGesture()) {
                    return true
                }
            }

            try {
                val intent = Intent.parseUri(url, 0)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When the target app is absent, its store listing is opened instead.
                val market = Uri.parse("market://details?id=com.coupang.mobile")
                startActivity(Intent(Intent.ACTION_VIEW, market))
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            return true
        }

        //href
        else if (url.startsWith("http")) {
            //gsshop dynamic link
            if (URLUtil.isValidUrl(url)) {
                if (url.startsWith(GS_SHOP_LIVE_DYNAMIC_LONG_URL)) {
                    val link = Uri.parse(url).query
                    link?.let {
                        if (URLUtil.isValidUrl(link)) {
                            loadWebViewUrl(link)
                            return true
                        }
                    }
                }
            }

            // Once the redirect window has passed, http links open in the external browser. The
            // one exception is the live-finish URL reached from the live player, which stays in
            // the WebView.
            if (isUrlLoadInit) {
                if (webView?.url?.startsWith(GS_SHOP_LIVE_BASE_URL) == true) { //m.gsshop + url check
                    if (url.startsWith(GS_SHOP_LIVE_FINISH_BASE_URL)) { //gsshop 라이브 종료 url 은 외부로 열지 않음
                        return false
                    }

                    binding.wvContent.apply {
                        launchExternalBrowserWithCheckedUrl(url, this)
                    }
                } else {
                    binding.wvContent.apply {
                        launchExternalBrowserWithCheckedUrl(url, this)
                    }
                }
            } else {
                // Before the window passes, each navigation within redirectionCheckTime of the
                // previous one loads in place and restarts the clock. With 5 s, navigations at 0 s
                // and 2 s stay inside, and one at 9 s opens externally.
                if (firstUrlLoadingTime == 0L) {
                    firstUrlLoadingTime = DateTime.now().millis
                    return false
                } else {
                    val timeDiff = Interval(DateTime(firstUrlLoadingTime), DateTime.now()).toDurationMillis()
                    if (timeDiff < redirectionCheckTime * 1000) {
                        firstUrlLoadingTime = DateTime.now().millis
                        return false
                    } else {
                        binding.wvContent.apply {
                            launchExternalBrowserWithCheckedUrl(url, this)
                        }
                    }
                }
            }

        }

        // 문자,메일
        else if (url.startsWith("mailto:") ||
            url.startsWith("sms:") || url.startsWith("smsto:") ||
            url.startsWith("mms:") || url.startsWith("mmsto:")
        ) {
            // Mail and message URIs go to a SENDTO intent and are reported as handled even if no
            // app is present.
            try {
                startActivity(Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse(url)
                })
            } catch (e: ActivityNotFoundException) {
                showToast(getString(R.string.common_app_require_install))
            }
        }

        // Every other scheme, and any http link opened externally, is blocked in the WebView.
        return true
    }

    private fun initCircleCountView() {
        binding.ccvProgressBar.init(object : CircleCountControl.CountListener {
            override fun onTick(elapsedSecond: Int) {
            }

            //progressBar 종료 시
            override fun onFinish(elapsedSecond: Long) {
                // The bar hides when the count completes, and the snackbar shows the reward time
                // from the view model.
                binding.ccvProgressBar.gone()

                showSnack(binding.root) {
                    getString(R.string.live_broadcast_success_message, viewModel.rewardTimeSecond.toString())
                }
            }
        })
    }

    private fun initExtras() {
        viewModel.apply {
            url = intent?.getStringExtra(EXTRA_BROADCAST_URL).orEmpty()
            broadcastId = intent?.getStringExtra(EXTRA_BROADCAST_ID).orEmpty()
            // Joda treats a null instant as now, so a missing date becomes the current time in
            // millis.
            startDate = DateTime(intent?.getStringExtra(EXTRA_BROADCAST_DATE)).millis
            token = intent?.getStringExtra(EXTRA_BROADCAST_API_TOKEN).orEmpty()
        }
    }

    private fun showExitDialog() {
        val maxCash = CommonUtils.formatCommaNumber(rewardMaxCash.toInt())
        val second = viewModel.rewardTimeSecond
        // Only values above 60 use minutes, truncated: 90 seconds shows 1 minute, while exactly 60
        // shows 60 seconds.
        val timeString = if (second > 60) getString(R.string.common_unit_minute, second / 60) else getString(R.string.common_unit_second, second)
        val title = getString(R.string.livebroadcast_sure_stop_watch_dialog_title)
        val desc = getString(R.string.livebroadcast_sure_stop_watch_dialog_desc, timeString, maxCash)
        val keepWatching = getString(R.string.livebroadcast_sure_stop_watch_dialog_keep_watching)
        val close = getString(R.string.common_close)

        CommonDialogFragment.showTwoButtonWithTitleAndDescDialog(
            supportFragmentManager,
            title,
            desc,
            keepWatching,
            close,
            {
                // Keep watching clears the exit flag and restarts the bar from zero without the
                // tooltip. Close finishes without setting a result.
                isTryOutExit = false
                it.dismissAllowingStateLoss()
                startProgressBar(isShowTooltip = false)
            },
            {
                finish()
            },
            false
        )
    }

    /**
     * viewTime is the already-watched time in millis. The tooltip shows the remaining seconds, so
     * a reward of 30000 with 12000 watched shows 18 seconds.
     */
    private fun startProgressBar(viewTime: Long = 0, rewardTime: Long = viewModel.rewardTimeMillis, isShowTooltip: Boolean = true) {
        with(binding.ccvProgressBar) {
            visible()
            bringToFront()
            initStartTime()
            start(viewModel.rewardTimeMillis, viewTime)
            if (isShowTooltip) {
                //show tooltip
                val duration = calcTooltipTime(rewardTime, viewTime, 2000)
                showTimerTooltip(((rewardTime - viewTime) / 1000L).toInt(), duration)
            }
        }

    }

    private fun calcTooltipTime(rewardTime: Long, watchedTime: Long, maxDuration: Long): Long {
        val diff = rewardTime - watchedTime
        return if (diff > maxDuration) maxDuration else diff
    }

    private fun showTimerTooltip(viewTime: Int, duration: Long) {
        // Runs on the lifecycle scope, so the hide after the delay is dropped if the activity is
        // destroyed first.
        lifecycleScope.launch {
            setTooltipText(viewTime)

            with(binding.groupToolTip) {
                visible()
                delay(duration)
                gone()
            }
        }

    }

    private fun setTooltipText(viewTime: Int) {
        binding.tvToolTip.text = calcSecondsToFormatMessage(viewTime)
    }

    private fun calcSecondsToFormatMessage(seconds: Int): String {
        // 45 gives the seconds format, 120 gives the minutes-only format with 2, and 135 gives the
        // combined format with 2 and 15.
        if (seconds < 60) {
            return getString(R.string.live_broadcast_tooltip_format_sec, seconds)
        } else {
            val minute = seconds / 60
            val second = seconds % 60

            return if (second > 0) {
                getString(R.string.live_broadcast_tooltip_format, minute, second)
            } else {
                getString(R.string.live_broadcast_tooltip_format_min, minute)
            }
        }
    }

    private fun initBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Enabled from construction and registered against this lifecycle, so back never finishes
     * directly and always goes through the end check.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.checkBroadcastEnded()
        }
    }

    private fun launchExternalBrowserWithCheckedUrl(url: String, webView: WebView) {
        // A login link is not opened itself. The current page URL opens externally instead, or the
        // link if the WebView has no URL.
        if (url.startsWith(NAVIEN_LIVE_LOGIN_LINK)) {
            val currentUrl = webView.url ?: url
            startOutLink(this, currentUrl)
        } else {
            startOutLink(this, url)
        }
    }

    internal fun loadWebViewUrl(url: String) {
        // Empty URLs are ignored, so a missing broadcast URL does not load a blank page on retry.
        if (url.isNotEmpty())
            binding.wvContent.loadUrl(url)
    }

    private fun startOutLink(context: Context, urlStr: String) {
        // Any launch failure, such as no app handling the URI, is swallowed silently.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
        }
    }

}
