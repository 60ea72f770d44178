/*
 * Runs a gallery tab where the user picks an image, crops it to a square with UCrop and sees it
 * under a timestamp template with a brightness filter. The fragment mostly supplies views and
 * state to the TimeStampTemplate, TimeStampPhoto and TimeStampPhotoFilter members it calls. A
 * gallery tap opens the picker, whose result starts UCrop, and the crop result reaches
 * onActivityResult, which shows the file. Sharing opens TimeStampShareActivity with the photo path
 * and filter values, and an OK result posts to TimeStampResetLiveData, whose observer resets the
 * photo, filter and template. An activity-scoped view model supplies the time that feeds
 * templateDate and templateTime.
 */
package com.ui.monyapp.view.timestamp.tab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.base.fragment.BindFragment
import com.ui.monyapp.databinding.FragmentTimeStampGalleryBinding
import com.ui.monyapp.extensions.toToast
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar
import com.ui.monyapp.view.timestamp.TimeStampActivityCallback
import com.ui.monyapp.view.timestamp.TimeStampPhoto
import com.ui.monyapp.view.timestamp.TimeStampPhotoFilter
import com.ui.monyapp.view.timestamp.TimeStampTemplate
import com.ui.monyapp.view.timestamp.livedata.TimeStampResetLiveData
import com.ui.monyapp.view.timestamp.share.TimeStampShareActivity
import com.yalantis.ucrop.UCrop
import java.io.File
import org.joda.time.DateTime

class TimeStampGalleryFragment : BindFragment<FragmentTimeStampGalleryBinding>(), TimeStampTemplate, TimeStampPhoto,
    TimeStampPhotoFilter, View.OnClickListener {

    override val layoutId: Int
        get() = R.layout.fragment_time_stamp_gallery

    override var templateViewBinding: ViewBinding? = null

    override var templateHeight = 0f

    override val templateParentView: ViewGroup
        get() = binding.clGallery

    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate

    override var templateAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    override val templateView: ViewGroup
        get() = binding.clTemplate

    override var tapGestureFinder: TapGestureFinder? = null
    override var scrollGestureFinder: ScrollGestureFinder? = null
    override var isTemplateTabVisible = false

    override val nightImageView: ImageView
        get() = binding.ivNight

    override val templateImageView: ImageView
        get() = binding.ivTemplate

    override val templateButton: FrameLayout
        get() = binding.flTemplate

    private var selectedDate = DateTime.now()
    private var currentTime = DateTime.now()

    /**
     * Starts as the same DateTime as selectedDate. Joda DateTime is immutable, so sharing it is
     * harmless, and initTemplateData overwrites it anyway.
     */
    override var templateDate: DateTime = selectedDate

    override var templateTime: DateTime = currentTime

    override val photoView: ImageView
        get() = binding.ivGallery

    /**
     * Half the screen width in pixels, so a 1080-pixel-wide display gives 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2

    override val accelerateInterpolator: Interpolator by lazy {
        AccelerateInterpolator()
    }

    override var photoPath = ""

    override val brightnessSeekBar: TimeStampVerticalSeekBar
        get() = binding.sbBrightness

    override val timeStampActivity: TimeStampActivityCallback?
        get() = timeStampActivityCallback

    /**
     * Both start at 0 and are sent as ints to the share screen in startTimeStampShare.
     */
    override var filterAdd = 0
    override var filterMul = 0

    /**
     * Both stay null until initView registers them, and until then startGallery and
     * startTimeStampShare return without doing anything.
     */
    private var pickPhotoResultLauncher: ActivityResultLauncher<Intent>? = null
    private var shareGalleryResultLauncher: ActivityResultLauncher<Intent>? = null

    private var timeStampActivityCallback: TimeStampActivityCallback? = null

    /**
     * Passed to initTemplate and never changed in this class, so it is always true here.
     */
    private var isResetTemplate = true

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * its currentTime.
     */
    private val viewModel: TimeStampViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TimeStampViewModel::class.java)
    }

    /**
     * The observers are attached last, after the photo, filter and template are set up. LiveData
     * hands its latest value to a new observer, so the first time value lands on a template that
     * already exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setListener()
        initPhoto(context, R.drawable.unpa_timestamp_default)
        initPhotoFilter()
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
        initTemplateData()
        observeTimeStampLiveData()
        observeCurrentTimeLiveData()
    }

    private fun initData() {
        viewModel.getCurrentTime()
    }

    override fun initView() {
        initActivityResultLauncher()
    }

    override var photoFilter = 1f

    override var isPhotoFilterUse = false

    private fun initActivityResultLauncher() {
        context?.run {
            // This only acts on RESULT_OK with a non-null intent. If the intent has no URI, the
            // lambda returns quietly. The crop always writes to the same cache file, so each pick
            // overwrites the last one. Both aspect-ratio calls are 1:1, and the result is capped
            // at 1080 by 1080 pixels.
            pickPhotoResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    try {
                        val options = UCrop.Options()
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.c_151515))
                        options.setStatusBarColor(ContextCompat.getColor(this, R.color.c_151515))
                        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white))
                        options.setRootViewBackgroundColor(ContextCompat.getColor(this, R.color.c_151515))
                        options.setToolbarTitle(UnpaApp.getInstance().getString(R.string.common_crop))
                        options.withAspectRatio(1f, 1f)
                        UCrop.of(
                            it.data?.data ?: return@registerForActivityResult,
                            Uri.fromFile(File(this.cacheDir, "timestamp_gallery_pick.jpg"))
                        )
                            .withAspectRatio(16f, 16f)
                            .withMaxResultSize(1080, 1080)
                            .withOptions(options)
                            .start(this@run, this@TimeStampGalleryFragment)
                    } catch (e: Exception) {
                        // Any failure while building or starting the crop is only logged, with an
                        // empty message when the exception has none.
                        Log.e("UNPA-LOG", e.message ?: "")
                    }
                }
            }
            shareGalleryResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        // The value 1 tells the observer in observeTimeStampLiveData to reset the
                        // template as well as the photo and filter.
                        TimeStampResetLiveData.get().postValue(1)
                    }
                }
        }
    }

    private fun setListener() {
        binding.run {
            flGallery.setOnClickListener(this@TimeStampGalleryFragment)
            flNight.setOnClickListener(this@TimeStampGalleryFragment)
            flTemplate.setOnClickListener(this@TimeStampGalleryFragment)
        }
    }

    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and is ignored.
        when (v?.id) {
            R.id.flGallery -> startGallery()
            R.id.flNight -> changeTemplateColor()
            R.id.flTemplate -> changeTemplateVisibility()
        }
    }

    private fun startGallery() {
        val intent = pickPhotoResultLauncher ?: return
        val addPhotoIntent = Intent()
        addPhotoIntent.type = "image/*"
        addPhotoIntent.action = Intent.ACTION_GET_CONTENT
        addPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.launch(addPhotoIntent)
    }

    /**
     * Meant to be called from outside the fragment. The share screen gets tab type 1, the current
     * photoPath and both filter values, and returning with RESULT_OK triggers the reset.
     */
    fun startTimeStampShare() {
        context?.run {
            val shareGalleryResultLauncher = shareGalleryResultLauncher ?: return@run
            val intent = Intent(this, TimeStampShareActivity::class.java).apply {
                putExtra("EXTRA_TAB_TYPE", 1)
                putExtra("EXTRA_SHARE_IMAGE_PATH", photoPath)
                putExtra("SHARE_FILTER_MUL", filterMul)
                putExtra("SHARE_FILTER_ADD", filterAdd)
            }
            shareGalleryResultLauncher.launch(intent)
        }
    }

    /**
     * Stored here and exposed through timeStampActivity. Until this is called, that property is
     * null.
     */
    fun initTimeStampActivityCallback(timeStampActivityCallback: TimeStampActivityCallback?) {
        this.timeStampActivityCallback = timeStampActivityCallback
    }

    // Handles the result of the UCrop screen started after a photo was picked
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing output URI ends the method. The filter is cleared first, so the
                    // new photo does not inherit the brightness of the last one, and then the
                    // cropped file's URI string is shown.
                    val photoUri = UCrop.getOutput(data) ?: return
                    context?.run {
                        resetImageFilter()
                        setPhotoImage(this, photoUri.toString())
                    }
                }
            }
            UCrop.RESULT_ERROR -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    context?.run {
                        UCrop.getError(data).toString().toToast(this)
                    }
                }
            }
        }
    }

    private fun observeTimeStampLiveData() {
        // Any posted value reloads the default photo and clears the filter, but only 1 also resets
        // the template. For example, posting 0 keeps the template and still resets the photo.
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            if (it == 1) {
                resetTemplate()
            }
            initPhoto(context, R.drawable.unpa_timestamp_default)
            resetImageFilter()
        }
    }

    private fun observeCurrentTimeLiveData() {
        // Each new time overwrites both the selected and current date, copies them into the
        // template fields and rebuilds the template, so every update replaces the previous one.
        viewModel.currentTime.observe(viewLifecycleOwner) {
            selectedDate = it
            currentTime = it
            initTemplateData()
            resetTemplate()
        }
    }

    /**
     * The new menu visibility is kept in isTemplateTabVisible.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isTemplateTabVisible = menuVisible
    }

    /**
     * The template binding is cleared so it does not keep the destroyed view hierarchy alive. It
     * is set again when the view is rebuilt.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        templateViewBinding = null
    }

    companion object {
        fun newInstance(): TimeStampGalleryFragment {
            return TimeStampGalleryFragment()
        }
    }

}
