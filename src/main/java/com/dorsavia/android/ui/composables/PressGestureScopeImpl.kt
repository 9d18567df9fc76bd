/*
 * Tracks one press for a gesture scope. Public isReleased and isCanceled flags, which nothing here
 * sets, decide the result, and tryAwaitRelease waits on the mutex when neither flag is set.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class PressGestureScopeImpl(
    density: PointerInputScope
) : PressGestureScope, Density by density {
    var isReleased = false
    var isCanceled = false
    val mutex = Mutex(locked = false)

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) throw GestureCancellationException()
    }

    override suspend fun tryAwaitRelease(): Boolean {
        // A finished press answers at once, true if released and false if canceled; awaitRelease
        // turns false into a GestureCancellationException.
        if (isReleased || isCanceled) return isReleased

        // Suspends until the mutex is unlocked
        mutex.lock()

        return isReleased
    }
}
