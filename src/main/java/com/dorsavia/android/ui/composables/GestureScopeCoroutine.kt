/*
 * Resets the shared press state, locks its mutex and passes pointer events to PressAwaitCoroutine,
 * which unlocks it and sets the released or canceled flag.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.geometry.Offset

internal suspend fun CoroutineScope.GestureScopeCoroutine(
    pressScope: PressGestureScopeImpl,
    pointerScope: PointerInputScope,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit
) {
    // tryLock never suspends, unlike lock.
    pressScope.mutex.tryLock()
    pressScope.isReleased = false
    pressScope.isCanceled = false
    pointerScope.awaitPointerEventScope {
        PressAwaitCoroutine(this@GestureScopeCoroutine, pressScope, onPress, onTap)
    }
}
