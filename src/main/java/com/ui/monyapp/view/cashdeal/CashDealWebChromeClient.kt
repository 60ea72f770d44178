/*
 * Handles a page's fullscreen custom view and file picking for a WebView. onShowCustomView wraps
 * the page's view in a black holder that swallows touches, lays it over the activity content and
 * hides the system bars; onHideCustomView undoes this. customView shows which of the two states is
 * active. onShowFileChooser keeps the page's callback and starts a system picker through the
 * supplied launcher. The owner must pass that launcher's result into onActivityResult, which
 * delivers the chosen URIs or null and then clears the callback.
 */
package com.ui.monyapp.view.cashdeal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

class CashDealWebChromeClient(
    private val context: Context,
    private val fileChooseLauncher: ActivityResultLauncher<Intent>
) :
        WebChromeClient() {

    /**
     * Shared by the holder and the content view, so that both fill their parent.
     */
    private val coverScreenParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    )
    /**
     * Set in onShowCustomView and cleared in onHideCustomView; both methods check it so that a
     * repeated show or hide is ignored.
     */
    private var customView: View? = null
    private var fullScreenContainer: FullscreenHolder? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * The pending chooser callback; it is answered with URIs or null and then cleared, so no
     * callback is answered twice.
     */
    private var onUploadMessage: ValueCallback<Array<Uri>>? = null

    companion object {
        const val FILE_UPLOAD = "FILE_UPLOAD"
        const val FILE_CHOOSER_All_TYPE = "*/*";
    }


    //フルスクリーンにしたとき呼ばれる
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second show while one is active is refused by telling the new callback that its view
        // is already hidden.
        if (customView != null) {
            callback?.onCustomViewHidden();
            return;
        }
        // Throws ClassCastException if the client was built with a context that is not an
        // Activity.
        val activity: Activity = context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        fullScreenContainer = FullscreenHolder(activity)
        fullScreenContainer?.addView(view, coverScreenParams)
        val decor = activity.window?.decorView
        decor?.findViewById<ViewGroup?>(android.R.id.content)?.addView(
                fullScreenContainer,
                coverScreenParams
        )
        customView = view
        // Runs after customView is set, because the pre-R branch of setFullscreen applies its
        // immersive flags to customView.
        setFullscreen(true)
        customViewCallback = callback
        super.onShowCustomView(view, callback);
    }

    //フルスクリーンを解除するとき呼ばれる
    override fun onHideCustomView() {
        if (customView == null) {
            return
        }

        val activity: Activity = context as Activity
        // Runs before customView is cleared, so the pre-R branch can reset that view's flags.
        setFullscreen(false)
        val decor = activity.window?.decorView
        decor?.findViewById<ViewGroup?>(android.R.id.content)
            ?.removeView(fullScreenContainer)
        fullScreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        // On exit the orientation is forced to portrait, not restored to the value it had before
        // fullscreen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.currentFocus?.clearFocus()
    }

    //ファイルを選択する
    override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
    ): Boolean {
        //現在コールバックが存在すればnullを送り、最新のコールバック関数を保持する
        onUploadMessage?.onReceiveValue(null)
        onUploadMessage = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType(FILE_CHOOSER_All_TYPE)

        //ファイル選択画面を起動する
        val chooserIntent = Intent.createChooser(intent, FILE_UPLOAD)
        // The picker's result arrives later through onActivityResult; returning true tells WebView
        // the request is handled, so the stored callback must be answered then.
        fileChooseLauncher.launch(chooserIntent)
        return true
    }

    //ファイル選択の結果を処理する
    fun onActivityResult(resultCode: Int, data: Intent?) {
        // On RESULT_OK with no pending callback nothing happens; otherwise parseResult builds the
        // URI array from the returned intent.
        if (resultCode == Activity.RESULT_OK) {
            onUploadMessage?.also {
                val result = FileChooserParams.parseResult(resultCode, data)
                it.onReceiveValue(result)
                onUploadMessage = null
            } ?: return
        } else {
            // Any other result code, such as RESULT_CANCELED, answers null so the page can start a
            // new pick.
            resetFilePathCallback()
        }
    }

    //保留中のコールバックを取り消す
    private fun resetFilePathCallback() {
        onUploadMessage?.onReceiveValue(null)
        onUploadMessage = null
    }

    //フルスクリーンの切り替え
    private fun setFullscreen(fullscreen: Boolean) {
        // Returns quietly for a non-Activity context, unlike the hard casts in the show and hide
        // methods.
        val activity: Activity = context as? Activity ?: return
        val window: Window = activity.window ?: return

        // On API 30 and above only the status bars are hidden, through the insets controller;
        // older versions also hide the navigation bar with immersive flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller: WindowInsetsController? = activity.window?.insetsController
            if (fullscreen) {
                controller?.hide(WindowInsets.Type.statusBars())
            } else {
                controller?.show(WindowInsets.Type.statusBars())
            }

        } else {
            val attrs = window.attributes

            if (fullscreen) {
                val immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                customView?.apply { systemUiVisibility = immersiveFlags }
                // Re-applies the immersive flags whenever the system changes them, for example
                // when a swipe reveals the bars.
                customView?.setOnSystemUiVisibilityChangeListener {
                    if (customView?.systemUiVisibility != immersiveFlags) {
                        customView?.apply { systemUiVisibility = immersiveFlags }
                    }
                }
            } else {
                // Clears only the fullscreen bit and keeps the other window flags.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                customView?.apply { systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE }
            }
            // The changed flags take effect only when the attributes are written back to the
            // window.
            window.attributes = attrs;
        }
    }

    private class FullscreenHolder(context: Context) : FrameLayout(context) {
        /**
         * Consumes touches that reach the holder, so they do not pass to the views beneath it.
         */
        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            return true
        }

        init {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }
    }
}
