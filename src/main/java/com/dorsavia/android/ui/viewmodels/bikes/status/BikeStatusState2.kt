/*
 * Gathers the values and one-off signals that the bike status flows emit into one sealed
 * hierarchy, so a consumer's when over it can be exhaustive; the object subclasses carry no data
 * and are singletons.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.BikeErrorEvent
import app.bike.Resource
import app.navigation.Screen
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit

sealed class BikeStatusState2 {
    data class BikeInfo(val name: String, val isConnected: Boolean) : BikeStatusState2()

    /**
     * Defaults to an empty list, so constructing it without arguments means no error events.
     */
    data class ErrorEventsStatus(val events: List<BikeErrorEvent> = listOf()) : BikeStatusState2()

    object Refresh : BikeStatusState2()
    data class Navigate(val screen: Screen) : BikeStatusState2()
    object Close : BikeStatusState2()
    object Back : BikeStatusState2()

    data class Odometer(val odometer: Resource<LengthMeasurement>) : BikeStatusState2()
    data class DistanceUnit(val unitOfDistance: LengthUnit) : BikeStatusState2()

    data class BatteryPrimaryHealth(val value: Resource<Int>) : BikeStatusState2()
    data class BatteryPrimaryTotalChargeCycles(val value: Resource<Int>) : BikeStatusState2()

    /**
     * OutdatedStatusFlow produces this; it is true when any of the battery, motor or hmi firmware
     * is outdated.
     */
    data class BikeFirmwareUpdatesAvailable(val hasUpdates: Boolean) : BikeStatusState2()
    data class BikeFirmwareUpdateEnabled(val isBikeOtaEnabled: Boolean) : BikeStatusState2()

    data class MoreInfoEnabled(val isEnabled: Boolean) : BikeStatusState2()

    object Retry : BikeStatusState2()
}
