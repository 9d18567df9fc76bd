/*
 * Turns TurboConnect error-event updates into lists of BikeErrorEvent on a producer channel, for a
 * single bike serial number. Calling the instance creates a disposer and subscribes for errors
 * through the factory's turboConnect. Each BikeErrors update is checked against the currently
 * connected bike, converted event by event, and sent as one list. The call then suspends until the
 * channel closes, and only then disposes the disposer. Recall and service updates produce nothing.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeErrorEvent
import app.bike.ComponentType
import app.bike.MessageSeverity
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ObserveErrorEventsLambda(
    private val turboDisposerFactory: TurboDisposerFactory,
    private val serialNumber: String,
) {
    suspend operator fun invoke(channel: ProducerScope<List<BikeErrorEvent>>) {
        val disposables = turboDisposerFactory.disposer.create()
        disposables +
            turboDisposerFactory.turboConnect.subscribeForErrors { errorEventUpdate ->
                when (errorEventUpdate) {
                    is ErrorEventUpdate.BikeErrors -> {
                        // The connected bike is read again for every BikeErrors update. A
                        // non-Success result or any thrown Exception yields null, which the check
                        // below treats like a serial-number mismatch.
                        val bluetoothBike =
                            try {
                                turboDisposerFactory.turboConnect.getConnectedBike().let { result ->
                                    when (result) {
                                        is Success -> result.data
                                        else -> null
                                    }
                                }
                            } catch (exception: Exception) {
                                null
                            }
                        if (bluetoothBike == null || bluetoothBike.bikeSN != serialNumber) {
                            Logger.log(
                                channel,
                                message = "Received error events for bike with different serial number",
                                payload = mapOf("serialNumber" to bluetoothBike?.bikeSN.toString()),
                                severity = LogSeverity.WARNING,
                                tag = "TurboWrapper",
                            )

                            // Leaves only this run of the callback; the subscription stays active
                            // and later updates are still handled.
                            return@subscribeForErrors
                        }

                        val bikeErrorEvents =
                            errorEventUpdate.errorEvents.map { errorEvent ->
                                val errorCode = errorEvent.id
                                val component = errorEvent.component
                                // The component string is matched against ComponentType names
                                // ignoring case, so a lower- or mixed-case spelling of a
                                // constant's name selects that constant. Any other string becomes
                                // UNSPECIFIED instead of failing the whole list.
                                val systemType =
                                    ComponentType.values().firstOrNull {
                                        it.name.equals(component, ignoreCase = true)
                                    } ?: ComponentType.UNSPECIFIED
                                // Occurrence times are read as epoch milliseconds and turned into
                                // wall-clock times in the JVM's default zone, with the offset
                                // dropped. For example, 3_600_000 ms in a UTC+2 zone becomes
                                // 1970-01-01T03:00, so the same event reads differently under
                                // another zone setting.
                                val firstOccurrence =
                                    Instant.ofEpochMilli(
                                        errorEvent.firstOccurrence.time,
                                    ).atZone(ZoneId.systemDefault()).toLocalDateTime()
                                val lastOccurrence =
                                    Instant.ofEpochMilli(
                                        errorEvent.lastOccurrence.time,
                                    ).atZone(ZoneId.systemDefault()).toLocalDateTime()
                                // The rule's severity, matched by name as the component is; an
                                // unknown one reads as a notice.
                                val severity =
                                    MessageSeverity.values().firstOrNull {
                                        it.name.equals(errorEvent.severity, ignoreCase = true)
                                    } ?: MessageSeverity.Notice
                                // Each event carries this instance's serialNumber, which the check
                                // above has made equal to the connected bike's bikeSN.
                                BikeErrorEvent(
                                    visibilityIntervalSeconds = errorEvent.visibilityIntervalSeconds,
                                    errorId = errorCode,
                                    affectedComponent = systemType,
                                    severity = severity,
                                    serialNumber = serialNumber,
                                    action = errorEvent.action,
                                    firstOccurrence = firstOccurrence,
                                    lastOccurrence = lastOccurrence,
                                )
                            }
                        // trySend does not suspend and its result is not checked here, so a list
                        // the channel cannot accept at that moment is not delivered.
                        channel.trySend(bikeErrorEvents)
                    }
                    // recall and service notices are not bike errors
                    is ErrorEventUpdate.RecallServiceActivity -> Unit
                }
            }

        // Suspends invoke until the channel is closed or its producer is cancelled, then disposes
        // the disposer created at the start.
        channel.awaitClose {
            disposables.dispose()
        }
    }
}
