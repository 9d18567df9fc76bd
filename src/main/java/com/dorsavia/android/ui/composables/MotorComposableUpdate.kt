/*
 * Wraps MoreInfoScreen's motor section in a composable lambda that captures its arguments.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composable
import com.dorsavia.android.ui.viewmodels.bikes.status.MotorSpeedLimitInfo
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.android.ui.composables.MoreInfoScreen
import app.bike.Resource

/**
 * `changed or 1` always sets the lowest bit before the value is passed on. For example, 4 becomes
 * 5 and 5 stays 5.
 */
private fun MoreInfoScreen.MotorComposableUpdate(
    thisMotor: ListItemRenderer,
    serialNumber: Resource<String>,
    speedLimit: MotorSpeedLimitInfo,
    unitOfSpeed: SpeedUnit,
    changed: Int
) =
    @Composable { MotorSection(thisMotor, serialNumber, speedLimit, unitOfSpeed, changed or 1) }
