/*
 * Binds one template item to its row: the thumbnail, a check overlay shown only while the item is
 * selected, and the dark-mode look.
 */
package com.ui.monyapp.view.timestamp.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ui.monyapp.databinding.ItemTimeStampTemplateBinding
import com.ui.monyapp.extensions.gone
import com.ui.monyapp.extensions.visible
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateData

class TimeStampTemplateViewHolder(val binding: ItemTimeStampTemplateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun initData(timeStampTemplate: TimeStampTemplateData?) {
        timeStampTemplate?.apply {
            binding.ivTemplate.setImageResource(thumbnailResourceId)
            if(isSelected) {
                binding.vCheckBg.visible()
                binding.ivTemplateCheck.visible()
            } else {
                binding.vCheckBg.gone()
                binding.ivTemplateCheck.gone()
            }
            // The image's selected state carries the dark-mode flag; template selection is shown
            // by the check views instead.
            binding.ivTemplate.isSelected = isDarkMode
        }
    }
}
