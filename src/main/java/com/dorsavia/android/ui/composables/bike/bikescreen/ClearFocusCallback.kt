/*
 * Clears focus through the captured FocusManager each time it is invoked, passing false so the
 * clear is not forced.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

public class ClearFocusCallback(private val focusManager : FocusManager) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        focusManager.clearFocus(false)
    }
}
