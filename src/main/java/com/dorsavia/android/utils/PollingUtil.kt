package com.dorsavia.android.utils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Runs lambda, then waits intervalSeconds, for as long as the scope stays active.
suspend fun poll(intervalSeconds: Long, lambda: suspend () -> Unit) {
    coroutineScope {
        while (isActive) {
            lambda()
            // The wait comes after each run, so lambda runs at once on the first pass;
            // intervalSeconds of zero loops with no pause.
            delay(intervalSeconds * 1000)
        }
    }
}
