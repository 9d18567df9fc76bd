/*
 * Renders the support level string through SmartControlScreen.SupportLevel, passing the caller's
 * composer and the captured changed value with its lowest bit set, so 6 is sent as 7.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers.updateChangedFlags

internal class SupportLevelContent(
    private val screen: SmartControlScreen,
    private val supportLevel: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = screen.SupportLevel(
        changed = updateChangedFlags(changed or 1),
        composer = p1,
        supportLevel = supportLevel,
    )
}
