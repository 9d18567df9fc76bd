/*
 * Wraps an ITurboConnect SDK instance and keeps a picture of the bike connection up to date from
 * its callbacks. The companion holds the latest connection update, the current tune configuration
 * and the known bikes keyed by serial number, and every instance shares them. The init block seeds
 * the known bikes and subscribes to connection and known-bike events, and each event updates that
 * shared state. The query methods check the latest update against a serial number. The command
 * methods turn SDK results and thrown exceptions into kotlin.Result through runCatchingTurbo.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turbowrapper.util.equalsTrimmedIgnoreCase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take

class TurboConnector(
    internal val turboConnect: ITurboConnect,
) {
    /**
     * Every instance reads and writes the same three values, and each new instance adds its own
     * pair of subscriptions.
     */
    companion object {
        /**
         * Set from the SDK on a Connected update. It is null after any other update or when
         * fetching fails.
         */
        val currentTuneConfiguration = AtomicReference<TuneConfiguration?>(null)

        /**
         * Stays null until the first connection update, so isConnected and isConnecting return
         * false and disconnectSilently returns at once.
         */
        private val connectionState: MutableStateFlow<ConnectionStateUpdate?> =
            MutableStateFlow(null)

        /**
         * No code here removes entries. Bikes are only added or replaced by bikeSN.
         */
        private val knownBikes = ConcurrentHashMap<String, KnownBike>()
    }

    init {
        // try to load the list of known bikes at the start
        getKnownBikes().forEach { bike ->
            knownBikes[bike.bikeSN] = bike
        }

        // The tune configuration and known bike are stored before the new state is published. A
        // collector that sees Connected therefore finds currentTuneConfiguration already set for
        // it.
        turboConnect.subscribeForConnectionEvents { update ->
            Logger.log(
                this,
                "Received Connection state update:",
                mapOf("update" to update.toString()),
                tag = "TurboWrapper"
            )

            // Update getTuneConfiguration on each update
            // To keep it in sync with bike state all times
            if (update is Connected) {
                // A failed fetch is logged and stores null instead of keeping the previous
                // configuration.
                currentTuneConfiguration.set(
                    runCatchingTurbo { getTuneConfiguration() }.fold(
                        onFailure = {
                            Logger.log(
                                this,
                                "Failed to get TuneConfiguration",
                                severity = LogSeverity.ERROR,
                                tag = "TurboWrapper",
                                throwable = it
                            )
                            null
                        },
                        onSuccess = {
                            it
                        }
                    )
                )
            } else {
                currentTuneConfiguration.set(null)
            }

            // Update knownBikes on each update
            // To keep it in sync with bike state all times
            update.bike.let { bike ->
                if (bike is KnownBike) {
                    // Only KnownBike instances are recorded. Any other bike in an update leaves
                    // the map unchanged.
                    knownBikes[bike.bikeSN] = bike
                }
            }

            connectionState.value = update
        }

        turboConnect.subscribeForKnownBikes { event ->
            when (event) {
                is KnownBikesEvent.BikeUpdate -> {
                    Logger.log(
                        this,
                        "Received Known bikes event:",
                        mapOf("event" to event.bike.toString()),
                        tag = "TurboWrapper"
                    )
                    knownBikes[event.bike.bikeSN] = event.bike
                }

                // The full list is fetched again and merged. Bikes missing from the new list stay
                // in the map.
                KnownBikesEvent.ListUpdate -> {
                    val list = getKnownBikes()
                    Logger.log(
                        this,
                        "Received Known bike list update",
                        mapOf("bikes" to list.toString()),
                        tag = "TurboWrapper"
                    )
                    list.forEach { bike ->
                        knownBikes[bike.bikeSN] = bike
                    }
                }
            }
        }
    }

    /**
     * Any failure gives an empty list, so the caller simply adds nothing.
     */
    private fun getKnownBikes() = runCatchingTurbo {
        turboConnect.getKnownBikes()
    }.getOrDefault(listOf())

    private fun getTuneConfiguration() = turboConnect.getTuneConfiguration()

    fun isConnected(serialNumber: String): Boolean {
        val connectionStateUpdate = connectionState.value ?: return false

        val knownBike = findKnownBike(serialNumber)
        // A known bike that has an address is matched by that address. Otherwise, including when
        // the bike is unknown or its address is null, the update's bike name is compared with the
        // serial number.
        val isOfKnownBike = knownBike?.address?.let { deviceAddress ->
            deviceAddress.equalsTrimmedIgnoreCase(connectionStateUpdate.bike.address)
        } ?: connectionStateUpdate.bike.name.equalsTrimmedIgnoreCase(serialNumber)

        // A match in any state other than Connected, such as Connecting, still returns false.
        return connectionStateUpdate is Connected && isOfKnownBike
    }

    fun isConnecting(serialNumber: String): Boolean {
        val connectionStateUpdate = connectionState.value ?: return false
        val knownBike = findKnownBike(serialNumber)
        val isOfKnownBike = knownBike?.address?.let { deviceAddress ->
            deviceAddress.equalsTrimmedIgnoreCase(connectionStateUpdate.bike.address)
        } ?: connectionStateUpdate.bike.name.equalsTrimmedIgnoreCase(serialNumber)

        // Uses the same bike matching as isConnected, but accepts either Connecting or
        // Reconnecting.
        return (connectionStateUpdate is Connecting || connectionStateUpdate is Reconnecting)
                && isOfKnownBike
    }

    /**
     * Only the argument is trimmed, so " AB12 " finds the entry stored under "AB12" but not one
     * stored under " AB12".
     */
    fun findKnownBike(serialNumber: String) = knownBikes[serialNumber.trim()]

    fun connectionStateFlow() = connectionState.asStateFlow()

    /**
     * A thrown exception and an SDK Failure both come back as a failed kotlin.Result.
     */
    fun openConnection(
        bike: Bike,
        timeOutInSeconds: Int,
        isBikeRegisteredToCurrentUser: Boolean,
        isAutoUnlockEnabled: Boolean
    ) = runCatchingTurbo {
        // autoConnect is always passed as true.
        turboConnect.openConnection(
            bike,
            true,
            timeOutInSeconds,
            isBikeRegisteredToCurrentUser,
            isAutoUnlockEnabled
        )
    }

    fun closeConnection() = runCatchingTurbo {
        turboConnect.closeConnection()
    }

    /**
     * Makes the SDK forget the known bike of this serial number; an unknown serial is a failure.
     */
    fun forget(serialNumber: String): kotlin.Result<Unit> {
        val bike = findKnownBike(serialNumber)
            ?: return kotlin.Result.failure(IllegalStateException("No known bike $serialNumber"))
        // The entry in knownBikes is left in place and is not removed here.
        return runCatchingTurbo { turboConnect.forgetKnown(bike) }
    }

    /**
     * Returns at once when nothing was ever connected, already Disconnected or closing failed;
     * otherwise suspends until a Disconnected update arrives.
     */
    suspend fun disconnectSilently(): Unit = try {
        when (connectionState.value) {
            is Disconnected, null -> Unit
            else -> {
                val isFailure = closeConnection().isFailure
                // A StateFlow replays its current value. If Disconnected is already the value when
                // collection starts, take(1) completes at once; otherwise there is no timeout.
                if (!isFailure) {
                    // wait until the connection state reports Disconnected
                    connectionStateFlow()
                        .filterIsInstance<Disconnected>()
                        .take(1)
                        .collect()
                } else {
                    Unit
                }
            }
        }
    } catch (e: Exception) {
        // failures while disconnecting are ignored
    }
}

// Converts a TurboConnect result into a kotlin.Result, also catching exceptions thrown by the call
private inline fun <T> runCatchingTurbo(block: () -> Result<T>): kotlin.Result<T> = try {
    // A Success becomes success(data) and a Failure becomes failure(exception). Exceptions thrown
    // by block itself are caught below.
    when (val result = block()) {
        is Success -> kotlin.Result.success(result.data)
        is Failure -> kotlin.Result.failure(result.exception)
    }
} catch (e: Exception) {
    kotlin.Result.failure(e)
}
