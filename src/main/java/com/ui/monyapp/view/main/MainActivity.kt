/*
 * Hosts the app's web front end in one WebView and carries out native work on the page's behalf.
 * initView sets a page client, a chrome client and a JavaScript bridge registered as __UNPA_APP__,
 * writes the device and session cookies, and POSTs device info to the host URL. The bridge's
 * lambdas run the private methods below, and those methods answer by calling named page functions
 * through loadUrl("javascript:...") or evaluateJavascript. Whether the activity was launched from
 * a push or a dynamic link is recorded on the page client at start, so the link can be replayed by
 * loadViewFromNotification or loadViewFromDynamicLinks after the page loads. Attendance-ad events
 * reach the page through FullScreenAdManager listeners. The session cookie captured at sign-in is
 * kept in SSP and sent again on the next launch.
 */
package com.ui.monyapp.view.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.applovin.sdk.AppLovinSdk
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.CallbackManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ironsource.mediationsdk.IronSource
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.ui.monyapp.LoginProvider
import com.ui.monyapp.R
import com.ui.monyapp.ads.AdType
import com.ui.monyapp.ads.FullScreenAdDataManager
import com.ui.monyapp.ads.FullScreenAdInterstitialListener
import com.ui.monyapp.ads.FullScreenAdManager
import com.ui.monyapp.ads.FullScreenAdViewModel
import com.ui.monyapp.ads.FullScreenRewardedAdListener
import com.ui.monyapp.ads.SSPType
import com.ui.monyapp.databinding.ActivityMainBinding
import com.ui.monyapp.extensions.toToast
import com.ui.monyapp.hasQueryParameter
import com.ui.monyapp.postDataOf
import com.ui.monyapp.toJson
import com.ui.monyapp.toPair
import com.ui.monyapp.util.CommonUtils
import com.ui.monyapp.util.PermissionUtils
import com.ui.monyapp.util.Share
import com.ui.monyapp.util.UrlUtils
import com.ui.monyapp.view.TimeStampActivity
import com.ui.monyapp.view.cashdeal.activity.CashDealActivity
import com.ui.monyapp.view.charge.ChargeActivity
import com.ui.monyapp.view.livebroadcast.LiveBroadcastActivity
import com.ui.monyapp.view.permission.TransparentPermissionActivity
import com.ui.monyapp.view.permission.TransparentPermissionActivityListener
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.json.JSONObject
import java.net.HttpCookie
import kr.co.diordna.simplesharedpreferences.SSP

class MainActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use of binding
     * touches the same view tree.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private val viewModel : MainViewModel by viewModels()

    private var facebookCallbackManager: CallbackManager? = null

    /**
     * Set by requestOpenCashDeal when a cash deal comes from a link or push. openCashDeal reads it
     * and then resets it, so only the next CashDealActivity launch gets isGoToDetailFromHome =
     * true.
     */
    private var isGoToCashDealDetailFromHome = false

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. The WebView loads the returned callback URL only when the extra is present
     * and the result is RESULT_OK. In every other case the page is left as it is.
     */
    private val xarvisLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            val data: Intent? = result.data
            val callbackUrl = data?.getStringExtra(XARVIS_CALLBACK_URL)
            if (callbackUrl != null) {
                if (resultCode == RESULT_OK) {
                    binding.webView.loadUrl(callbackUrl)
                }
            }
        }

    /**
     * Only a RESULT_OK result that carries data reaches handleLiveBroadcastExit. Cancelled or
     * empty results leave the page untouched.
     */
    private val livebroadcastLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.resultCode == RESULT_OK) {
                result.data?.let { result ->
                    handleLiveBroadcastExit(result)
                }
            }
        }

    private val fullScreenAdViewModel : FullScreenAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // initView is called first so the page load and bridge are in place before ads are
        // registered and ad info is refreshed.
        initView()
        initAttendanceADs()
        initRefreshAdInfo()
    }

    override fun onResume() {
        // IronSource is told about resume here and about pause in onPause. Braze in-app messages
        // are shown only between the register call here and the unregister call in onPause, so
        // this pairing must be kept.
        super.onResume()
        // IronSource(플레이 즙사)를 사용한다면 해당 코드를 포함해 주세요.
        IronSource.onResume(this)

        val brazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
        brazeInAppMessageManager.registerInAppMessageManager(this)
    }

    override fun onPause() {
        super.onPause()

        // IronSource(플레이 즙사)를 사용한다면 해당 코드를 포함해 주세요.
        IronSource.onPause(this);

        val brazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
        brazeInAppMessageManager.unregisterInAppMessageManager(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        with(binding.webView) {
            // The launch flags are passed to the page client before postUrl runs, so the client
            // can decide after the first load whether to call loadViewFromDynamicLinks or
            // loadViewFromNotification.
            webViewClient = UnpaWebViewClient(
                loadViewFromDynamicLink = { loadViewFromDynamicLinks() },
                loadViewFromNotification = { loadViewFromNotification() },
                showProgressBar = { showProgressBar() },
                hideProgressBar = { hideProgressBar() },
                onSignInCompleted = { url -> onSignInCompleted(url) },
                onQuizEntered = { onQuizEntered() },
            ).also { c ->
                c.setIsFromDynamicLink(isFromDynamicLink())
                c.setIsFromNotification(isFromNotification())
            }

            webChromeClient = UnpaWebChromeClient(
                setFilePathCallback = { callback -> setFilePathCallback(callback) },
                navigateGallery = { navigateGallery() },
                setProgressValue = { progress -> setHorizontalProgress(progress) },
            )

            // The page reaches each native method through the global name given as the second
            // argument. Renaming that name would break every bridge call from the page.
            addJavascriptInterface(
                UnpaBridge(
                    fbLoginCallback = { facebookLoginCallback() },
                    naverLoginCallback = { naverLoginCallback() },
                    fetchFcmTokenCallback = { type, method -> fetchFcmTokenCallback(type, method) },
                    fetchAOSAppVersionCallback = { fetchAOSAppVersionCallback() },
                    loadAttendanceAd = { progress -> loadAttendanceAd(progress) },
                    showAttendanceAd = { progress, type -> showAttendanceAd(progress, type) },
                    openTimeStamp = { openTimeStamp() },
                    shareTextByMessage = { content -> shareTextByMessage(content) },
                    openStoreReview = { openStore() },
                    openCashDeal = { cashDealUrl, id -> openCashDeal(cashDealUrl, id) },
                    openXarvisOfferwall = { id, token, amount -> openXarvisOfferwall(id, token, amount) },
                    onSignOut = { onSignOut() },
                    requestBroadcastNotification = { id, date -> requestBroadcastNotification(id, date) },
                    goToNotificationSettings = { goToNotificationSettings() },
                    openBroadcast = { broadcastUrl, broadcastId, token, date -> openLiveBroadcast(broadcastUrl, broadcastId, token, date)},
                    brazeEvent = { type, userId, nickname -> handleAccountBrazeEvent(type, userId, nickname) },
                ), "__UNPA_APP__"
            )
            // Settings and cookies are applied before postUrl so the very first request already
            // carries _unpa_device_info and, if one was saved, the session cookie.
            webViewSettings(this)
            setCookie(this)
            postUrl(UrlUtils.HOST_URL, getPostData())
        }
    }

    private fun isFromNotification(): Boolean {
        return intent?.getStringExtra(EXTRA_NOTIFICATION_URL) != null || (intent?.data?.scheme == "unapp" && intent?.data?.host == "deeplink")
    }

    private fun isFromDynamicLink(): Boolean {
        // Requires a VIEW action and one of the two dynamic-link hosts. The cash-deal host and the
        // general host are routed differently in loadViewFromDynamicLinks.
        return intent.action == Intent.ACTION_VIEW &&
                (intent?.data?.host == UrlUtils.FIREBASE_DEEP_LINKS_HOST
                        || intent?.data?.host == UrlUtils.FIREBASE_DEEP_LINKS_CASH_DEAL)
    }

    private fun loadViewFromDynamicLinks() {
        // The resolved link is routed by host. A cash-deal link goes to the page through
        // requestOpenCashDeal, the general host loads directly, and any other host or a null link
        // is ignored.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->

                Log.d("FirebaseDynamicLinks", "getDynamicLink:onSuccess:$pendingDynamicLinkData")

                val deepLink: Uri? = pendingDynamicLinkData?.link
                when(deepLink?.host) {
                    UrlUtils.FIREBASE_DEEP_LINKS_CASH_DEAL ->
                        requestOpenCashDeal(deepLink.toString())
                    UrlUtils.FIREBASE_DEEP_LINKS_HOST ->
                        binding.webView.loadUrl(deepLink.toString())
                }


            }
            .addOnFailureListener(this) { e ->
                Log.e("FirebaseDynamicLinks", "getDynamicLink:onFailure", e)
            }
    }

    private fun loadViewFromNotification() {
        // An explicit URL extra takes precedence over Braze push data. Only one of the two is
        // handled per call.
        val notificationUrl = intent?.getStringExtra(EXTRA_NOTIFICATION_URL)
        val isBrazePushData = intent?.data?.toString()?.startsWith("unapp://deeplink") ?: false
        if (notificationUrl != null) {
            handleNotificationUrl(notificationUrl)
        } else if (isBrazePushData) {
            intent?.data?.let { handleBrazePushUri(it) }
        }
        // Only the URL extra is removed, so a later call on the same intent does not open that URL
        // again.
        clearExtra()
    }

    private fun clearExtra() {
        intent?.removeExtra(EXTRA_NOTIFICATION_URL)
    }

    /**
     * Braze Push 의 deep link parameter를 확인하여 action을 결정한다.
     * */
    private fun handleBrazePushUri(uri: Uri) {
        when {
            uri.hasQueryParameter("openXarvisOfferwall") -> requestOpenXarvisOfferwall()
            uri.hasQueryParameter("url") -> uri.getQueryParameter("url")!!
                .takeIf { isAppWebUrl(it) }
                ?.let { binding.webView.loadUrl(it) }
            uri.hasQueryParameter("opencashdeal") -> requestOpenCashDeal(uri.getQueryParameter("opencashdeal")!!)
            uri.hasQueryParameter("community") -> handleCommunityLink(uri.getQueryParameter("community")!!)
        }
    }

    /**
     * 웹의 goToNextPathname을 이용해 이동한다.
     * url이 비어 있으면 커뮤니티 화면으로 이동한다.
     */

    private fun handleCommunityLink(url: String) {
        // Example: an empty community value opens HOST_COMMUNITY_URL, while "abc" becomes HOST_URL
        // + "?nextPathname=abc". JSONObject.quote turns the result into an escaped JavaScript
        // string literal, so quotes in the URL cannot break the call.
        val openUrl = if (url.isEmpty()) UrlUtils.HOST_COMMUNITY_URL else url
        val contentUrl = UrlUtils.HOST_URL + "?nextPathname=" + openUrl
        binding.webView.evaluateJavascript("goToNextPathname(${JSONObject.quote(contentUrl)})", null)
    }


    private fun requestOpenXarvisOfferwall() {
        // Hands the action to the page, which is expected to answer through the
        // openXarvisOfferwall bridge call.
        binding.webView.loadUrl("javascript:requestOpenXarvisOfferwall()")
    }

    private fun handleNotificationUrl(url: String) {
        when {
            url.startsWith("unapp://") -> {
                val uri = Uri.parse(url)
                if(uri.queryParameterNames.contains("opencashdeal")) {
                    requestOpenCashDeal(uri.getQueryParameter("opencashdeal") ?: "")
                }
            }
            else -> if (isAppWebUrl(url)) binding.webView.loadUrl(url)
        }
    }

    private fun isAppWebUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        if (scheme != "https" && scheme != "http") return false
        val host = uri.host?.lowercase() ?: return false
        val appHost = Uri.parse(UrlUtils.HOST_URL).host?.lowercase()
        val domain = COOKIE_DOMAIN.removePrefix(".")
        return host == appHost || host == domain || host.endsWith(COOKIE_DOMAIN)
    }

    /**
     * LOAD_NO_CACHE makes every load go to the network. Multiple windows and script-opened windows
     * let the page use window.open through the chrome client.
     */
    private fun webViewSettings(webView: WebView) = with(webView.settings) {
        javaScriptEnabled = true
        cacheMode = WebSettings.LOAD_NO_CACHE
        domStorageEnabled = true
        setSupportMultipleWindows(true)
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        javaScriptCanOpenWindowsAutomatically = true
    }

    private fun setCookie(webView: WebView) {
        // The device cookie is always set. The unpa-web session cookie is set only when
        // onSignInCompleted has saved one. Both use COOKIE_DOMAIN and path "/" so every subdomain
        // receives them.
        val unpaCookie: HttpCookie = HttpCookie("_unpa_device_info", getCookieValue()).apply {
            domain = COOKIE_DOMAIN
            path = "/"
        }

        val unpaWebCookie: HttpCookie? = SSP.getString("PREF_COOKIE_UNPA_WEB", null)?.let {
            HttpCookie(COOKIE_KEY_UNPA_WEB, it).apply {
                domain = COOKIE_DOMAIN
                path = "/"
            }
        }

        with(CookieManager.getInstance()) {
            setAcceptCookie(true)
            // Third-party cookies are accepted for this WebView only, in addition to the global
            // first-party setting above.
            setAcceptThirdPartyCookies(webView, true)
            setCookie(COOKIE_DOMAIN, unpaCookie.toString())
            unpaWebCookie?.also { setCookie(COOKIE_DOMAIN, it.toString()) }
        }
    }

    private fun getCookieValue(): String {
        // Adds the OS release to the device info before serializing it to JSON for the
        // _unpa_device_info cookie.
        return CommonUtils.deviceAndVersionInfo.apply { put("osVersion", Build.VERSION.RELEASE) }.toJson()
    }

    /**
     * Form-encoded body built from the device info pairs. It is sent once, by the initial postUrl.
     */
    private fun getPostData(): ByteArray = postDataOf(CommonUtils.deviceAndVersionInfo.toPair())


    private fun initAttendanceADs() {

        // Turns interstitial events into page callbacks. onAvailable and onTimeout answer the load
        // request with 'true' or 'false'. onClosed and onDisplayFailed answer the show request.
        val fullScreenAdInterstitialListener =  object : FullScreenAdInterstitialListener {
            override fun onAvailable(adType: AdType) {
                super.onAvailable(adType)
                binding.webView.loadUrl("javascript:loadAttendanceAdResponse('true', 'interstitial')")
            }
            override fun onTimeout(adType: AdType) {
                super.onTimeout(adType)
                binding.webView.loadUrl("javascript:loadAttendanceAdResponse('false', 'interstitial')")
            }
            override fun onClosed(adType: AdType) {
                super.onClosed(adType)
                binding.webView.loadUrl("javascript:showAttendanceAdResponse('true')")
            }
            override fun onDisplayFailed(adType: AdType) {
                super.onDisplayFailed(adType)
                binding.webView.loadUrl("javascript:showAttendanceAdResponse('false')")
            }
        }

        // Same mapping as the interstitial listener, tagged 'rewarded' for load responses. Show
        // responses carry no ad kind, so the page cannot tell which kind closed.
        val fullScreenAdRewardListener =  object : FullScreenRewardedAdListener {
            override fun onAvailable(adType: AdType) {
                super.onAvailable(adType)
                binding.webView.loadUrl("javascript:loadAttendanceAdResponse('true', 'rewarded')")
            }
            override fun onTimeout(adType: AdType) {
                super.onTimeout(adType)
                binding.webView.loadUrl("javascript:loadAttendanceAdResponse('false', 'rewarded')")
            }
            override fun onClosed(adType: AdType) {
                super.onClosed(adType)
                binding.webView.loadUrl("javascript:showAttendanceAdResponse('true')")
            }
            override fun onDisplayFailed(adType: AdType) {
                super.onDisplayFailed(adType)
                binding.webView.loadUrl("javascript:showAttendanceAdResponse('false')")
            }
        }
        // The same timeout from the ad view model applies to all four configurations below.
        val timeOut = fullScreenAdViewModel.fullScreenAdTimeout

        val dataSetx = FullScreenAdDataManager.FullScreenAdData("YOUR_MAX_ATTENDANCE_INTERSTITIAL_AD_UNIT_ID", AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.MAX_RV, timeOut, fullScreenAdInterstitialListener)
        val dataSetxRewarded = FullScreenAdDataManager.FullScreenRewardedAdData("YOUR_MAX_ATTENDANCE_REWARDED_AD_UNIT_ID", AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.MAX_RV, timeOut, fullScreenAdRewardListener)
        val dataSetAdmob = FullScreenAdDataManager.FullScreenAdData(getString(R.string.admob_unit_id_att_interstitial), AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, SSPType.ADMOB_RV, timeOut, fullScreenAdInterstitialListener)
        val dataSetRewardedAdmob = FullScreenAdDataManager.FullScreenRewardedAdData(getString(R.string.admob_unit_id_att_reward), AdType.AD_TYPE_ATTENDANCE_REWARD, SSPType.ADMOB_RV, timeOut, fullScreenAdRewardListener)

        // Each ad type gets one MAX and one AdMob configuration. loadAttendanceAd later picks
        // among them by fullScreenAdViewModel.sspType.
        val interstitialDataSets = arrayOf(dataSetx, dataSetAdmob)
        val rewardAdDataSets = arrayOf(dataSetxRewarded, dataSetRewardedAdmob)

        FullScreenAdManager.initInterstitialAds(this@MainActivity, *interstitialDataSets)
        FullScreenAdManager.initRewardedAds(this@MainActivity,*rewardAdDataSets)
    }

    // AppLovin Mediation Debugger 이동 버튼
    private fun createMaxDebuggerButton(){
        val button: Button = Button(this)
        button.setText("맥스 디버거")
        button.setOnTouchListener(debugBtnTouchListener())
        button.setOnClickListener {
            AppLovinSdk.getInstance(button.context).showMediationDebugger();
        }
        binding.parent.addView(button)
    }

    private fun initRefreshAdInfo() {
        fullScreenAdViewModel.refreshFullScreenAdInfo()
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks every touch on the window while loading. hideProgressBar must run
     * to clear it, or the screen stays unresponsive. The horizontal bar restarts at 0 and is then
     * driven by setHorizontalProgress.
     */
    fun showProgressBar() = with(binding) {
        progressBar.visibility = View.VISIBLE
        progressBarHorizontal.visibility = View.VISIBLE
        progressBarHorizontal.setProgress(0)
        window.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);
    }

    fun hideProgressBar() = with(binding) {
        progressBar.visibility = View.GONE
        progressBarHorizontal.visibility = View.GONE
        window.clearFlags(FLAG_NOT_TOUCHABLE)
    }

    private fun setHorizontalProgress(progress: Int) {
        binding.progressBarHorizontal.setProgress(progress)
    }

    private fun navigateGallery() {
        // With permission the picker opens at once. Without it, the permission request's answer
        // arrives in onRequestPermissionsResult under PERMISSION_REQ_CODE.
        val permissions = PermissionUtils.IMAGE_PERMISSIONS
        if(PermissionUtils.isGrantedPermissions(this, permissions)) {
            showGalleryPick()
        } else {
            PermissionUtils.requestPermissions(this, permissions, PERMISSION_REQ_CODE)
        }
    }

    private fun showGalleryPick() {
        // Multi-select image picker. Its result returns to onActivityResult under
        // FILE_CHOOSER_REQ_CODE.
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(intent, FILE_CHOOSER_REQ_CODE)
    }

    private fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Kept until onActivityResult or a denied permission hands a value to it.
        this.filePathCallback = filePathCallback
    }

    private fun facebookLoginCallback() {
        // The returned callback manager is stored so onActivityResult can forward activity results
        // to the Facebook login.
        lifecycleScope.launch {
            LoginProvider().loginFacebook(
                this@MainActivity, facebookLoginListener(this@MainActivity)
            ).also { callbackManager ->
                facebookCallbackManager = callbackManager
            }
        }
    }

    private fun naverLoginCallback() {
        // On success the access token, or an empty string when none is returned, is passed to the
        // page. Failure and error both only show a toast and never call the page.
        NaverIdLoginSDK.authenticate(this, object : OAuthLoginCallback {
            override fun onSuccess() {
                val token = NaverIdLoginSDK.getAccessToken()
                binding.webView.loadUrl("javascript:naverLoginCallback('${token ?: ""}')")
                Log.i("UNPA-LOG", "[Naver Login] Success")
            }

            override fun onFailure(httpStatus: Int, message: String) {
                getString(R.string.sns_login_failure).toToast(this@MainActivity)
                Log.e("UNPA-LOG", "[Naver Login] Failed, errorCode: $httpStatus, message: $message")
            }

            override fun onError(errorCode: Int, message: String) {
                getString(R.string.sns_login_failure).toToast(this@MainActivity)
                Log.e("UNPA-LOG", "[Naver Login] Failed, errorCode: $errorCode, message: $message")
            }
        })
    }

    private fun fetchFcmTokenCallback(type: String, method: String) {
        // Empty string when no token is stored. type and method are echoed back so the page can
        // match the answer to its request, with 'android' as the platform.
        val token = SSP.getString("FCM_TOKEN", "")
        Log.i("UNPA-LOG", "[Fetch FCM Token]: token: $token")
        binding.webView.loadUrl("javascript:fetchTokenCallback('$type', 'android', '$token', '$method')")
    }

    /**
     * Callback from the WebView file chooser, set through setFilePathCallback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @Deprecated("Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, data)",
            "androidx.appcompat.app.AppCompatActivity")
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // File results are handled only for the chooser's request code. Every result, including
        // this one, is also forwarded to the Facebook callback manager once a login has been
        // started.
        if(requestCode == FILE_CHOOSER_REQ_CODE) {
            chooseFileUriParseToSend(resultCode, data, filePathCallback)
        }
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java",
        ReplaceWith("super.onRequestPermissionsResult(requestCode, " +
                "permissions, grantResults)",
            "androidx.appcompat.app.AppCompatActivity")
    )
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQ_CODE) {
            if(PermissionUtils.isGrantedPermissions(grantResults)) {
                showGalleryPick()
            } else {
                // A denied permission still answers the chooser with null, so the page's file
                // input is released.
                filePathCallback?.onReceiveValue(null)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Goes back through web history first. The activity itself closes only when there is no
        // history left.
        if (binding.webView.canGoBack() == true) binding.webView.goBack()
        else super.onBackPressed()
    }

    private fun chooseFileUriParseToSend(
        resultCode: Int,
        data: Intent?,
        filePathCallback: ValueCallback<Array<Uri>>?,
    ) {
        // Every path after this check delivers exactly one value to the callback. Missing data or
        // a non-OK result delivers null.
        if (filePathCallback == null) return
        if (data == null) {
            filePathCallback.onReceiveValue(null)
            return
        }
        if (resultCode != RESULT_OK) {
            filePathCallback.onReceiveValue(null)
            return
        }
        // Multi-select results arrive as clipData. Items without a URI are skipped, so 3 items
        // with one empty entry deliver an array of 2. If no item has a URI, the code falls through
        // to null.
        if(data.clipData != null) {
            val clipData = data.clipData
            val itemCount = clipData?.itemCount ?: 0
            if (itemCount > 0) {

                val uriList = mutableListOf<Uri>()
                for (i in 0 until itemCount) {
                    val item = clipData?.getItemAt(i)
                    val uri = item?.uri
                    if (uri != null) {
                        uriList.add(uri)
                    }
                }
                if (uriList.size > 0) {
                    filePathCallback.onReceiveValue(uriList.toTypedArray())
                    return
                }
            }
        } else if(data.data != null) {
            filePathCallback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            return
        }
        filePathCallback.onReceiveValue(null)
    }

    private fun fetchAOSAppVersionCallback() {
        // Version string sent to the page for its version check.
        val appVersion = "3.5.17"
        binding.webView.loadUrl("javascript:aosVersionCallback('$appVersion')")
    }

    private fun loadAttendanceAd(attendanceIndex:Int) {
        // Attendance index 1 checks only the rewarded ad, and any other index checks both. A ready
        // ad is reported to the page at once. Otherwise loadAd starts a load, and the listener's
        // onAvailable or onTimeout answers later. Example: index 2 with nothing ready triggers two
        // loads and two later responses.
        val sspType = fullScreenAdViewModel.sspType
        if(attendanceIndex != 1) {
            if(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, sspType)) {
                Log.i("UNPA-LOG","AD_TYPE_ATTENDANCE_INTERSTITIAL loadAttendanceAdResponse True")
                binding.webView.loadUrl("javascript:loadAttendanceAdResponse('true', 'interstitial')")
            } else {
                FullScreenAdManager.loadAd(this@MainActivity, AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL, sspType)
            }
        }
        if(FullScreenAdManager.isAdReady(AdType.AD_TYPE_ATTENDANCE_REWARD, sspType)) {
            Log.i("UNPA-LOG","AD_TYPE_ATTENDANCE_REWARD loadAttendanceAdResponse True")
            binding.webView.loadUrl("javascript:loadAttendanceAdResponse('true', 'rewarded')")
        } else {
            FullScreenAdManager.loadAd(this@MainActivity, AdType.AD_TYPE_ATTENDANCE_REWARD, sspType)
        }
    }

    private fun showAttendanceAd(attendanceIndex:Int, adType:String) {
        val adDetails = fullScreenAdViewModel.adDetails
        // Any string other than "interstitial" or "rewarded" maps to AD_TYPE_DEFAULT.
        val type : AdType = when(adType) {
            "interstitial" -> AdType.AD_TYPE_ATTENDANCE_INTERSTITIAL
            "rewarded" -> AdType.AD_TYPE_ATTENDANCE_REWARD
            else -> AdType.AD_TYPE_DEFAULT
        }
        // 출석 시 전면 광고를 표시한다.
        lifecycleScope.launch {
            // The outcome reaches the page through the listeners' onClosed or onDisplayFailed.
            FullScreenAdManager.showAd(this@MainActivity, type, adDetails)
        }
    }

    private fun openTimeStamp() {
        val permission = android.Manifest.permission.CAMERA
        // Without camera permission, TransparentPermissionActivity asks for it, and its listener
        // opens the camera tab only when access is granted.
        if (PermissionUtils.isGrantedPermission(this, permission)) {
            startTimeStampCamera()
        } else startTransparentPermission(arrayOf(permission))
    }

    private fun startTimeStampCamera() {
        val intent = Intent(this, TimeStampActivity::class.java)
        intent.putExtra("EXTRA_START_TAB_POSITION", 0) // 카메라탭
        startActivity(intent)
    }

    private fun startTimeStampGallery() {
        val intent = Intent(this, TimeStampActivity::class.java)
        intent.putExtra("EXTRA_START_TAB_POSITION", 1) // 갤러리탭
        startActivity(intent)
    }

    private fun startTransparentPermission(permission: Array<String>) {
        // The listener is registered before the permission activity starts so the result has
        // somewhere to go.
        initTransparentPermissionListener()
        val intent = Intent(this, TransparentPermissionActivity::class.java)
        intent.putExtra("EXTRA_PERMISSIONS", permission)
        startActivity(intent)
    }

    private fun initTransparentPermissionListener() {
        TransparentPermissionActivityListener.initListener(
            transparentPermissionListener(this)
        )
    }

    private fun startTimeStampActivity(isCamera: Boolean) {
        if (isCamera) startTimeStampCamera() else startTimeStampGallery()
    }

    private fun shareTextByMessage(content: String) {
        Share(this).toSMSIntentText(content)
    }

    private fun onSignInCompleted(url: String) {
        // Parses the Cookie header for the URL. Example: "a=1; unpa-web=x=y" loses its spaces,
        // splits on ';', and limit 2 keeps "x=y" whole, so "x=y" is saved. If unpa-web is absent,
        // nothing is written and any earlier value stays.
        CookieManager.getInstance().getCookie(url)
            ?.replace(" ", "")
            ?.split(";")
            ?.map { stringPair ->
                stringPair.split("=", limit = 2).let {
                    it[0] to it.getOrElse(1) { "" }
                }
            }
            ?.firstOrNull { pair -> pair.first == COOKIE_KEY_UNPA_WEB }
            ?.second
            ?.apply {
                // Saved under the key setCookie reads, so the session cookie is sent again on the
                // next launch.
                SSP.edit()
                    .also { it.putString("PREF_COOKIE_UNPA_WEB", this) }
                    .apply()
            }
    }

    private fun onSignOut() {
        // Clears the saved session cookie and the view-time flag, then empties the local live
        // view-time table.
        SSP.edit()
            .also {
                it.remove("PREF_COOKIE_UNPA_WEB")
                it.remove("PREF_IS_LIVEBROADCAST_VIEWTIME_DELETED")
            }.apply()
        viewModel.clearLiveViewTimeTable()
    }

    private fun requestBroadcastNotification(id: String, endDate: String) {
        // Android 13 and later check the POST_NOTIFICATIONS runtime permission. Older versions
        // check whether notifications are enabled for the app. Either way the result is only
        // reported and never requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = android.Manifest.permission.POST_NOTIFICATIONS
            requestBroadcastNotificationResponse(
                isGrantedPermission =
                PermissionUtils.isGrantedPermission(this, permission),
                id, endDate
            )
        } else {
            requestBroadcastNotificationResponse(
                isGrantedPermission =
                NotificationManagerCompat.from(this).areNotificationsEnabled(),
                id, endDate
            )
        }
    }

    private fun requestBroadcastNotificationResponse(
        isGrantedPermission: Boolean,
        id: String,
        endDate: String
    ) {
        // All three values reach the page as quoted strings, with the boolean as 'true' or
        // 'false'.
        binding.webView.loadUrl("javascript:requestBroadcastNotificationResponse('$isGrantedPermission','$id','$endDate')")
    }

    private fun goToNotificationSettings() {
        // Opens the system app-details screen, where the user can change notification settings.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.ui.monyapp")
        )
        startActivity(intent)
    }

    private fun requestOpenCashDeal(landingUrl: String) {
        // The page answers by calling openCashDeal through the bridge. The flag set here marks
        // that launch as coming from a link or push.
        binding.webView.evaluateJavascript("requestOpenCashdeal(${JSONObject.quote(landingUrl)})", null)
        isGoToCashDealDetailFromHome = true
    }

    private fun openCashDeal(landingUrl: String, authToken: String) {
        val intent = CashDealActivity.getIntent(
            context = this,
            url = landingUrl,
            token = authToken,
            isGoToDetailFromHome = isGoToCashDealDetailFromHome,
        )
        startActivity(intent)
        // Reset after each launch so later cash deals opened from the page itself do not get the
        // flag.
        isGoToCashDealDetailFromHome = false
    }

    private fun openStore() = startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    )

    private fun openXarvisOfferwall(userId: String, xarvisId: String, guid: String) {
        // The callback URL returned by ChargeActivity is loaded by xarvisLauncher.
        xarvisLauncher.launch(ChargeActivity.getIntent(this@MainActivity, userId, xarvisId, guid))
    }

    private fun openLiveBroadcast(broadcastUrl: String, broadcastId: String, userToken: String, endTime: String) {
        livebroadcastLauncher.launch(
            LiveBroadcastActivity.getLiveBroadcastIntent(
                context = this@MainActivity,
                broadcastId = broadcastId,
                broadcastUrl = broadcastUrl,
                token = userToken,
                startDate = endTime,
            )
        )
    }

    private fun onQuizEntered() {
        // Passes a cutoff two days before now to deleteBeforeLiveViewTimes.
        viewModel.deleteBeforeLiveViewTimes(
            date = DateTime.now().minusDays(2).millis
        )
    }

    /**
     * LiveBroadcastActivity 로부터 받은 보상 결과를 웹의 퀴즈보상팝업 확인에 전달한다.
     */
    private fun handleLiveBroadcastExit(data: Intent) {
        // The reward point defaults to 0. A missing reward type ends the call without showing the
        // popup.
        val viewTime = data.getIntExtra("EXTRA_LIVE_BROADCAST_REWARD_POINT", 0)
        val broadcastStatus = data.getStringExtra("EXTRA_LIVE_BROADCAST_REWARD_TYPE") ?: return
        checkBroadcastRewardPopup(broadcastStatus = broadcastStatus, rewardPoint = viewTime)
    }

    private fun checkBroadcastRewardPopup(broadcastStatus: String, rewardPoint: Int) {
        // lifecycleScope runs on the main thread, where the WebView must be used.
        lifecycleScope.launch {
            binding.webView.loadUrl(
                "javascript:checkBroadcastRewardPopup('${rewardPoint}','${broadcastStatus}')"
            )
        }
    }

    private fun handleAccountBrazeEvent(type: String, referralCode: String, nickname: String) {
        val braze = Braze.getInstance(this@MainActivity)
        val currentBrazeUserId = braze.currentUser?.userId

        // The auto sign-in type "initial" is not logged as a custom event. The Braze user is
        // switched, and the nickname is set, only when there is no current user id or it differs
        // from referralCode.
        if(!type.isAutoSignIn()) braze.logCustomEvent(type)
        if(currentBrazeUserId.isNullOrEmpty() || currentBrazeUserId != referralCode) {
            braze.changeUser(referralCode)
            braze.currentUser?.setCustomAttribute("nickName", nickname)
        }
    }

    private fun String.isAutoSignIn() = this == "initial"

    /** Hands a Facebook sign-in's token to the page, as naverLoginCallback does for Naver. */
    private fun facebookLoginListener(activity: MainActivity) = object : LoginProvider.OnFacebookLoginCallback {
        override fun onSuccess(token: String) {
            activity.binding.webView.loadUrl("javascript:facebookLoginCallback('$token')")
        }

        override fun onFailed() {
            activity.getString(R.string.sns_login_failure).toToast(activity)
        }
    }

    /** The camera permission asked for by openTimeStamp: once granted, the camera opens. */
    private fun transparentPermissionListener(activity: MainActivity): (Boolean) -> Unit = { isGranted ->
        if (isGranted) activity.startTimeStampCamera()
    }

    /** Lets the debug button be dragged; a touch that did not move stays a click. */
    private fun debugBtnTouchListener() = object : View.OnTouchListener {
        private var offsetX = 0f
        private var offsetY = 0f
        private var moved = false

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    offsetX = view.x - event.rawX
                    offsetY = view.y - event.rawY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    view.x = event.rawX + offsetX
                    view.y = event.rawY + offsetY
                    moved = true
                }
                MotionEvent.ACTION_UP -> if (!moved) view.performClick()
            }
            return true
        }
    }

    companion object {
        /**
         * The leading dot scopes both cookies to every subdomain. isAppWebUrl uses the same value
         * to decide which URLs may load.
         */
        const val COOKIE_DOMAIN = ".webapp.example"
        const val COOKIE_KEY_UNPA_WEB = "unpa-web"
        const val EXTRA_NOTIFICATION_URL = "EXTRA_NOTIFICATION_URL"
        /**
         * The two request codes tell the file-chooser result apart from the gallery-permission
         * result in the two deprecated result callbacks.
         */
        const val FILE_CHOOSER_REQ_CODE = 2000
        const val PERMISSION_REQ_CODE = 2001
        const val XARVIS_CALLBACK_URL = "XARVIS_CALLBACK_URL"
    }
}
