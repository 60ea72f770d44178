/*
 * Pairs a chosen date with the current time, both as Joda-Time values.
 */
package com.ui.monyapp.view.timestamp.data

import org.joda.time.DateTime

data class TimeStampValueData(
    val selectedDate: DateTime,
    val currentTime: DateTime,
)
