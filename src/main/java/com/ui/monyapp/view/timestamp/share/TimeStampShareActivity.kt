/*
 * Shows a time-stamped photo with a template overlay and offers sharing to several targets or
 * saving it. onCreate reads the launching intent, loads the photo, observes the template LiveData
 * and wires the buttons. Share and save both pass through a permission gate: if the permissions
 * are already granted, the action runs at once. Otherwise the action runs later, only if the
 * transparent permission screen reports success through its listener. Back navigation marks
 * isFinish and returns RESULT_OK.
 */
package com.ui.monyapp.view.timestamp.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.ActivityTimeStampShareBinding
import com.ui.monyapp.extensions.toArray
import com.ui.monyapp.extensions.toToast
import com.ui.monyapp.util.PermissionUtils
import com.ui.monyapp.view.permission.TransparentPermissionActivity
import com.ui.monyapp.view.permission.TransparentPermissionActivityListener
import com.ui.monyapp.view.timestamp.TimeStampPhoto
import com.ui.monyapp.view.timestamp.TimeStampShare

class TimeStampShareActivity : AppCompatActivity(), TimeStampPhoto, TimeStampShare, View.OnClickListener {
    override var photoPath: String = ""
    override var shareImagePath = ""
    override var savePath = ""
    override var saveBitmap: Bitmap? = null
    override var isFinish = false

    /**
     * Inflated on first access, which happens in onCreate through setContentView. The view getters
     * below read from this same binding.
     */
    private val binding: ActivityTimeStampShareBinding by lazy {
        ActivityTimeStampShareBinding.inflate(layoutInflater)
    }

    override val photoView: ImageView get() = binding.ivPhoto

    /**
     * Half the screen width in pixels, for example 1080 gives 540.
     */
    override val imageWidth: Int get() = resources.displayMetrics.widthPixels / 2

    override val templateParentView: ViewGroup get() = binding.clTimeStampShare

    override val templateView: ViewGroup get() = binding.clTemplate

    override var templateViewBinding: ViewBinding? = null

    private val permissions = PermissionUtils.IMAGE_PERMISSIONS
    override var tabType: Int = -1

    /**
     * initData runs before initView, so any value it assigns to shareImagePath is in place when
     * initView reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        intent.apply {

            initData(this)
        }
        initView()
        setListener()
    }

    companion object {
        const val EXTRA_SHARE_IMAGE_PATH: String = "EXTRA_SHARE_IMAGE_PATH"
    }

    private fun initView() {
        if (shareImagePath.startsWith("drawable://"))
            setPhotoImage(this, "drawable://", R.drawable.unpa_timestamp_default)
        else
            setPhotoImage(this, shareImagePath)
        observeTemplateLiveData(this, layoutInflater)
    }

    private fun setListener() {
        binding.run {
            clKakao.setOnClickListener(this@TimeStampShareActivity)
            clFacebook.setOnClickListener(this@TimeStampShareActivity)
            clInstagram.setOnClickListener(this@TimeStampShareActivity)
            clMore.setOnClickListener(this@TimeStampShareActivity)
            ivBack.setOnClickListener(this@TimeStampShareActivity)
            tvSave.setOnClickListener(this@TimeStampShareActivity)
        }
    }

    /**
     * The four share buttons share one branch, and the share target is derived from the clicked
     * view's id. Save shows its success toast only on the already-granted path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clKakao,
            R.id.clFacebook,
            R.id.clInstagram,
            R.id.clMore -> {
                shareTimeStampPhotoByPermission {
                    shareTimeStampPhoto(this, getShareType(v.id))
                }
            }
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.tvSave -> {
                saveTimeStampPhotoByPermission {
                    saveTimeStampPhoto(this)
                    UnpaApp.getInstance().getString(R.string.time_stamp_image_save_success).toToast(this)
                }
            }
        }
    }

    /**
     * When permission is missing, the callback is kept in the listener and runs only after the
     * permission screen reports a grant.
     */
    private fun shareTimeStampPhotoByPermission(callback: () -> Unit) {
        if (PermissionUtils.isGrantedPermissions(this, permissions))
            callback()
        else {
            initTransparentPermissionListener(callback)
            startTransparentPermission(permissions.toArray(), callback)
        }
    }

    private fun saveTimeStampPhotoByPermission(callback: () -> Unit) {
        if (PermissionUtils.isGrantedPermissions(this, permissions))
            callback()
        else {
            initTransparentPermissionListener(callback)
            startTransparentPermission(permissions.toArray(), callback)
        }
    }

    /**
     * The screen is started with startActivity, not for a result, so the outcome arrives only
     * through TransparentPermissionActivityListener. This is why the listener is registered before
     * launching.
     */
    private fun startTransparentPermission(permissions: Array<String>, callback: () -> Unit) {
        initTransparentPermissionListener(callback)
        Intent(this, TransparentPermissionActivity::class.java).apply {
            putExtra("EXTRA_PERMISSIONS", permissions)
            startActivity(this)
        }
    }

    /**
     * clearListener runs first, so registering again, as the gate methods and
     * startTransparentPermission both do, leaves a single listener holding the latest callback.
     */
    private fun initTransparentPermissionListener(callback: () -> Unit) {
        TransparentPermissionActivityListener.run {
            clearListener()
            initListener {
                if (it) {
                    callback()
                    UnpaApp.getInstance().getString(R.string.time_stamp_image_save_success).toToast(this@TimeStampShareActivity)
                }
            }
        }
    }

    /**
     * clKakao maps to "kakao". clMore, or any unlisted id, falls through to "etc".
     */
    private fun getShareType(viewId: Int) = when (viewId) {
        R.id.clKakao -> "kakao"
        R.id.clFacebook -> "facebook"
        R.id.clInstagram -> "instagram"
        else -> "etc"
    }

    /**
     * The back button in the layout also routes here, so both ways of leaving set isFinish and
     * return RESULT_OK.
     */
    override fun onBackPressed() {
        isFinish = true
        setResult(Activity.RESULT_OK)
        finish()
    }
}
