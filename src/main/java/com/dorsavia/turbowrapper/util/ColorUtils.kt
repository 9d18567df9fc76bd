package com.dorsavia.turbowrapper.util

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsSession
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.math.roundToInt

object ColorUtils {
    /** The packed Compose color value of a 0xAARRGGBB color. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb.toInt()).value.toLong()

    /** The 0xAARRGGBB color of a packed Compose color value. */
    @JvmStatic
    fun toColorInt(color: Long): Int = Color(color.toULong()).toArgb()

    /** The 0xAARRGGBB color of a Compose color. */
    @JvmStatic
    fun toColorInt(color: Color): Int = color.toArgb()

    /** The Compose color of a 0xAARRGGBB color. */
    @JvmStatic
    fun argbColor(argb: Long): Color = Color(argb)

    /** The bike's display brightness for a brightness slider position (1..100): the nearest whole number. */
    @JvmStatic
    fun toNumberInput(sliderValue: Float): Int = sliderValue.roundToInt()

    /** Hands the event to the app's analytics sink, if one is set. */
    @JvmStatic
    fun send(event: AnalyticsEvent) {
        AnalyticsSession.eventSink?.onEvent(event)
    }
}
