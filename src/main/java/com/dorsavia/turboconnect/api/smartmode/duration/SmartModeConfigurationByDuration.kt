/*
 * Computes the smart-mode assist level for a ride planned by time rather than distance. A
 * countdown of seconds held in the duration parameter is advanced on each support calculation, and
 * the battery energy left above the rider's chosen reserve is divided by what the motor could draw
 * at full current over that remaining time. setStatus drives the countdown: ACTIVE lets the next
 * calculation start the clock, PAUSED banks the elapsed time and stops the clock, and INACTIVE
 * zeroes it. init clears the countdown and loads the slider maximum, and shouldStop ends the mode
 * when the charge reaches the reserve or the time runs out.
 */
package com.dorsavia.turboconnect.api.smartmode.duration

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

import java.util.Calendar
import java.util.concurrent.TimeUnit

class SmartModeConfigurationByDuration(
    val duration: DurationParameter,
    expectedRemainingBatteryAtEndOfRide: RemainingBatteryParameter,
    elevation: ElevationParameter,
    riderInfo: RiderInfoParameter
) : SmartModeBaseConfiguration(
    expectedRemainingBatteryAtEndOfRide,
    elevation,
    riderInfo
), SmartModeConfiguration {
    // time in seconds of the last remaining duration update, 0 while not counting
    var lastTickSeconds: Long = 0

    /**
     * Estimated speed (20 when no bike parameters exist) times 1000 times remaining minutes over
     * 60; for example, 20 with 1800 s left gives 20*1000*30/60 = 10000.
     */
    override val elevationScale
        get() =
        (smartControlBikeTypeParams?.estimatedAverageSpeed
            ?: 20f).toDouble() * 1000 * (duration.remainingValue / 60) / 60

    /**
     * The first call while active only records a start timestamp. Each later call subtracts the
     * whole seconds elapsed since the previous tick, so the countdown advances only as often as
     * this is called.
     */
    fun calculateRemainingDuration() {
        if (lastTickSeconds == 0L) {
            if (duration.isActiveMode) {
                lastTickSeconds = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
            }
            return
        }

        val gapSeconds: Long =  TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis) - lastTickSeconds
        duration.remainingValue -= gapSeconds.toInt()

        lastTickSeconds = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
        Log.d("SC calculateRemainingDuration remainingDuration: ${duration.remainingValue}")
    }

    /**
     * Example: 400 remaining of 500 full, a reserve of 20 on a scale of 100, 1 h left, 36 V and 20
     * A gives energy 400-0.2*500 = 300, and 300/720 = 0.4167, so the level is 41 (before the
     * elevation and correction factors). The result is 0 when bike parameters or charge info are
     * missing, and it is capped at 100.
     */
    override fun calculateSupportLevel(): Int {
        calculateRemainingDuration()

        val bikeParams = smartControlBikeTypeParams
        var energy = 0.0f
        val remainingBatteryCapacity =
            primaryBatteryRemainingCapacity + extenderBatteryRemainingCapacity
        val fullBatteryCapacity = primaryFullCapacity + extenderFullCapacity

        Log.d("calculating for duration ${duration.remainingValue} for bike type ${bikeParams?.bikeType} with agile id ${bikeParams?.agileId} with expected remaining battery ${expectedRemainingBatteryAtEndOfRide.value}")

        bikeParams?.let { bikeTypeParams ->
            stateOfChargeInfo?.let {
                // The top of the charge range is the scale the reserve value is expressed on.
                val batteryCapacity = it.range.last
                val expectedRemainingBatteryCapacity = expectedRemainingBatteryAtEndOfRide.value
                val remainingTimeHours = duration.remainingValue.toFloat() / 3600

                // Converts the reserve into capacity units and keeps only the energy above it.
                energy =
                    remainingBatteryCapacity - (expectedRemainingBatteryCapacity.toFloat() / batteryCapacity * fullBatteryCapacity)

                energy = adjustEnergyForElevation(energy)
                energy *= bikeTypeParams.correctionFactor
                // Hours times voltage times maximum current is the most energy the motor could use
                // in the time left.
                val voltageHours = remainingTimeHours * bikeTypeParams.systemVoltageVolts
                val voltage = voltageHours * bikeTypeParams.maxCurrentAmpere

                energy /= voltage
            }
        }

        return (energy * 100).toInt().coerceAtMost(100)
    }

    /**
     * Records the remaining seconds and the upper end of the reserve range.
     */
    override fun createRecord(
        smartControlChangeInfo: SmartControlChangeInfo,
        smartControlEventType: SmartControlEventType
    ): SmartControlRecord =
        SmartControlRecord(
            smartControlChangeInfo = smartControlChangeInfo,
            smartControlEventType = smartControlEventType,
            smartControlTimeRemaining = duration.remainingValue,
            smartControlRemainingCapacity = expectedRemainingBatteryAtEndOfRide.range.last
        )

    /**
     * Falls back to 7200 s (two hours) when no generic settings are stored.
     */
    suspend fun getMaximumDuration(): Int {
        val genericParams = smartControlRepository.getSmartControlSetting()?.genericParams
        return genericParams?.timeSliderMaxValue ?: 2 * 60 * 60
    }

    override val computationInterval: Int
        get() {
        val generationParams = smartControlSetting?.genericParams
        return generationParams?.computingInterval ?: 10
    }
    
    /**
     * The countdown starts at zero and stays there until the rider sets a duration within the new
     * maximum.
     */
    override suspend fun init() {
        super.init()

        this.lastTickSeconds = 0
        this.duration.remainingValue = 0
        this.duration.maxValue = getMaximumDuration()
    }

    override fun setStatus(status: SmartModeStatus) {
        duration.isActiveMode = (status == SmartModeStatus.ACTIVE)
        smartModeStatusFlow.value = status
        if (status == SmartModeStatus.INACTIVE) {
            resetElevationData()
        }

        when (status) {
            SmartModeStatus.ACTIVE -> {}
            SmartModeStatus.INACTIVE -> {
                lastTickSeconds = 0
                duration.remainingValue = 0
            }
            // Banks the time up to the pause before clearing the tick, so paused time is never
            // subtracted.
            SmartModeStatus.PAUSED -> {
                calculateRemainingDuration()
                lastTickSeconds = 0
            }
        }
    }

    /**
     * Missing charge info counts as 0, which stops the mode.
     */
    override fun shouldStop() =
        (stateOfChargeInfo?.currentValue  ?: 0 <= expectedRemainingBatteryAtEndOfRide.value) ||
                duration.remainingValue <= 0
}
