/*
 * Waits for a press to end without anyone claiming it. Each round checks the Initial pass,
 * returning the first change once every pointer is up, or null if a change is consumed or leaves
 * the bounds. It then looks at the Final pass, so consumption by other handlers in between also
 * cancels.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds

/**
 * Press handler that does nothing, for callers that need no press feedback.
 */
val NoPressGesture: suspend PressGestureScope.(Offset) -> Unit = { }

// Returns the first change once all pointers are up, or null when a change is consumed or leaves the bounds.
internal suspend fun AwaitPointerEventScope.awaitNoPressGesture(): PointerInputChange? {
    var event: PointerEvent
    event = awaitPointerEvent(PointerEventPass.Initial)
    do {
        val changes = event.changes
        // The all-up test runs before the consumed test, so a release that is already consumed
        // still returns its change.
        if (changes.all { it.changedToUp() }) {return changes[0]}
        if (changes.any { it.isConsumed || it.isOutOfBounds(size, Size.Zero) }) {return null}
        // The Final pass comes after other handlers have had their turn, so consumption made there
        // shows up here.
        event = awaitPointerEvent(PointerEventPass.Final)
        if (event.changes.any{it.isConsumed}) {
            return null
        }
        event = awaitPointerEvent(PointerEventPass.Initial)
    }
    while (true)
}
