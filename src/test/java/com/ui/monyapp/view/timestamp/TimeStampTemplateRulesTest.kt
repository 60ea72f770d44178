/*
 * Tests the template helpers directly, with no activity: how a template formats its date and time,
 * how the template adapter keeps a single selection, and where the shared color and
 * list-visibility toggles start after a reset.
 */
package com.ui.monyapp.view.timestamp

import android.view.LayoutInflater
import com.ui.monyapp.databinding.LayoutTemplateLight01Binding
import com.ui.monyapp.view.timestamp.adapter.TimeStampTemplateAdapter
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateData
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateType
import com.ui.monyapp.view.timestamp.livedata.TemplateColorLiveData
import com.ui.monyapp.view.timestamp.livedata.TemplateListVisibilityLiveData
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The template rules the camera, gallery and share screens rest on. */
@RunWith(RobolectricTestRunner::class)
class TimeStampTemplateRulesTest {

    @Test
    fun templateShowsDotDateAndTwelveHourEnglishTime() {
        val binding = TimeStampTemplate.getTemplateViewBinding(
            LayoutInflater.from(RuntimeEnvironment.getApplication()), null, TimeStampTemplateType.TEMPLATE_01
        ) as LayoutTemplateLight01Binding

        // The first DateTime gives the date and the second the time; 00:05 shows as 12:05 AM
        // because the twelve-hour clock writes midnight as 12.
        TimeStampTemplate.setTemplateData(binding, DateTime(2024, 12, 31, 0, 0), DateTime(2024, 12, 31, 0, 5))

        assertEquals("2024.12.31", binding.tvDate.text.toString())
        assertEquals("12:05 AM", binding.tvTime.text.toString())
    }

    @Test
    fun selectingATemplateClearsTheEarlierSelection() {
        // One item per template type, five in all.
        val adapter = TimeStampTemplateAdapter(TimeStampTemplateType.values().map { TimeStampTemplateData(it, 0) })

        // selectItem returns the position of the chosen type, so TEMPLATE_03 is at 2 and
        // TEMPLATE_01 at 0.
        assertEquals(2, adapter.selectItem(TimeStampTemplateType.TEMPLATE_03))
        assertEquals(0, adapter.selectItem(TimeStampTemplateType.TEMPLATE_01))

        // After the second pick only position 0 is selected; the earlier selection at 2 is
        // cleared.
        assertEquals(listOf(true, false, false, false, false), (0 until 5).map { adapter.isTemplateSelected(it) })
    }

    @Test
    fun togglesStartFromTheirFallbacks() {
        // destroy resets both singletons, so the toggles below start from their fallback values
        // whatever earlier tests left behind.
        TemplateColorLiveData.destroy()
        TemplateListVisibilityLiveData.destroy()

        TemplateColorLiveData.changeTemplateColor()
        TemplateListVisibilityLiveData.changeTemplateVisibility()
        // One toggle gave false for color and true for visibility, so their fallbacks are true and
        // false; a second color toggle flips back to true.
        assertEquals(false, TemplateColorLiveData.get().value)
        assertEquals(true, TemplateListVisibilityLiveData.get().value)

        TemplateColorLiveData.changeTemplateColor()
        assertEquals(true, TemplateColorLiveData.get().value)
    }
}
