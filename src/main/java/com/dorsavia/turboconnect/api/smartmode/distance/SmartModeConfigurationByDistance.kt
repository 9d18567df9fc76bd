/*
 * Runs the distance-limited smart mode: it turns remaining battery energy, estimated speed and
 * remaining distance into a support-level percentage, and counts the remaining distance down from
 * odometer readings. init must run first. It resets the remaining distance, loads the slider
 * maximum and subscribes to the odometer. setStatus switches the active flag that the subscription
 * reads, and shouldStop ends the mode at the target charge or at zero distance.
 */
package com.dorsavia.turboconnect.api.smartmode.distance

import com.dorsavia.turboconnect.api.diagnose.BikeMetrics
import com.dorsavia.turboconnect.api.smartmode.ElevationParameter
import com.dorsavia.turboconnect.api.smartmode.RemainingBatteryParameter
import com.dorsavia.turboconnect.api.smartmode.RiderInfoParameter
import com.dorsavia.turboconnect.api.smartmode.SmartModeBaseConfiguration
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfiguration
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import com.dorsavia.turboconnect.log.Log

/**
 * Configuration for distance limited Extended Range Control
 *
 * @property distance the target distance and distance remaining
 */
internal class SmartModeConfigurationByDistance(
  val distance: DistanceParameter,
  expectedRemainingBatteryAtEndOfRide: RemainingBatteryParameter,
  elevation: ElevationParameter,
  riderInfo: RiderInfoParameter,
) : SmartModeBaseConfiguration(expectedRemainingBatteryAtEndOfRide, elevation, riderInfo),
  SmartModeConfiguration {

  /**
   * Elevation adjustment is scaled by the remaining distance in metres.
   */
  override val elevationScale: Double
      get() = distance.remainingValue.toDouble()

  suspend fun getMaxDistance(): Long {
    val smartControlSetting = smartControlRepository.getSmartControlSetting()
    // Falls back to 160000 when the setting or its generic params are missing.
    return smartControlSetting?.genericParams?.distanceSliderMaxValue ?: 160000L
  }

  override fun calculateSupportLevel(): Int {
    val smartControlBikeType = smartControlBikeTypeParams

    val initialRemainingCapacity = primaryBatteryRemainingCapacity + extenderBatteryRemainingCapacity
    val fullCapacity = primaryFullCapacity + extenderFullCapacity
    Log.d(
      "calculating for length ${distance.remainingValue}" +
        "for bike type ${smartControlBikeType?.bikeType}" +
        "with agile id ${smartControlBikeType?.agileId}" +
        "with expected remaining ${expectedRemainingBatteryAtEndOfRide.value}"
    )

    // Dont calculate if something is missing
    if (smartControlBikeType != null) stateOfChargeInfo?.let {
      // The top of the state-of-charge range turns the expected percentage into a fraction of full
      // capacity.
      val maxSOC = it.range.last
      val expectedSOC = expectedRemainingBatteryAtEndOfRide.value

      val distanceInKilometers = distance.remainingValue.toFloat() / 1000f

      // Usable energy is the current capacity minus the reserve for the end of the ride; e.g.
      // capacity 500, full 600, expected 20 of 100 gives 500 - 120 = 380 before the elevation
      // adjustment.
      val energyNeededPerHour =
        (adjustEnergyForElevation(initialRemainingCapacity - ((expectedSOC.toFloat() / maxSOC) * fullCapacity)) *
          smartControlBikeType.estimatedAverageSpeed) * smartControlBikeType.correctionFactor

      // Only the upper bound is capped; zero distance yields an infinite float, whose toInt is
      // Int.MAX_VALUE, so the result becomes 100.
      val threshold = ((energyNeededPerHour /
        (smartControlBikeType.maxCurrentAmpere * (distanceInKilometers * smartControlBikeType.systemVoltageVolts))
        ) * 100).toInt()

      return threshold.coerceAtMost(100)
    }

    // Zero when bike type params or state-of-charge info are missing.
    return 0
  }

  override fun createRecord(
    smartControlChangeInfo: SmartControlChangeInfo,
    smartControlEventType: SmartControlEventType,
  ): SmartControlRecord {
    val targetLength = distance.remainingValue.toInt()
    // Stores the top of the expected-remaining range, not its chosen value.
    val targetSOC = expectedRemainingBatteryAtEndOfRide.range.last
    return SmartControlRecord(
      smartControlDistanceRemaining = targetLength,
      smartControlRemainingCapacity = targetSOC,
      smartControlChangeInfo = smartControlChangeInfo,
      smartControlEventType = smartControlEventType,
    )
  }

  override val computationInterval: Int
      get() {
    return smartControlSetting?.genericParams?.computingInterval ?: 10
  }

  override suspend fun init() {
    super.init()

    // Remaining distance stays zero until a target is set.
    distance.remainingValue = 0
    distance.maxValue = getMaxDistance()

    // While active, each reading subtracts the change since the last one (1200 to 1250 removes
    // 50); the first reading removes nothing. Going inactive clears lastOdometer, so distance
    // ridden meanwhile is never counted.
    disposer + BikeMetrics.System.LiveData.Odometer.persistentSubscribe { metric ->
      if (distance.isActiveMode) {
        val lastOdometer = distance.lastOdometer
        val difference = if (lastOdometer != null) (metric - lastOdometer).toInt() else 0
        distance.remainingValue -= difference
        distance.lastOdometer = metric
      } else {
        distance.lastOdometer = null
      }
    }
  }

  override fun setStatus(status: SmartModeStatus) {
    distance.isActiveMode = status == SmartModeStatus.ACTIVE
    smartModeStatusFlow.value = status
    if (status == SmartModeStatus.INACTIVE) {
      lastElevation = null
      elevationClimb = 0.0
      lastElevationGain = 0.0
      elevation.gain = 0.0
      elevation.startValue = null
    }
  }

  /**
   * Missing charge info counts as 0.
   */
  override fun shouldStop(): Boolean =
    ((stateOfChargeInfo?.currentValue ?: 0) <= expectedRemainingBatteryAtEndOfRide.value) || (distance.remainingValue <= 0)
}
