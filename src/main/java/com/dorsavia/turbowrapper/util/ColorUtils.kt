package com.dorsavia.turbowrapper.util

import androidx.compose.ui.graphics.Color

object ColorUtils {
    /** The packed Compose color value of a 0xAARRGGBB color. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb.toInt()).value.toLong()
}
