package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset

internal suspend fun AwaitPointerEventScope.PressAwaitCoroutine(
    scope: CoroutineScope,
    pressScope: PressGestureScopeImpl,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit
) {
    // Wait for at least one pointer to press down
    val down = awaitFirstDown(requireUnconsumed = false)
    // Consumes the down change when the pointer went from up to down.
    if (down.pressed != down.previousPressed) {
        down.consume()
    }
    // The press callback is skipped entirely when it is the noPressGesture sentinel.
    if (onPress !== NoPressGesture) {
        scope.launch {
            PressCallbackCoroutine(onPress, pressScope, down)
        }
    }
    val up = awaitNoPressGesture()
    // A null result means the press was cancelled, so onTap is not called.
    if (up == null) {
        pressScope.isCanceled = true
        pressScope.mutex.unlock()
    } else {
        pressScope.isReleased = true
        pressScope.mutex.unlock()
        onTap(up.position)
    }
}
