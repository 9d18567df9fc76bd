/*
 * Wraps a BikeWithInfo as an observable property delegate whose afterChange runs after each
 * assignment. When diff reports a change from the old value, a bike the known-bikes repository
 * already has is updated there. Any other bike is published as a BikeScanEvent.Updated.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.pubsub.ScanEvent

import com.dorsavia.turboconnect.model.BikeWithInfo
import com.dorsavia.turboconnect.model.diff
import com.dorsavia.turboconnect.pubsub.BikeScanEvent
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class BikeObservableProperty(
    bikeWithInfo: BikeWithInfo,
    private val repository: KnownBikesRepository,
    private val observer: BluetoothManager.BikeAvailabilityObserver,
    private val publisher: Publisher<*, ScanEvent>,
) : ObservableProperty<BikeWithInfo>(bikeWithInfo) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: BikeWithInfo,
        newValue: BikeWithInfo,
    ) {
        val actualBike = newValue
        if (oldValue.diff(actualBike)) {
            if (repository.has(actualBike)) {
                // Known bikes go to the repository instead of producing a scan event, copied with
                // the observer's lastUpdateReceived as the first copy argument.
                repository.update(actualBike.copy(observer.lastUpdateReceived))
            } else {
                publisher.publish(BikeScanEvent.Updated(actualBike))
            }
        }
    }
}
