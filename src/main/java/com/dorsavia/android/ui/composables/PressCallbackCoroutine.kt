package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputChange
import x.c_2

/**
 * Adapts the down change into the argument type onPress expects, running it with the shared press
 * scope as receiver.
 */
internal suspend fun PressCallbackCoroutine(
    onPress: suspend PressGestureScope.(c_2) -> Unit,
    pressScope: PressGestureScopeImpl,
    down: PointerInputChange
) {
    pressScope.onPress(c_2(down.c))
}
