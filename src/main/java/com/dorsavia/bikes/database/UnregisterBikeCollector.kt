/*
 * Unregisters a bike through the API and reports progress as Result2 values: Loading first, then a
 * Failure or Success2. It fetches all registered bikes, finds the entry whose bike uuid matches,
 * and unregisters it by that entry's id.
 */
package com.dorsavia.bikes.database

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

class UnregisterBikeCollector(
    private val repository: BrsBikeDataRepository,
    private val bike: Bike
) {
    suspend fun collect(collector: FlowCollector<Result2>) {
        collector.emit(Result2.Loading)

        runCatching {
            val registeredBikes = repository.api.getRegisteredBikes()
            // When no entry matches, it logs and emits a Failure. The return then leaves collect
            // entirely, so neither the onFailure handler nor the success path runs.
            val registeredBike = registeredBikes
                .allBikes
                .firstOrNull { it.bikeUuid == bike.uuid } ?: run {
                Logger.log(
                    collector,
                    "Cannot unregister bike, registered bike not found",
                    mapOf(
                        "bike" to bike.toString()
                    ),
                    severity = LogSeverity.ERROR
                )
                collector.emit(
                    Result2.Failure(
                        IllegalArgumentException("Cannot unregister bike, registered bike not found")
                    )
                )
                return
            }

            repository.api.unregisterBike(registeredBike.id)
        }.onFailure {
            // An exception from either API call lands here, and the return keeps the success log
            // and Success2 from following.
            Logger.log(
                collector,
                "Could not unregister bike with serial number:",
                mapOf("serialNumber" to bike.serialNumber),
                severity = LogSeverity.ERROR,
                throwable = it
            )
            collector.emit(Result2.Failure(it))
            return
        }

        Logger.log(
            collector,
            "Successfully registered bike with serial number:",
            mapOf("serialNumber" to bike.serialNumber)
        )

        collector.emit(Result2.Success2)
    }
}
