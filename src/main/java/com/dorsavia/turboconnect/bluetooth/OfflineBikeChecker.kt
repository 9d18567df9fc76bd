/*
 * Loops while its coroutine is active, marking offline, with no RSSI, each bike that is flagged
 * online but was last seen more than 10 seconds ago. The candidates are the repository's known
 * bikes merged with the bikes held by observers. Each stale bike is replaced in its observer and,
 * if the repository has it, updated there. The loop sleeps 2 seconds only when no bike is stale.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.BikeWithInfo

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.ScannedBike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Calendar
import kotlin.time.Duration.Companion.milliseconds

internal class OfflineBikeChecker(
    private val manager: BluetoothManager,
) {
    suspend fun CoroutineScope.check() {
        while (isActive) {
            val knownBikes = manager.knownBikesRepository.getKnownBikes().toSet<BikeWithInfo>()
            val onlineBikes = manager.bikeObservers.values.map { it.bike }.toSet()
            // Subtracting the observer bikes first means an observer's copy wins over an equal
            // repository entry.
            val allBikes = (knownBikes - onlineBikes) + onlineBikes
            val bikesToMarkOffline =
                allBikes.filter {
                    val timeSinceLastSeen =
                        Calendar.getInstance().timeInMillis - it.lastSeen.toLong()
                    // lastSeen is read as epoch milliseconds, so a bike seen 12000 ms ago gives 12
                    // s, which is above 10, and it is marked offline.
                    it.isOnline && timeSinceLastSeen.milliseconds.inWholeSeconds > 10
                }
            Log.d("Offline bikes: $bikesToMarkOffline $knownBikes")

            if (bikesToMarkOffline.isEmpty()) {
                delay(2000L)
                continue
            }

            bikesToMarkOffline.forEach {
                val offlineBike =
                    when (it) {
                        is ScannedBike -> it.copy(isOnline = false, rssi = null)
                        else -> (it as InternalKnownBike).copy(isOnline = false, rssi = null)
                    }
                Log.d("Marking bike: $offlineBike as offline. No signal received from it for 10 seconds")
                manager.bikeObservers[it.address]?.bike = offlineBike
                if (manager.knownBikesRepository.has(offlineBike)) {
                    manager.knownBikesRepository.update(offlineBike)
                }
            }
        }
    }
}
