/*
 * Receives each activity state and turns the desired remaining battery action into events: the new
 * value is emitted in both branches, while the INACTIVE branch also merges in the events that
 * ActionResultLambdaFlatMapLatest produces from the command result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ActivityState
import bike.BikeAction
import app.bike.BikeCommand
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

// The configuration is only sent to the bike while no activity is running.
internal class ActionResultFlatMapLatestThree(
    private val action: SmartControlAction,
    private val interactors: SmartControlInteractors
) : suspend (FlowCollector<SmartControlEvent>, ActivityState) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        activityState: ActivityState
    ) {
        // The cast throws ClassCastException unless this handler was built with a
        // DesiredRemainingBatteryValueUpdated action.
        val value = (action as SmartControlAction.DesiredRemainingBatteryValueUpdated).value
        val flow = if (activityState == ActivityState.INACTIVE) {
            // Inside merge, transformLatest cancels the work for an earlier command result once a
            // newer one is emitted.
            merge(
                flowOf(SmartControlEvent.DesiredRemainingBatteryValueUpdated(value)),
                interactors.bikeService
                    .sendCommand(BikeCommand.UpdateSmartControlConfiguration, BikeAction.SmartControl.RemainingBattery(value))
                    .transformLatest(ActionResultLambdaFlatMapLatest(interactors))
            )
        } else {
            flowOf(SmartControlEvent.DesiredRemainingBatteryValueUpdated(value))
        }

        collector.emitAll(flow)
    }
}
