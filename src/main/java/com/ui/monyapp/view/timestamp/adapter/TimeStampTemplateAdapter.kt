/*
 * Shows timestamp template thumbnails in a RecyclerView and tracks which one is chosen. The state
 * lives in mutable flags on the item objects. selectItem and changedDarkMode change those flags
 * and request rebinds, and the view holder turns the flags into visuals. Row clicks only report
 * the view and position to the listener.
 */
package com.ui.monyapp.view.timestamp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ui.monyapp.databinding.ItemTimeStampTemplateBinding
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateData
import com.ui.monyapp.view.timestamp.data.TimeStampTemplateType

class TimeStampTemplateAdapter(
    private val items: List<TimeStampTemplateData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until set, so clicks before registration do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTimeStampTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeStampTemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val templateHolder = holder as? TimeStampTemplateViewHolder
        templateHolder?.apply {
            initData(items[position])
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): TimeStampTemplateData {
        return items[position]
    }

    fun isTemplateSelected(position: Int): Boolean {
        val data: TimeStampTemplateData? = items[position]
        return data?.isSelected ?: false
    }

    /**
     * Finds the first item of the given type. For example, with TEMPLATE_03 at index 2, it clears
     * every other selected row, marks index 2 and returns 2. An unknown type yields -1 from
     * indexOfFirst and null from getOrNull, so nothing changes and -1 is returned.
     */
    fun selectItem(templateType: TimeStampTemplateType): Int {
        val position = items.indexOfFirst { it.templateType == templateType }

        val data = items.getOrNull(position)
        if(data != null) {
            resetSelected()

            data.isSelected = true
            notifyItemChanged(position)
        }

        return position
    }

    private fun resetSelected() {
        items.forEachIndexed { index, it ->
            if(it.isSelected) {
               it.isSelected = false
               notifyItemChanged(index)
            }
        }
    }

    /**
     * Rebinds every row, since each item's flag is overwritten.
     */
    fun changedDarkMode(isDarkMode: Boolean) {
        items.forEachIndexed { index, it ->
            it.isDarkMode = isDarkMode
            notifyItemChanged(index)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
