/*
 * Runs one bike command on one bike and reports the outcome as Result2 values. Collect first
 * treats forgetting an analog bike as a local sync that succeeds. It then rejects commands the
 * bike does not list, and for Forget asks the repository to sync the bike. Finally it forwards the
 * command's result flow for bikes whose source is 1.
 */
package com.dorsavia.bikes.database

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.bike.BikeAction
import app.bike.BikeCommand
import app.browser.Result2

internal class ExecuteBehaviorCollector(
    private val bike: Bike,
    private val behavior: BikeCommand,
    private val repository: BikeRepository,
    private val bikeBehaviorInputData: BikeAction? = null
) {
    /**
     * Collect emits at most one Result2 itself; any other results come from the forwarded command
     * flow. A bike that passes the checks but has a source other than 1 gets no result after the
     * log line.
     */
    suspend fun collect(collector: FlowCollector<Result2>) {

        // An analog bike lists no behaviors and the bike SDK never knew it: forgetting it takes it
        // out of the bike database and the config service's list, and succeeds.
        if (behavior == BikeCommand.Forget && !bike.isEBike) {
            repository.requestSync(bike = bike)
            collector.emit(Result2.Success2)
            return
        }

        // Reaching here means the command is not among the bike's listed behaviors. The bike's
        // behavior list is logged alongside it to show the mismatch.
        if (!bike.behaviors.contains(behavior)) {
            Logger.log(
                collector,
                "Unable to execute behavior on this bike",
                mapOf(
                    "behavior" to behavior.toString(),
                    "bikeBehaviors" to bike.behaviors.toString()
                ),
                LogSeverity.ERROR

            )
            collector.emit(
                Result2.Failure(
                    IllegalArgumentException(
                        "Unable to execute behavior: $behavior on this bike."
                    )
                )
            )
            return
        }

        Logger.log(
            collector,
            "Executing behavior",
            mapOf("behavior" to behavior.toString(), "bike" to bike.toString())
        )

        when (behavior) {
            BikeCommand.Forget -> {
                repository.requestSync(bike = bike)
            }

            else -> {
            }
        }

        when (bike.source) {
            // the stored source code of a Turbo bike
            1 -> {
                collector.emitAll(
                    repository.turboWrapper.sendCommand(
                        behavior,
                        bike.serialNumber,
                        bikeBehaviorInputData
                    )
                )
            }
        }
    }
}
