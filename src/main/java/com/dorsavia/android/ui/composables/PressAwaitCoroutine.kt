package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.e1_2
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.g_2
import x.c_2

internal suspend fun AwaitPointerEventScope.PressAwaitCoroutine(
    scope: CoroutineScope,
    pressScope: PressGestureScopeImpl,
    onPress: suspend PressGestureScope.(c_2) -> Unit,
    onTap: (c_2) -> Unit
) {
    // Wait for at least one pointer to press down
    val down = e1_2.c(this, 2)
    // Marks the down change when its two fields differ.
    if (down.d != down.g) {
        down.a()
    }
    // The press callback is skipped entirely when it is the noPressGesture sentinel.
    if (onPress !== noPressGesture) {
        g_2.j(scope, null, 0, {
            PressCallbackCoroutine(onPress, pressScope, down)
        }, 3)
    }
    val up = awaitNoPressGesture(this)
    // A null result means the press ended without an up, so it counts as released and onTap is not
    // called.
    if (up == null) {
        pressScope.released = true
        pressScope.mutex.c(null)
    } else {
        pressScope.pressed = true
        pressScope.mutex.c(null)
        onTap(c_2(up.c))
    }
}
