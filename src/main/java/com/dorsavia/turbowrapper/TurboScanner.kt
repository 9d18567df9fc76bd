/*
 * Wraps the SDK's scan API with start and stop calls that do nothing if repeated, and converts SDK
 * Success/Failure into Kotlin Result, logging and sending analytics for each outcome. An atomic
 * flag tracks whether a scan is running. Successful calls update it, and SDK scan lifecycle events
 * update it too. Bikes are cached by address in a concurrent map. startScan clears the cache, and
 * observeScannedBikes fills it from both scan events and known-bike updates, emitting a fresh list
 * snapshot after each change. connectToScannedBike reads the same cache.
 */
package com.dorsavia.turbowrapper

import analytics.event.EventSink
import analyticsevents.BikeScanFailed
import app.analytics.BikeScanEndedEvent
import app.analytics.BikeScanStartedEvent
import app.settings.AnalyticsTracker
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.BikeScanEvent
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.ScanFailed
import com.dorsavia.turboconnect.pubsub.ScanStarted
import com.dorsavia.turboconnect.pubsub.ScanStopped
import com.dorsavia.turbowrapper.util.equalsTrimmedIgnoreCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class TurboScanner(
    private val turboConnect: ITurboConnect,
    private val disposer: Disposer.Companion,
    analyticsTracker: AnalyticsTracker
) {
    /**
     * The tracker is used only as an EventSink for scan start, end and failure events.
     */
    private val events: EventSink = analyticsTracker

    private val scanning = AtomicBoolean()

    /**
     * Bikes seen while scanning, keyed by their address.
     */
    internal val scannedBikes = ConcurrentHashMap<String, Bike>()

    /**
     * If the flag already says scanning, this returns success without calling the SDK again.
     */
    fun startScan(): Result<Unit> {
        if (scanning.get()) {
            return Result.success(Unit)
        }

        return try {
            // The cache is cleared before the SDK call, so even a failed start leaves it empty.
            scannedBikes.clear()

            when (val result = turboConnect.startScan()) {
                is Success -> Result.success(result.data)
                is Failure -> Result.failure(result.exception)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }.also {
            // The flag is set only on success. On failure the exception message, which may be
            // null, goes to BikeScanFailed.
            if (it.isSuccess) {
                scanning.set(true)
                log("Scanning started", tag = "TurboWrapper")
                events.onEvent(BikeScanStartedEvent())
            }
            it.exceptionOrNull()?.let { t ->
                log("Failed to start scanning", severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = t)
                events.onEvent(BikeScanFailed(t.message))
            }
        }
    }

    fun stopScan(): Result<Unit> {
        // Stopping when not scanning only logs a warning. runCatching on an empty block returns a
        // successful Unit.
        if (!scanning.get()) {
            log("Scan not running, cannot call stopScan()", severity = LogSeverity.WARNING, tag = "TurboWrapper")
            return runCatching { }
        }

        return try {
            when (val result = turboConnect.stopScan()) {
                is Success -> Result.success(result.data)
                is Failure -> Result.failure(result.exception)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }.also {
            // On failure the flag stays true, so a later stopScan still reaches the SDK. The cache
            // is never cleared here.
            if (it.isSuccess) {
                scanning.set(false)
                log("Scan stopped", tag = "TurboWrapper")
                events.onEvent(BikeScanEndedEvent())
            }

            it.exceptionOrNull()?.let { t ->
                log("Failed to stop scanning", severity = LogSeverity.ERROR, throwable = t)
            }
        }
    }

    /**
     * Returns null if no name matches. With several matches, which one wins follows the map's
     * iteration order.
     */
    fun findBikeByName(name: String): Bike? {
        return scannedBikes.values.firstOrNull { it.name.equalsTrimmedIgnoreCase(name) }
    }

    /**
     * Emits the cached bikes whenever a scanned or known bike is updated.
     */
    fun observeScannedBikes(): Flow<List<Bike>> = callbackFlow {
        // Each collector gets its own disposer holding both subscriptions, so closing the flow
        // releases both together.
        val disposer = this@TurboScanner.disposer.create()

        disposer + turboConnect.subscribeForScanEvents { event ->
            log(
                "Scan event received $event",
                mapOf("scanEvent" to event.toString()),
                LogSeverity.DEBUG,
                "TurboWrapper"
            )
            when (event) {
                is BikeScanEvent -> {
                    // A bike seen again under the same address replaces its earlier entry. The
                    // list therefore holds one bike per address, and the return value of trySend
                    // is ignored.
                    scannedBikes[event.bike.address] = event.bike

                    this.trySend(
                        scannedBikes.values.toList()
                    )
                }

                is ScanFailed -> scanning.set(false)
                // Keeps the flag in step with the SDK even when scanning starts or stops without
                // startScan or stopScan.
                ScanStarted -> scanning.set(true)
                ScanStopped -> scanning.set(false)
                // raw peripheral sightings are filtered out by the SDK's scan publisher
                else -> Unit
            }
        }

        // Known-bike updates enter the same cache, so they appear in emitted lists and are found
        // by address lookups until the next startScan.
        disposer + turboConnect.subscribeForKnownBikes { event ->
            if (event is KnownBikesEvent.BikeUpdate) {
                scannedBikes[event.bike.address] = event.bike

                this.trySend(
                    scannedBikes.values.toList()
                )
            }
        }

        // Keeps the flow open until the collector cancels, then disposes both subscriptions.
        awaitClose { disposer.dispose() }
    }
}
