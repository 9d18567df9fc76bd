/*
 * Same behaviour as ClearFocusCallback: every invoke calls clearFocus(false) on the FocusManager
 * captured when the object is built.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

public class ClearFocusCallbackAlt(private val focusManager : FocusManager) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        focusManager.clearFocus(false)
    }
}
