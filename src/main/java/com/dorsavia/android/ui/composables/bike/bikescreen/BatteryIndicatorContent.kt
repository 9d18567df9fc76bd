/*
 * Supplies the body of an animated-visibility block that draws the bike battery indicator. It
 * reads the optional battery and charging resources captured at construction, replaces missing
 * data with defaults, and passes everything to BatteryIndicator in a single call.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.android.R
import com.dorsavia.design.components.progressindicator.BatteryIndicator
import kotlin.jvm.internal.Lambda
import uisupport.stringResource

public class BatteryIndicatorContent(
  private val batteryState: Resource<BatteryStateOfCharge>?,
  private val isBatteryCharging: Resource<Boolean>?,
  private val isConnected: Boolean,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
    val bikeBattery = stringResource(R.string.bikeBattery, p2)
    val state = batteryState
    // Falls back to 0 when the battery resource or its value is null, so the indicator still
    // renders before any data arrives.
    val rememberedValue = state?.value()?.cacheModelCarouselProfiles ?: 0
    val charging = isBatteryCharging
    val rememberedValue3 = charging?.value() ?: false
    // Only the Loading variant marks capacity as loading, so a null resource gives false here.
    val capacityLoading = state is Resource.Loading
    // Charging state is shown only when the bike is connected and both resources exist. For
    // example, being connected with a null charging resource gives false.
    val showChargingState = isConnected && state != null && isBatteryCharging != null
    // Uses the last bound of range, or 0 when no value is present.
    val range = state?.value()?.range?.last ?: 0
    BatteryIndicator(bikeBattery, rememberedValue, null, rememberedValue3, capacityLoading, showChargingState, range, p2, 0, 4)
  }

}
