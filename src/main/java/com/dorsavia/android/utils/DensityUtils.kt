/*
 * Scales a dp value by the display's density, then applies pxF to the product.
 */
package com.dorsavia.android.utils

import android.content.Context
import com.dorsavia.turbowrapper.util.pxF

fun Context.dpToPixels(dp: Float) = (
        dp *
                resources.displayMetrics.density
        ).pxF
