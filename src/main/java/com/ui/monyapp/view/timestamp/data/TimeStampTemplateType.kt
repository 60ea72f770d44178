/*
 * Identifies templates; the adapter finds a row by matching this value.
 */
package com.ui.monyapp.view.timestamp.data

enum class TimeStampTemplateType {
    TEMPLATE_01,
    TEMPLATE_02,
    TEMPLATE_03,
    TEMPLATE_04,
    TEMPLATE_05
}
