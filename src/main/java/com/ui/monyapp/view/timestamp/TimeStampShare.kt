/*
 * Prepares a stamped photo for saving and sharing. initData reads the tab type, image path and
 * brightness values from the launching intent. saveTimeStampPhoto renders templateView to a bitmap
 * and writes it to a file. shareTimeStampPhoto reuses that result, saving first if nothing is
 * saved yet, and hands it to the chosen share target. observeTemplateLiveData keeps the template
 * in sync with three LiveData sources, each guarded by isFinish.
 */
package com.ui.monyapp.view.timestamp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.ui.monyapp.extensions.toBitmap
import com.ui.monyapp.util.CommonUtils
import com.ui.monyapp.util.Share
import com.ui.monyapp.util.view.ImageViewBrightnessFilter
import com.ui.monyapp.view.timestamp.livedata.TemplateColorLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateTypeLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateValueLiveData
import org.joda.time.DateTime

interface TimeStampShare {
    /**
     * When true, all three template observers ignore incoming values.
     */
    var isFinish: Boolean

    var tabType: Int

    val templateParentView: ViewGroup
    val templateView: ViewGroup
    var templateViewBinding: ViewBinding?

    var saveBitmap: Bitmap?
    var savePath: String

    val photoView: ImageView
    var shareImagePath: String

    fun initData(intent: Intent) {
        // A missing extra gives -1, and only tab type 1 applies the passed-in filter.
        tabType = intent.getIntExtra(EXTRA_TAB_TYPE, -1)
        shareImagePath = intent.getStringExtra(EXTRA_SHARE_IMAGE_PATH) ?: ""
        if (tabType == 1) {
            setPhotoFilter(intent.getIntExtra(EXTRA_SHARE_FILTER_MUL, 0), intent.getIntExtra(EXTRA_SHARE_FILTER_ADD, 0))
        }
    }

    private fun setPhotoFilter(mul: Int, add: Int) {
        // With both values 0, which is also the default when the extras are missing, the photo
        // keeps its current filter.
        if (mul > 0 || add > 0) {
            ImageViewBrightnessFilter.setFilter(photoView, mul, add)
        }
    }

    fun shareTimeStampPhoto(context: Context?, shareType: String) {
        // Saves lazily, so repeated shares reuse one file and bitmap.
        if (savePath.isEmpty() || saveBitmap == null) {
            saveTimeStampPhoto(context)
        }

        if (context != null) {
            when (shareType) {
                "kakao" -> {
                    Share(context).toKakaoIntentImage(savePath)
                }
                "instagram" -> {
                    Share(context).toInstagramIntentImage(savePath)
                }
                "facebook" -> {
                    // This target takes the bitmap itself rather than the file path.
                    saveBitmap?.let { Share(context).toFacebookSdkImage(it) }
                }
                "etc" -> {
                    Share(context).toEtcIntent(savePath, "")
                }
                else -> {

                }
            }
        }
    }

    fun saveTimeStampPhoto(context: Context?) {
        val fileName = "unpa_timestamp_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"
        // If rendering returns null, saveBitmap keeps its earlier value and that older bitmap is
        // written.
        templateView.toBitmap()?.let { saveBitmap = it }
        savePath = CommonUtils.createFileToPicture(context, saveBitmap, fileName)
        Log.d("UNPA-LOG", "savePath = $savePath")
    }

    fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        // Each template-type value replaces the previous root in templateView with a newly inflated one.
        TemplateTypeLiveData.get().observe(viewLifecycleOwner) {
            if (!isFinish) {
                // Removing the old root first keeps at most one template inside templateView.
                templateViewBinding?.root?.let { old -> templateView.removeView(old) }
                templateViewBinding = TimeStampTemplate.getTemplateViewBinding(layoutInflater, templateParentView, it)
                templateViewBinding?.root?.let { root -> templateView.addView(root) }
            }
        }

        TemplateColorLiveData.get().observe(viewLifecycleOwner) {
            if (!isFinish) {
                // The template root's selected state follows the colour LiveData value.
                templateViewBinding?.root?.isSelected = it
            }
        }

        TemplateValueLiveData.get().observe(viewLifecycleOwner) {
            if (!isFinish) {
                // Refills the current binding with the selected date and time, whichever template
                // is in place.
                TimeStampTemplate.setTemplateData(templateViewBinding, it.selectedDate, it.currentTime)
            }
        }
    }

    companion object {
        const val EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE"
        const val EXTRA_SHARE_IMAGE_PATH = "EXTRA_SHARE_IMAGE_PATH"
        const val EXTRA_SHARE_FILTER_MUL = "SHARE_FILTER_MUL"
        const val EXTRA_SHARE_FILTER_ADD = "SHARE_FILTER_ADD"
    }
}
