/*
 * Pairs each graph category with a composable color lambda and a string resource for its label.
 * The color is stored as a lambda so it is evaluated inside composition, reading the current
 * LocalColors theme each time a caller invokes color(). The textId is a plain resource id that the
 * caller resolves.
 */
package com.dorsavia.design.components.graphtags

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors

/**
 * Enum class containing enums to provide the Graph Tag Buttons their name and their color.
 */
enum class GraphType(val color: @Composable () -> Color, val textId: Int) {

    Elevation({ LocalColors.current.onSurface }, R.string.elevation),

    RiderPower({ LocalColors.current.inverseOnSurface }, R.string.riderPower),

    MotorPower({ LocalColors.current.inverseSurface }, R.string.motorPower),

    Cadence({ LocalColors.current.outlineVariant }, R.string.cadence),

    Speed({ LocalColors.current.outline }, R.string.speed),

    BatteryLevel({ LocalColors.current.surfaceVariant }, R.string.batteryLevel),

    HeartRate({ LocalColors.current.inversePrimary }, R.string.heartRate),

    AssistModes({ LocalColors.current.onSurfaceVariant }, R.string.assistModes)
}
