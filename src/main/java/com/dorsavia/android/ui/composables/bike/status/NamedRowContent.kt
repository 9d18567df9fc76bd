/*
 * Defers bikeStatusScreen.connectCard behind a (Composer, Int) lambda. It passes name and
 * isVisible plus the received composer, and bit 0 of the captured flags is set first.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import c0.ComposeRuntimeHelpers

internal class NamedRowContent(
    private val bikeStatusScreen: BikeStatusScreen,
    private val name: String,
    private val isVisible: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        bikeStatusScreen.connectCard(name, isVisible, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
