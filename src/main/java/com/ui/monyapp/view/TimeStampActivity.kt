/*
 * Shows a two-tab pager, camera first and gallery second, under a header with today's month and
 * day. It wires each camera and gallery fragment back to this activity as their callback.
 * Selecting a tab bolds its title, and only the gallery tab shows the done button. Resume, pause
 * and back are passed on to any attached camera fragments, and done is passed to the gallery
 * fragment. onCreate sets the content view before the init steps because they all read the
 * binding.
 */
package com.ui.monyapp.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.component.tab.TabLayout
import com.ui.monyapp.databinding.ActivityTimeStampBinding
import com.ui.monyapp.extensions.gone
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.view.permission.TransparentPermissionActivityListener
import com.ui.monyapp.view.timestamp.TimeStampActivityCallback
import com.ui.monyapp.view.timestamp.tab.TimeStampCameraFragment
import com.ui.monyapp.view.timestamp.tab.TimeStampGalleryFragment
import com.ui.monyapp.view.timestamp.tab.TimeStampTabAdapter
import org.joda.time.DateTime

class TimeStampActivity : AppCompatActivity(), TabLayout, TimeStampActivityCallback, View.OnClickListener {
    companion object {
        const val EXTRA_START_TAB_POSITION = "EXTRA_START_TAB_POSITION"
    }

    private val binding by lazy { ActivityTimeStampBinding.inflate(layoutInflater) }
    private var timeStampTabAdapter: TimeStampTabAdapter? = null
    override val tabLayout: com.google.android.material.tabs.TabLayout
        get() = binding.tlTimeStamp
    override val viewPager: ViewPager2
        get() = binding.vpTimeStamp

    override val tabAdapter: RecyclerView.Adapter<*>?
        get() = timeStampTabAdapter

    /**
     * Defaults to 1, the gallery tab, which matches the second title in the array passed to
     * setTabLayout.
     */
    private var startTabPosition: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initTabLayout()
        initClickListener()
    }

    private fun initData() {
        // Falls back to 1 when the extra is absent. No range check is made, so any other value
        // goes straight to the adapter and moveTab.
        startTabPosition = intent.getIntExtra(EXTRA_START_TAB_POSITION, 1)
        val currentDateTime = DateTime.now()
        setDate(currentDateTime)
    }

    private fun setDate(date: DateTime) {
        // The resource string is used as a Joda pattern. The header is formatted once per onCreate
        // and never refreshed while the activity stays open.
        val result = date.toString(UnpaApp.getInstance().getString(R.string.date_month_day))
        binding.tvDate.text = result
    }

    override fun initTabLayout() {
        this.timeStampTabAdapter = TimeStampTabAdapter(supportFragmentManager, lifecycle, startTabPosition)

        setTabLayout(
            arrayOf(
                UnpaApp.getInstance().getString(R.string.time_stamp_camera),
                UnpaApp.getInstance().getString(R.string.time_stamp_gallery)
            )
        ) {
            // The lambda receives a tab position. changeTabLayout then keeps the bold title and
            // the done button in step with that position.
            changeTabLayout(it)
        }

        moveTab(startTabPosition, false)
        // Hands this activity to each camera or gallery fragment as it attaches, so fragments the
        // pager creates later still receive the callback; those restored after a recreation
        // attached in super.onCreate, before this listener, and get it here.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is TimeStampCameraFragment) {
                fragment.initTimeStampActivityCallback(this)
            } else if (fragment is TimeStampGalleryFragment) {
                fragment.initTimeStampActivityCallback(this)
            }
        }
        getFragment<TimeStampCameraFragment> { it.initTimeStampActivityCallback(this) }
        getFragment<TimeStampGalleryFragment> { it.initTimeStampActivityCallback(this) }
    }

    private fun changeTabLayout(position: Int) {
        setTabLayoutTextBold(position)

        // Any position other than 0 or 1 leaves the done button as it was.
        when (position) {
            0 -> hideDoneTextView()
            1 -> showDoneTextView()
        }
    }

    private fun hideDoneTextView() {
        binding.tvDone.gone()
    }

    private fun showDoneTextView() {
        binding.tvDone.visible()
    }

    private fun initClickListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvDone.setOnClickListener(this)
    }

    private val fragmentList: List<Fragment>
        get() = supportFragmentManager.fragments

    /**
     * Reified T allows the runtime `is T` test. The callback runs once for each matching fragment
     * in the manager, and not at all if there are none.
     */
    private inline fun <reified T : Fragment> getFragment(callback: (T) -> Unit) {
        fragmentList.forEach {
            if (it is T) {
                callback(it)
            }
        }
    }

    override fun moveTab(position: Int) {
        // Passes false so the pager jumps to the page instead of animating across the ones in
        // between.
        binding.vpTimeStamp.setCurrentItem(position, false)
    }

    override fun currentTabPosition(): Int {
        return binding.vpTimeStamp.currentItem
    }

    /**
     * Lets fragments switch swiping between tabs on or off.
     */
    override fun viewPagerUserInputEnabled(enabled: Boolean) {
        binding.vpTimeStamp.isUserInputEnabled = enabled
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvDone -> startSharedByGallery()
        }
    }

    private fun startSharedByGallery() {
        fragmentList.forEach {
            // The isAdded test skips instances that are still listed but no longer attached.
            if (it is TimeStampGalleryFragment && it.isAdded) {
                it.startTimeStampShare()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Opening on resume and closing on pause holds the camera only while the activity is in
        // the foreground.
        openCamera()
    }

    private fun openCamera() {
        fragmentList.forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.openCamera()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        closeCamera()
    }

    private fun closeCamera() {
        fragmentList.forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.closeCamera()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated, so the listener is cleared each time
        // as well.
        TransparentPermissionActivityListener.clearListener()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Camera views are removed only after the default back handling has run.
        removeCameraView()
    }

    private fun removeCameraView() {
        fragmentList.forEach {
            if (it is TimeStampCameraFragment && it.isAdded) {
                it.removeCameraView()
            }
        }
    }
}
