/*
 * Runs the caller's onPress with the press scope as receiver, passing the down position.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.geometry.Offset

internal suspend fun PressCallbackCoroutine(
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    pressScope: PressGestureScopeImpl,
    down: PointerInputChange
) {
    // Suspends until onPress returns.
    pressScope.onPress(down.position)
}
