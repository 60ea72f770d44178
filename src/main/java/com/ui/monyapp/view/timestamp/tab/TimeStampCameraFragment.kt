/*
 * Runs the camera tab of the time-stamp screen: the fragment passes its bound views to the
 * TimeStampCamera, TimeStampCameraFilter and TimeStampTemplate interfaces it implements, then
 * drives them from clicks and LiveData. On view creation it asks the activity-scoped view model
 * for the current time, registers listeners, and opens the camera at once only when
 * isResetTemplate is true. Otherwise opening waits until the tab becomes visible. A missing camera
 * permission is requested through a transparent activity, and a denial moves the activity to tab
 * 1. A taken picture goes to the share screen, and an OK result from it posts 0 to the reset
 * LiveData, which rebuilds the template.
 */
package com.ui.monyapp.view.timestamp.tab

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder
import com.ui.monyapp.R
import com.ui.monyapp.base.fragment.BindFragment
import com.ui.monyapp.databinding.FragmentTimeStampCameraBinding
import com.ui.monyapp.util.PermissionUtils
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar
import com.ui.monyapp.view.permission.TransparentPermissionActivity
import com.ui.monyapp.view.permission.TransparentPermissionActivityListener
import com.ui.monyapp.view.timestamp.TimeStampActivityCallback
import com.ui.monyapp.view.timestamp.TimeStampCamera
import com.ui.monyapp.view.timestamp.TimeStampCameraFilter
import com.ui.monyapp.view.timestamp.TimeStampTemplate
import com.ui.monyapp.view.timestamp.livedata.TimeStampResetLiveData
import com.ui.monyapp.view.timestamp.share.TimeStampShareActivity

import org.joda.time.DateTime

class TimeStampCameraFragment : BindFragment<FragmentTimeStampCameraBinding>()
	, TimeStampCamera
	, TimeStampCameraFilter
	, TimeStampTemplate
	, View.OnClickListener {

	companion object {
		/**
		 * The flag is a plain field set before attachment, so it must be set here rather than
		 * later; it decides whether onViewCreated opens the camera or defers it to
		 * setMenuVisibility.
		 */
		fun newInstance(isResetTemplate: Boolean) : TimeStampCameraFragment {
			val timeStampCameraFragment = TimeStampCameraFragment()
			timeStampCameraFragment.isResetTemplate = isResetTemplate
			return timeStampCameraFragment
		}
	}

	override val layoutId : Int get() {
		return R.layout.fragment_time_stamp_camera
	}

	// Observers are registered last, so the first currentTime emission resets a template that
	// initTemplate has already built.
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initData()
		setListener()
		initTab()
		initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
		initTemplateData()
		observeTimeStampLiveData()
		observeCurrentTimeLiveData()
	}

	// 초기 템플릿 생성 여부 ( 캠카 촬영 이미지를 템플릿에 왔을 때, 템플릿 초기화 여부 )
	private var isResetTemplate = true

	// Scoped to the activity, so every fragment of the same activity shares this instance and its
	// currentTime.
	private val viewModel : TimeStampViewModel by lazy {
		ViewModelProvider(requireActivity()).get(TimeStampViewModel::class.java)
	}

	// Stays null until initView registers it, and onPictureTaken does nothing while it is null.
	private var shareCameraResultLauncher : ActivityResultLauncher<Intent>? = null

	override var isTemplateTabVisible = false

	override var isInitCameraView = false

	override var isCameraFilterUse = false

	override var tapGestureFinder: TapGestureFinder? = null
	override var scrollGestureFinder: ScrollGestureFinder? = null
	override val accelerateInterpolator by lazy { AccelerateInterpolator() }

	// Both start at construction time and are replaced by each viewModel.currentTime emission.
	private var selectedDate = DateTime.now()
	private var currentTime = DateTime.now()

	override val cameraView: CameraView
		get() = binding.cvTimeStamp
	override val flashImageView: ImageView
		get() = binding.ivFlash
	override val brightnessSeekBar: TimeStampVerticalSeekBar
		get() = binding.sbBrightness
	override var templateViewBinding: ViewBinding? = null

	// Copies selectedDate once at construction; initTemplateData reassigns it afterwards.
	override var templateDate = selectedDate
	override var templateTime = currentTime
	override val templateParentView: ViewGroup
		get() = binding.clCamera
	override val templateRecyclerView: RecyclerView
		get() = binding.rvTemplate
	override val templateView: ViewGroup
		get() = binding.clTemplate
	override val nightImageView: ImageView
		get() = binding.ivNight
	override val templateImageView: ImageView
		get() = binding.ivTemplate
	override val templateButton: FrameLayout
		get() = binding.flTemplate
	override var templateAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
	override var templateHeight = 0f

	private fun initData() {
		viewModel.getCurrentTime()
	}

	override fun initView() {
		// 카메라 촬영 후, 공유 화면 결과 받기
		initActivityResultLauncher()
	}

	private fun initActivityResultLauncher() {
		// Only RESULT_OK posts the reset; a cancelled share screen leaves the current template as
		// it is.
		shareCameraResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { activityResult ->
			if (activityResult?.resultCode == Activity.RESULT_OK) {
				TimeStampResetLiveData.get().postValue(0)
			}
		})
	}

	private fun setListener() {
		binding.cvTimeStamp.addCameraListener(getCameraListener(requireContext()))
		binding.flCameraShutter.setOnClickListener(this)
		binding.flCameraChange.setOnClickListener(this)
		binding.flFlash.setOnClickListener(this)
		binding.flTemplate.setOnClickListener(this)
		binding.flNight.setOnClickListener(this)
	}

	private fun initTab() {
		// 카메라에서 공유 화면으로 갔다가 돌아오는 경우, 카메라 초기화하지 않기
		if (isResetTemplate) {
			// With a null context, let yields null rather than false, so the tab is not moved;
			// only a failed initCamera moves to tab 1.
			if (context?.let { initCamera(it) } == false) {
				timeStampActivity?.moveTab(1)
			}
		}
	}

	override fun setMenuVisibility(menuVisible: Boolean) {
		super.setMenuVisibility(menuVisible)

		// Called on tab switches, so this tracks whether the camera tab is the visible one.
		isTemplateTabVisible = menuVisible

		// 카메라에서 공유 화면으로 갔다가 돌아오는 경우, 카메라 초기화하지 않기
		if (!isResetTemplate) {
			// 카메라 초기화 하지 못했을 때 갤러리 탭으로 이동 시킬 수 있게 하기 위해
			if (menuVisible) {
				checkInitCamera()
			}
		}
	}

	// Returns true only when initCamera succeeds; a failure triggers a permission request and
	// returns false, and a null context returns false without any request.
	private fun checkInitCamera(): Boolean {
		context?.let {
			if (initCamera(it)) {
				return true
			} else {
				requestPermission(it)
			}
		}
		return false
	}

	private fun requestPermission(context: Context) {
		// The transparent activity starts only when permission is not yet granted, and it is asked
		// only for CAMERA.
		if (!PermissionUtils.isGrantedPermission(context, permission)) {
			startTransparentPermission(arrayOf(Manifest.permission.CAMERA))
		}
	}

	private fun startTransparentPermission(permissions: Array<String>) {
		context?.let {
			// 퍼미션 콜백 Listener 초기화
			initTransparentPermissionListener(it)
			// 투명 Activity 를 실행시켜서 권한을 받음
			val intent = Intent(it, TransparentPermissionActivity::class.java)
			intent.putExtra("EXTRA_PERMISSIONS", permissions)
			startActivity(intent)
		}
	}

	private fun initTransparentPermissionListener(context: Context) {
		// The listener is installed before the activity starts so the result can reach it: a grant
		// retries initCamera, a denial moves to tab 1.
		TransparentPermissionActivityListener.initListener {
			if (it) {
				context.let { ctx ->
					initCamera(ctx)
				}
			} else {
				timeStampActivity?.moveTab(1)
			}
		}
	}

	// The captured image path is handed to the share screen through the launcher, so its result
	// comes back to initActivityResultLauncher.
	override fun onPictureTaken(path: String) {
		context?.let {
			shareCameraResultLauncher?.let {
				val intent = Intent(context, TimeStampShareActivity::class.java)
				intent.putExtra("EXTRA_SHARE_IMAGE_PATH", path)
				shareCameraResultLauncher?.launch(intent)
			}
		}
	}

	override fun onCompletedCameraOpen() {
		initCameraFilter()
	}

	override fun initTemplateData() {
		templateDate = selectedDate
		templateTime = currentTime
	}

	// Shutter, camera switch and flash work only after checkInitCamera succeeds; the night colour
	// and template toggles do not need the camera.
	override fun onClick(v: View?) {
		val id = v?.id
		when {
			(id) == (R.id.flCameraShutter) -> {
				if (checkInitCamera()) {
					takePictureSnapshot(context)
				}
			}
			(id) == (R.id.flCameraChange) -> {
				if (checkInitCamera()) {
					changeCameraFacing(context)
				}
			}
			(id) == (R.id.flFlash) -> {
				if (checkInitCamera()) {
					changeFlash(context)
				}
			}
			(id) == (R.id.flNight) -> {
				changeTemplateColor()
			}
			(id) == (R.id.flTemplate) -> {
				changeTemplateVisibility()
			}
		}
	}

	private fun observeTimeStampLiveData() {
		// Every posted value resets the camera filter, but only 0 also resets the template.
		TimeStampResetLiveData.get().observe(viewLifecycleOwner, {
			if (it == 0) {
				resetTemplate()
			}

			// 카메라 필터는 코드와 상관없이 항상 초기화
			resetCameraFilter()
		})
	}

	private fun observeCurrentTimeLiveData() {
		// Each emission sets both fields to the same time, copies them into the template fields
		// and rebuilds the template.
		viewModel.currentTime.observe(viewLifecycleOwner, {
			selectedDate = it
			currentTime = it

			// 템플릿 날짜, 시간 재설정
			initTemplateData()
			// 템플릿 초기화
			resetTemplate()
		})
	}

	private var timeStampActivityCallback : TimeStampActivityCallback? = null

	fun initTimeStampActivityCallback(callback : TimeStampActivityCallback?) {
		timeStampActivityCallback = callback
	}

	override val timeStampActivity: TimeStampActivityCallback?
		get() = timeStampActivityCallback

	// Closes the camera first, then hides it and removes its child views.
	fun removeCameraView() {
		val cameraView : CameraView = this.cameraView
		cameraView.close()
		cameraView.visibility = (View.GONE)
		cameraView.removeAllViews()
	}

	// Passing null removes every pending callback and message on cameraFilterHandler, so none can
	// run after destruction.
	override fun onDestroy() {
		super.onDestroy()
		cameraFilterHandler.removeCallbacksAndMessages(null)
		templateViewBinding = null
	}
}
