/*
 * Runs a timestamp overlay that the user picks from five templates in a horizontal list. The
 * implementing screen supplies the views and the shared state through the abstract properties, and
 * the default methods do the work. initTemplate sets up the list adapter and then observes four
 * shared LiveData singletons, which carry list visibility, template type, night color and
 * date/time. Clicks and resetTemplate only post values to those singletons. The observers then
 * swap the inflated overlay, update the list selection and icons, and write the date and time
 * text, so initTemplate must run before any of this has an effect.
 */
package com.ui.monyapp.view.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ui.monyapp.R
import com.ui.monyapp.databinding.LayoutTemplateLight01Binding
import com.ui.monyapp.databinding.LayoutTemplateLight02Binding
import com.ui.monyapp.databinding.LayoutTemplateLight03Binding
import com.ui.monyapp.databinding.LayoutTemplateLight04Binding
import com.ui.monyapp.databinding.LayoutTemplateLight05Binding
import com.ui.monyapp.extensions.animateTranslationY
import com.ui.monyapp.extensions.gone
import com.ui.monyapp.extensions.toArrayList
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.view.timestamp.adapter.TimeStampTemplateAdapter
import com.ui.monyapp.view.timestamp.adapter.TimeStampTemplateItemDecoration
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateData
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateType
import com.ui.monyapp.view.timestamp.data.TimeStampValueData
import com.ui.monyapp.view.timestamp.livedata.TemplateColorLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateTypeLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateValueLiveData
import java.util.Locale
import org.joda.time.DateTime

interface TimeStampTemplate {
    /**
     * The getter builds a new list on every read. Its order sets the adapter positions and makes
     * TEMPLATE_01 the one resetTemplate picks.
     */
    val templateOrder: List<TimeStampTemplateType>
        get() {
            return listOf(
                TimeStampTemplateType.TEMPLATE_01,
                TimeStampTemplateType.TEMPLATE_02,
                TimeStampTemplateType.TEMPLATE_03,
                TimeStampTemplateType.TEMPLATE_04,
                TimeStampTemplateType.TEMPLATE_05
            )
        }

    /**
     * Maps each type to its selector drawable; the else branch gives 0 for any type not listed.
     */
    fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return when (templateType) {
            TimeStampTemplateType.TEMPLATE_01 -> {
                R.drawable.selector_filter_thumbnail_01
            }
            TimeStampTemplateType.TEMPLATE_02 -> {
                R.drawable.selector_filter_thumbnail_02
            }
            TimeStampTemplateType.TEMPLATE_03 -> {
                R.drawable.selector_filter_thumbnail_03
            }
            TimeStampTemplateType.TEMPLATE_04 -> {
                R.drawable.selector_filter_thumbnail_04
            }
            TimeStampTemplateType.TEMPLATE_05 -> {
                R.drawable.selector_filter_thumbnail_05
            }
            else -> 0
        }
    }

    /**
     * Builds one entry per templateOrder type in the same order, so adapter position i holds
     * templateOrder[i].
     */
    fun getTemplates(): ArrayList<TimeStampTemplateData> {
        val items = templateOrder.map { type ->
            TimeStampTemplateData(
                templateType = type,
                thumbnailResourceId = getTemplateThumbnail(type)
            )
        }
        return items.toArrayList()
    }

    /**
     * Left to the implementer; none of the default methods here call it.
     */
    fun initTemplateData()

    /**
     * With a null context it returns before anything is set up, so no adapter, observers or reset
     * are applied.
     */
    fun initTemplate(
        context: Context?,
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater,
        isResetTemplate: Boolean
    ) {
        if (context == null) {
            return
        }
        templateRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, selection and dark-mode refreshes of list items are redrawn
        // without change animations.
        templateRecyclerView.itemAnimator = null

        val adapter = TimeStampTemplateAdapter(getTemplates())
        adapter.setOnItemClickListener(object : TimeStampTemplateAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                adapter.onClickTemplate(view, position)
            }
        })
        templateAdapter = adapter
        templateRecyclerView.adapter = adapter
        templateRecyclerView.addItemDecoration(TimeStampTemplateItemDecoration())
        // The list height is only known after layout; it is the slide-out offset.
        templateRecyclerView.post {
            templateHeight = templateRecyclerView.height.toFloat()
        }

        // Observers are registered before the reset, so the values resetTemplate posts reach them;
        // LiveData also hands any value it already holds to a newly active observer.
        observeTemplateLiveData(viewLifecycleOwner, layoutInflater)

        if (isResetTemplate) {
            resetTemplate()
        }
    }

    /**
     * A click on the template that is already selected is ignored.
     */
    fun TimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (!isTemplateSelected(position)) {
            getItem(position)?.let { data ->
                TemplateTypeLiveData.get().postValue(data.templateType)
                // The type is posted before the value, so on the main thread the new overlay is
                // inflated first and the value observer then fills its date and time.
                TemplateValueLiveData.get().postValue(TimeStampValueData(templateDate, templateTime))
            }
        }
    }

    fun observeTemplateLiveData(
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater
    ) {
        TemplateListVisibilityLiveData.get().observe(viewLifecycleOwner) { isVisible ->
            setTemplateVisibility(isVisible)
        }
        // Each type change replaces the overlay: the old view is removed, and the new layout is
        // inflated with templateParentView only for layout params before it is added to
        // templateView.
        TemplateTypeLiveData.get().observe(viewLifecycleOwner) { templateType ->
            removeAllTemplate()
            templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, templateType)
            templateViewBinding?.root?.let {
                templateView.addView(it)
            }
            // The result is -1 when templateAdapter is missing or not a TimeStampTemplateAdapter,
            // and then no scroll happens.
            val position = (templateAdapter as? TimeStampTemplateAdapter)?.selectItem(templateType) ?: -1
            if (!isTemplateTabVisible && position > -1) {
                templateRecyclerView.scrollToPosition(position)
            }
            TemplateColorLiveData.syncTemplateColor()
        }
        TemplateColorLiveData.get().observe(viewLifecycleOwner) { isNight ->
            setNightIcon(isNight)
            // The selected state of the overlay root carries the night flag into the template
            // layout.
            templateViewBinding?.root?.isSelected = isNight
            (templateAdapter as? TimeStampTemplateAdapter)?.changedDarkMode(isNight)
        }
        // If no overlay is bound, the date and time are still stored and setTemplateData does
        // nothing.
        TemplateValueLiveData.get().observe(viewLifecycleOwner) { value ->
            templateDate = value.selectedDate
            templateTime = value.currentTime
            setTemplateData(templateViewBinding, templateDate, templateTime)
        }
    }

    fun changeTemplateColor() {
        TemplateColorLiveData.changeTemplateColor()
    }

    fun changeTemplateVisibility() {
        // The button stays unclickable until setTemplateVisibility re-enables it in each of its
        // four branches, either at once or when the 200 ms animation ends, so taps cannot stack
        // during a slide.
        templateButton?.isClickable = false
        TemplateListVisibilityLiveData.changeTemplateVisibility()
    }

    fun removeAllTemplate() {
        templateViewBinding?.root?.let {
            // removeViewInLayout skips the layout request; the addView that follows in the type
            // observer triggers one.
            templateView.removeViewInLayout(it)
        }
        templateViewBinding = null
    }

    /**
     * When templateOrder is empty it returns with nothing posted. Otherwise it restores day color,
     * the first template, the current date/time and an open list.
     */
    fun resetTemplate() {
        val data = getTemplates().firstOrNull() ?: return
        TemplateColorLiveData.get().postValue(false)
        TemplateTypeLiveData.get().postValue(data.templateType)
        TemplateValueLiveData.get().postValue(TimeStampValueData(templateDate, templateTime))
        TemplateListVisibilityLiveData.get().postValue(true)
        templateRecyclerView.scrollToPosition(0)
    }

    fun setNightIcon(
        isNight: Boolean,
        onIcon: Int = R.drawable.unpa_ic_camera_darkmode_on,
        offIcon: Int = R.drawable.unpa_ic_camera_darkmode_off
    ) {
        nightImageView?.run {
            // The image is cleared before the new icon is set.
            setImageResource(0)
            if (isNight) {
                setImageResource(onIcon)
            } else {
                setImageResource(offIcon)
            }
        }
    }

    /**
     * It animates only when the tab is visible and the list is in the opposite state; otherwise it
     * snaps straight to the end state.
     */
    fun setTemplateVisibility(
        isShow: Boolean,
        onIcon: Int = R.drawable.unpa_ic_camera_filter_open,
        offIcon: Int = R.drawable.unpa_ic_camera_filter_close
    ) {
        run {
            templateImageView?.setImageResource(0)
            if (isShow) {
                templateImageView?.setImageResource(onIcon)
                if (isTemplateTabVisible && templateRecyclerView.visibility == View.GONE) {
                    // Slides the list back from its hidden offset to translationY 0 while alpha
                    // rises to 1; the list becomes visible when the animation starts.
                    templateRecyclerView.animateTranslationY(
                        valueY = 0f,
                        alpha = 1f,
                        duration = 200,
                        interpolator = accelerateInterpolator,
                        animationStartFun = {
                            templateRecyclerView.visible()
                        },
                        animationEndFun = {
                            templateButton?.isClickable = true
                        }
                    )
                } else {
                    templateButton?.isClickable = true
                    templateRecyclerView.visible()
                    templateRecyclerView.translationY = 0f
                    templateRecyclerView.alpha = 1f
                }
            } else {
                templateImageView?.setImageResource(offIcon)
                if (isTemplateTabVisible && templateRecyclerView.visibility == View.VISIBLE) {
                    // Hiding a list measured at 120 px slides it to translationY 120 and alpha 0,
                    // then sets it gone.
                    templateRecyclerView.animateTranslationY(
                        valueY = templateHeight,
                        alpha = 0f,
                        duration = 200,
                        interpolator = accelerateInterpolator,
                        animationEndFun = {
                            templateRecyclerView.gone()
                            templateButton?.isClickable = true
                        }
                    )
                } else {
                    templateButton?.isClickable = true
                    // templateHeight is 0 until the posted measurement runs, so a hide before that
                    // leaves translationY at 0.
                    templateRecyclerView.translationY = templateHeight
                    templateRecyclerView.alpha = 0f
                    templateRecyclerView.gone()
                }
            }
        }
    }

    companion object {
        /**
         * The view is inflated without being attached; the caller adds binding.root. Any type not
         * listed gives null, and no overlay is shown.
         */
        fun getTemplateViewBinding(
            layoutInflater: LayoutInflater,
            root: ViewGroup?,
            templateType: TimeStampTemplateType
        ): ViewDataBinding? {
            return when (templateType) {
                TimeStampTemplateType.TEMPLATE_01 -> {
                    LayoutTemplateLight01Binding.bind(
                        layoutInflater.inflate(R.layout.layout_template_light_01, root, false)
                    )
                }
                TimeStampTemplateType.TEMPLATE_02 -> {
                    LayoutTemplateLight02Binding.bind(
                        layoutInflater.inflate(R.layout.layout_template_light_02, root, false)
                    )
                }
                TimeStampTemplateType.TEMPLATE_03 -> {
                    LayoutTemplateLight03Binding.bind(
                        layoutInflater.inflate(R.layout.layout_template_light_03, root, false)
                    )
                }
                TimeStampTemplateType.TEMPLATE_04 -> {
                    LayoutTemplateLight04Binding.bind(
                        layoutInflater.inflate(R.layout.layout_template_light_04, root, false)
                    )
                }
                TimeStampTemplateType.TEMPLATE_05 -> {
                    LayoutTemplateLight05Binding.bind(
                        layoutInflater.inflate(R.layout.layout_template_light_05, root, false)
                    )
                }
                else -> null
            }
        }

        /**
         * All five layouts use the same formats: a four-digit year, then month and day as two
         * digits each, separated by dots, and a 12-hour time such as 02:05 PM. Locale.ENGLISH
         * keeps the AM/PM marker in English whatever the device language.
         */
        fun setTemplateData(
            viewBinding: ViewBinding?,
            selectedDate: DateTime,
            currentTime: DateTime
        ) {
            // Any other binding, including null, is left untouched.
            when (viewBinding) {
                is LayoutTemplateLight01Binding -> {
                    viewBinding.run {
                        tvDate.text = selectedDate.toString("yyyy.MM.dd")
                        tvTime.text = currentTime.toString("hh:mm a", Locale.ENGLISH)
                    }
                }
                is LayoutTemplateLight02Binding -> {
                    viewBinding.run {
                        tvDate.text = selectedDate.toString("yyyy.MM.dd")
                        tvTime.text = currentTime.toString("hh:mm a", Locale.ENGLISH)
                    }
                }
                is LayoutTemplateLight03Binding -> {
                    viewBinding.run {
                        tvDate.text = selectedDate.toString("yyyy.MM.dd")
                        tvTime.text = currentTime.toString("hh:mm a", Locale.ENGLISH)
                    }
                }
                is LayoutTemplateLight04Binding -> {
                    viewBinding.run {
                        tvDate.text = selectedDate.toString("yyyy.MM.dd")
                        tvTime.text = currentTime.toString("hh:mm a", Locale.ENGLISH)
                    }
                }
                is LayoutTemplateLight05Binding -> {
                    viewBinding.run {
                        tvDate.text = selectedDate.toString("yyyy.MM.dd")
                        tvTime.text = currentTime.toString("hh:mm a", Locale.ENGLISH)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Last date and time delivered by the value observer; clicks and resets repost these so the
     * new template shows the same moment.
     */
    var templateDate: DateTime
    var templateTime: DateTime

    /**
     * Null after removeAllTemplate until the next type is inflated, and stays null for a type with
     * no layout.
     */
    var templateViewBinding: ViewBinding?
    val templateParentView: ViewGroup
    /**
     * Container that actually holds the overlay; templateParentView only supplies layout params
     * during inflation.
     */
    val templateView: ViewGroup
    val templateRecyclerView: RecyclerView
    val templateButton: FrameLayout?

    var templateHeight: Float
    /**
     * Shared by both the show and hide slides.
     */
    val accelerateInterpolator: Interpolator

    /**
     * Set in initTemplate. The observers cast it to TimeStampTemplateAdapter and skip the list
     * update when the cast fails.
     */
    var templateAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?

    val nightImageView: ImageView?
    val templateImageView: ImageView?

    var isTemplateTabVisible: Boolean
}
