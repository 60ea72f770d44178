/*
 * Starts share flows from a Context: image and text intents aimed at specific apps, an untargeted
 * send, SMS, a Kakao commerce template link, and a clipboard copy. Methods guarded by the activity
 * field do nothing unless the constructor received an Activity, because the init block keeps the
 * reference only in that case. Methods that target one app first call isNotInstalled, which
 * notifies a listener if one is set and may show a toast before the method returns early.
 * File-based shares turn the path into a content URI through FileProvider under AUTHORITY, so the
 * file must sit inside a directory that provider exposes.
 */
package com.ui.monyapp.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Commerce
import com.kakao.sdk.template.model.CommerceTemplate
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.Link
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.extensions.toToast
import java.io.File

class Share(private val context: Context) {
    /**
     * Null unless the constructing Context is itself an Activity; every method that checks it
     * becomes a no-op when it is null.
     */
    private var activity: Activity? = null
    private var onShareListener: OnShareListener? = null
    /**
     * When false, showNotInstalledMessage returns at once, so the missing-app check stays silent
     * apart from the listener.
     */
    private var isNeedInstallMessage = true

    /**
     * Fired by isNotInstalled before any toast, each time a targeted package is found missing.
     */
    interface OnShareListener {
        fun onFailedNotInstall()
    }

    init {
        activity = if (context is Activity) {
            context
        } else {
            null
        }
    }

    /**
     * Sends the file as a JPEG stream to the KakaoTalk package only. getUriForFile throws
     * IllegalArgumentException if the file lies outside the provider's configured roots.
     */
    fun toKakaoIntentImage(imagePath: String) {
        if (isNotInstalled(PACKAGE_NAME_KAKAO)) return
        if (activity != null) {
            val fileurl = File(imagePath)
            val uri = FileProvider.getUriForFile(
                context.applicationContext,
                AUTHORITY,
                fileurl
            )

            val feed = Intent(Intent.ACTION_SEND)
            feed.type = "image/jpg"
            feed.putExtra(Intent.EXTRA_STREAM, uri)
            // Restricting the intent to one package means no chooser appears and no other app can
            // receive it.
            feed.setPackage(PACKAGE_NAME_KAKAO)
            activity?.startActivity(feed)
        }
    }

    /**
     * Wraps the in-memory bitmap as photo content for the SDK's ShareDialog bound to the held
     * Activity; nothing is shown unless canShow returns true.
     */
    fun toFacebookSdkImage(bitmap: Bitmap) {
        if (isNotInstalled(PACKAGE_NAME_FACEBOOK)) return
        val activity = this.activity
        if (activity != null) {
            var shareDialog = ShareDialog(activity)
            val photo = SharePhoto.Builder()
                .setBitmap(bitmap)
                .build()

            val content = SharePhotoContent.Builder()
                .addPhoto(photo)
                .build()

            if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                shareDialog.show(content)
            }
        }
    }

    /**
     * Follows the same steps as toKakaoIntentImage, with the Instagram package as the target.
     */
    fun toInstagramIntentImage(imagePath: String) {
        if (isNotInstalled(PACKAGE_NAME_INSTAGRAM)) return
        if (activity != null) {
            val fileurl = File(imagePath)
            val uri = FileProvider.getUriForFile(context.applicationContext, AUTHORITY, fileurl)
            val feed = Intent(Intent.ACTION_SEND)
            feed.setType("image/jpg")
            feed.putExtra(Intent.EXTRA_STREAM, uri)
            feed.setPackage(PACKAGE_NAME_INSTAGRAM)
            activity?.startActivity(feed)
        }
    }

    /**
     * Untargeted send of an image together with text. The grant flags let the receiving app open
     * the content URI, which it could not read otherwise.
     */
    fun toEtcIntent(imagePath: String, message: String) {
        if (activity != null) {
            val shareFile = File(imagePath)
            val imageUri = FileProvider.getUriForFile(context.applicationContext, AUTHORITY, shareFile)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            activity?.startActivity(shareIntent)
        }
    }

    fun toSMSIntentText(text: String) {
        if (activity != null) {
            // An smsto: URI with no number opens a compose screen with no recipient, and sms_body
            // pre-fills the message text.
            val smsIntent = Intent(Intent.ACTION_SENDTO)
            smsIntent.data = Uri.parse("smsto:")
            smsIntent.putExtra("sms_body", text)
            activity?.startActivity(smsIntent)
        }
    }

    /**
     * 앱 설치 유무 확인
     * @return 설치가 안되어 있는 경우 true를 리턴한다.
     */
    private fun isNotInstalled(packageName: String): Boolean {
        // The listener is called before the toast; when the package is present, neither runs and
        // false is returned.
        var result = false
        if (CommonUtils.isNotInstalledApp(context.applicationContext, packageName)) {
            onShareListener?.onFailedNotInstall()
            showNotInstalledMessage(packageName)
            result = true
        }

        return result
    }

    private fun showNotInstalledMessage(packageName: String) {
        if (!isNeedInstallMessage) {
            return
        }

        var message: String? = null
        // Only the four package constants map to string resources; any other package leaves resId
        // null, so no string is loaded.
        val resId = when (packageName) {
            PACKAGE_NAME_KAKAO -> R.string.share_install_kakao
            PACKAGE_NAME_FACEBOOK -> R.string.share_install_facebook
            PACKAGE_NAME_INSTAGRAM -> R.string.share_install_instagram
            PACKAGE_NAME_BAND -> R.string.share_install_band
            else -> null
        }

        if (resId != null) {
            message = UnpaApp.getInstance().getString(resId)
        }
        Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Fails with NumberFormatException before anything is shared unless each price and the rate
     * are plain integer strings, such as "12000" rather than "12,000".
     */
    fun toCommerceKakaoLink(
        productName: String,
        discountSalePrice: String,
        salePrice: String,
        discountRate: String,
        description: String,
        imageUrl: String,
        buttonText: String,
        shareLink: String
    ){
        if (isNotInstalled(PACKAGE_NAME_KAKAO)) return

        // The share link fills both URL arguments of Link, and the content and the single button
        // share this one object.
        var feedLink = Link(
            shareLink,
            shareLink
        )
        var button =
            Button(
                buttonText, feedLink
            )
        var buttonList: List<Button> = listOf<Button>(button)
        var feed = CommerceTemplate(
            content = Content(
                title = "$description",
                imageUrl = imageUrl,
                link = feedLink,
                description = ""
            ),
            commerce = Commerce(
                regularPrice = salePrice.toInt(), //가격 수치로 변환
                discountPrice = discountSalePrice.toInt(),
                discountRate = discountRate.toInt(), //할인율 수치로 변환
                productName = productName,
                currencyUnit = "원",
                currencyUnitPosition = 0
            ),
            buttons = buttonList
        )
        // The SDK answers asynchronously. The callback starts the returned intent from the stored
        // context, and an error or a missing result ends it silently.
        LinkClient.getInstance().defaultTemplate(context, feed) { linkResult, error ->
            if (error != null || linkResult == null) return@defaultTemplate
            context.startActivity(linkResult.intent)
        }

    }

    // 링크 복사하기
    fun toLinkCopy(link:String, toastMessage: String){
        // The clip is labelled with the app name; the copy and the toast happen only if the
        // clipboard service resolves to a ClipboardManager.
        var clipboard = ClipData.newPlainText(context.getString(R.string.app_name),link)
        val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
        val clipboardManager = systemService as? ClipboardManager
        if (clipboardManager == null) return
        clipboardManager?.setPrimaryClip(clipboard)
        toastMessage.toToast(context)
    }

    /** 기타 카테고리 인텐트 */
    fun toEtcIntentText(text: String) {
        if (activity != null) {
            val etcIntent = Intent(Intent.ACTION_SEND)
            etcIntent.type = "text/plain"
            etcIntent.putExtra(Intent.EXTRA_TEXT, text)
            activity?.startActivity(etcIntent)
        }
    }

    /**
     * SNS keys and the package names that isNotInstalled and showNotInstalledMessage compare
     * against.
     */
    companion object {
        private const val AUTHORITY = "com.ui.monyapp.fileprovider"

        // SNS
        const val SNS_INSTAGRAM = "instagram"
        const val SNS_FACEBOOK = "facebook"
        const val SNS_KAKAO = "kakao"
        const val SNS_ETC = "etc"

        // Package Name sns 패키지 이름당
        const val PACKAGE_NAME_INSTAGRAM = "com.instagram.android"
        const val PACKAGE_NAME_FACEBOOK = "com.facebook.katana"
        const val PACKAGE_NAME_KAKAO = "com.kakao.talk"
        const val PACKAGE_NAME_BAND = "com.nhn.android.band"
    }


    /**
     * Plain holder of share fields, each defaulting to an empty string.
     */
    data class ShareContents(
        val message: String = "",
        val description: String = "",
        val imageUrl: String = "",
        val buttonText: String = "",
        val shareLink: String = ""
    )

}
