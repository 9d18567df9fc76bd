/*
 * Defers bikeStatusScreen.motorSection behind a (Composer, Int) lambda. It forwards the captured
 * renderer, distance unit and odometer resource with the composer it receives, and ignores its own
 * Int argument.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import c0.ComposeRuntimeHelpers
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource

internal class MotorContent(
    private val bikeStatusScreen: BikeStatusScreen,
    private val thisMotor: ListItemRenderer,
    private val distanceUnit: LengthUnit,
    private val odometer: Resource<LengthMeasurement>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // changed or 1 forces bit 0 on, so captured flags of 8 arrive at the helper as 9.
        bikeStatusScreen.motorSection(
            thisMotor,
            distanceUnit,
            odometer,
            p1,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
