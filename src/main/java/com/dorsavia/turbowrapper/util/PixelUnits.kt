package com.dorsavia.turbowrapper.util

/** A length in pixels as the Float that the drawing calls take (the last step of `Context.dpToPixels` in android/utils/DensityUtils.kt). */
val Number.pxF: Float get() = toFloat()
