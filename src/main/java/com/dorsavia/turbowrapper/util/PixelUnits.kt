package com.dorsavia.turbowrapper.util

/** A length in pixels as the Float that the drawing calls take (P12's `dpToPixels`). */
val Number.pxF: Float get() = toFloat()
