package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope
import x.c_2

/**
 * Runs one press-and-tap cycle inside its own coroutine scope, so it returns only after the press
 * callback it launches has finished.
 */
internal suspend fun PointerInputScope.DetectTapAndSendAsUnconsumedCoroutine(
    pressScope: PressGestureScopeImpl,
    onPress: suspend PressGestureScope.(c_2) -> Unit,
    onTap: (c_2) -> Unit
) {
    coroutineScope {
        GestureScopeCoroutine(pressScope, this@DetectTapAndSendAsUnconsumedCoroutine, onPress, onTap)
    }
}
