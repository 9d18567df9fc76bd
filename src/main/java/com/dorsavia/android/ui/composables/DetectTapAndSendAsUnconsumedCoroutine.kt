/*
 * Starts one tap-detection pass by wrapping GestureScopeCoroutine in a coroutine scope with this
 * pointer scope.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope
import androidx.compose.ui.geometry.Offset

internal suspend fun PointerInputScope.DetectTapAndSendAsUnconsumedCoroutine(
    pressScope: PressGestureScopeImpl,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit
) {
    // Children such as the launched onPress job must finish before this returns.
    coroutineScope {
        GestureScopeCoroutine(pressScope, this@DetectTapAndSendAsUnconsumedCoroutine, onPress, onTap)
    }
}
