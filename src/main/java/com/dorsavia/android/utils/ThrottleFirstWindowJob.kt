/*
 * Suspends for windowDuration milliseconds, keeping the window's Job active that long.
 */
package com.dorsavia.android.utils

import kotlinx.coroutines.delay

internal object ThrottleFirstWindowJob {
    suspend fun run(windowDuration: Long) = delay(windowDuration)
}
