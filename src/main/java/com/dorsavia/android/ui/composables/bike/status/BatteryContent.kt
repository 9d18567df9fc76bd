/*
 * Defers bikeStatusScreen.batterySection behind a (Composer, Int) lambda. It forwards the captured
 * renderer and the charge cycle and health resources with the composer it receives, and ignores
 * its own Int argument.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import c0.ComposeRuntimeHelpers
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource

internal class BatteryContent(
    private val bikeStatusScreen: BikeStatusScreen,
    private val thisBattery: ListItemRenderer,
    private val chargeCycle: Resource<Int>,
    private val health: Resource<Int>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is forced on before the helper runs, so captured flags of 4 reach it as 5.
        bikeStatusScreen.batterySection(
            thisBattery,
            chargeCycle,
            health,
            p1,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
