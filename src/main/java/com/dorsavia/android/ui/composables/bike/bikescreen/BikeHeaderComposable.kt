/*
 * Wraps a call to BikeDetailsScreen.Header as a Composer function. It holds the header text, the
 * connection, e-bike and serial data and the battery resources captured at construction, and
 * forwards them unchanged with the composer passed in.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import app.bike.BatteryStateOfCharge
import app.bike.Resource
import composesupport.updateChangedFlags
import kotlin.jvm.internal.Lambda

public class BikeHeaderComposable(
  private val screen: BikeDetailsScreen,
  private val header: String,
  private val isConnected: Boolean,
  private val isEBike: Boolean,
  private val serialNumber: String,
  private val batteryState: Resource<BatteryStateOfCharge>?,
  private val isBatteryCharging: Resource<Boolean>?,
  private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The incoming p2 is not used. Instead, the stored changed flags with bit 0 forced on go
    // through updateChangedFlags, and the result becomes Header's last argument.
    screen.Header(
      header,
      isConnected,
      isEBike,
      serialNumber,
      batteryState,
      isBatteryCharging,
      p1,
      updateChangedFlags(changed or 0x00000001)
    )
  }

}
