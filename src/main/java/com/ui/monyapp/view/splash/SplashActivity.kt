/*
 * Runs the launch screen: it records a one-time first-open event, asks the view model for the
 * review count and live broadcast settings, then waits for the count before deciding where to go.
 * When the count arrives, a nonzero count is animated on screen while startMainActivity starts in
 * parallel. That step either shows a secure folder alert, or waits two seconds and then shows the
 * notification permission sheet or opens MainActivity. Every permission path, including a return
 * from system settings, ends in moveToMainActivity. Preference flags keep the first-open event and
 * the notification sheet from repeating.
 */
package com.ui.monyapp.view.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.braze.Braze
import com.nudge.core.util.secure.Secure
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.ActivitySplashBinding
import com.ui.monyapp.dialog.PermissionAlertDialogFragment
import com.ui.monyapp.dialog.PermissionBottomSheet
import com.ui.monyapp.dialog.SecureFolderAlertDialogFragment
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.util.CommonUtils
import com.ui.monyapp.util.PermissionUtils
import com.ui.monyapp.view.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.diordna.simplesharedpreferences.SSP

class SplashActivity : AppCompatActivity(), SecureFolderAlertDialogFragment.OnClickListener {

    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<SplashViewModel>()

    /**
     * Registered as a field so it exists before the activity starts. The settings screen's result
     * is ignored, and returning from it always moves on to the main screen.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { moveToMainActivity() }

    private val permissions: List<String> = PermissionUtils.NOTIFICATION_PERMISSIONS

    private var currentReviewCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        trackFirstOpened()

        initData()
        initObserver()
    }

    private fun initData() {
        viewModel.getReviewCount()
        viewModel.reqLiveBroadcastSettings()
    }

    override fun onConfirmClick() {
        finish()
    }

    private fun initObserver() {
        with(viewModel) {
            // A count of zero skips the counter and goes straight on. Any other count reveals the
            // counter and animates it while the navigation flow starts at the same time.
            reviewCount.observe(this@SplashActivity) {
                if (it != null && it == 0) {
                    startMainActivity()
                } else {
                    showReviewCount()
                    updateReviewCount(it!!)
                    startMainActivity()
                }
            }
        }
    }

    /** 최초 실행 여부 이벤트 전송 */
    private fun trackFirstOpened() {
        val hasFirstOpenTracked = SSP.getBoolean("PREF_HAS_FIRST_OPEN_TRACKED", false)
        if (!hasFirstOpenTracked) {
            Braze.getInstance(this).logCustomEvent("first_opened")
            SSP.edit().put("PREF_HAS_FIRST_OPEN_TRACKED", true).apply()
        }
    }

    private fun startMainActivity() {
        // When the first value is true, only the alert is shown. Its confirm button finishes this
        // activity through onConfirmClick, so MainActivity is never started on that path.
        val (isNextFolder, storedUserId) = Secure.isRunSecureFolder(this, packageName)
        // The sheet is needed only on API 33 or later, when POST_NOTIFICATIONS is denied and the
        // sheet has not been shown before. The flag written below keeps it to one showing.
        val isNeededRequestPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.isDeniedPermission(this@SplashActivity, Manifest.permission.POST_NOTIFICATIONS)
                    && !SSP.getBoolean("NOTIFICATION_POPUP_SHOWN", false)

        when {
            isNextFolder -> {
                val secureFolderAlertDialogFragment = SecureFolderAlertDialogFragment.newInstance(storedUserId)
                    .apply { setOnClickListener(this@SplashActivity) }

                secureFolderAlertDialogFragment.show(supportFragmentManager, "SecretFolderAlertDialogFragment")
            }
            else -> {
                lifecycleScope.launch {
                    // The fixed two-second wait leaves time for the counter animation before
                    // anything covers or replaces the screen.
                    delay(2000)

                    when {
                        isNeededRequestPermission -> {
                            PermissionBottomSheet.newInstance(
                                3,
                                { PermissionUtils.requestPermissions(this@SplashActivity, permissions, REQUEST_CODE_PERMISSION) }
                           ).run {
                                // The commit allows state loss because this coroutine can resume
                                // after the activity's state has been saved.
                                supportFragmentManager.beginTransaction().add(this, "PermissionBottomSheet").commitAllowingStateLoss()
                            }
                            SSP.edit().put("NOTIFICATION_POPUP_SHOWN", true).apply()
                        }
                        else -> {
                            moveToMainActivity()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the permissions in this result are checked. If any are still denied, a dialog
        // offers system settings (positive) or continuing without them (negative).
        with(PermissionUtils.getDeniedPermissions(this@SplashActivity, permissions.toList())) {
            when {
                isNotEmpty() -> {
                    PermissionAlertDialogFragment.newInstance(true).apply {
                        setOnClickListener(object : PermissionAlertDialogFragment.OnClickListener {
                            override fun onPositiveClick() {
                                activityResultLauncher.launch(PermissionUtils.getSettingIntent(this@SplashActivity))
                            }

                            override fun onNegativeClick() = moveToMainActivity()
                        })
                    }.show(supportFragmentManager, "PermissionAlertDialogFragment")
                }
                else -> moveToMainActivity()
            }
        }
    }

    private fun moveToMainActivity() {
        // The intent reuses this activity's own launch intent, so extras passed to the splash
        // screen reach MainActivity.
        startActivity(getMainIntent())
        finish()
    }

    private fun updateReviewCount(finalReviewCount: Int) {
        // Step of at least 1 so small counts still reach their final value
        val intervalCount = (finalReviewCount / 49).coerceAtLeast(1)

        lifecycleScope.launch(Dispatchers.Default) {
            // currentReviewCount is updated on a background thread and clamped to the final value.
            // Only the text update switches to the main thread.
            while (currentReviewCount < finalReviewCount) {
                currentReviewCount += intervalCount
                if (currentReviewCount > finalReviewCount) {
                    currentReviewCount = finalReviewCount
                }
                withContext(Dispatchers.Main) {
                    binding.tvReviewsCount.text = CommonUtils.formatCommaNumber(currentReviewCount)
                }
                delay(20)
            }
        }
    }

    private fun showReviewCount() {
        with(binding) {
            tvReviewsCount.visible()
            tvReviewsCountTitle.visible()
            ivReviewCountTitleTail.visible()
        }
    }

    /**
     * The three flags replace the existing task, so the splash screen is not left in the back
     * stack.
     */
    private fun getMainIntent() = (this@SplashActivity.intent ?: Intent()).apply {
        setClass(UnpaApp.getInstance().applicationContext, MainActivity::class.java)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    companion object {
        const val REQUEST_CODE_PERMISSION = 100

        /**
         * Builds a fresh launch of this screen that clears the current task. It carries the
         * notification URL as an extra, which getMainIntent later forwards to MainActivity.
         */
        fun getIntentWithUrl(context: Context, notificationUrl: String): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                putExtra("EXTRA_NOTIFICATION_URL", notificationUrl)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
