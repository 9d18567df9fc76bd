/*
 * Restarts smart mode configuration: it disposes prior work, zeroes the end-of-ride battery
 * estimate, reloads settings and bike-type parameters, resets elevation data, then reads the bike
 * and subscribes to live data.
 */
package com.dorsavia.turboconnect.api.smartmode

internal class SmartModeConfigInitCoroutine(private val configuration: SmartModeBaseConfiguration) {

    suspend operator fun invoke() {
        configuration.disposer.dispose()
        configuration.expectedRemainingBatteryAtEndOfRide.value = 0

        configuration.smartControlSetting = configuration.smartControlRepository.getSmartControlSetting()
        configuration.smartControlBikeTypeParams = configuration.getSmartControlBikeTypeParams(configuration.bikeSnapshot)
        configuration.resetElevationData()
        configuration.readInfoFromBike()
        configuration.subscribeForLiveData()
    }
}
