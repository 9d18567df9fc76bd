/*
 * Works like the remaining battery handler but for the smart control type value: the value is
 * echoed as an event, and only in the INACTIVE state is a TypeValue command sent and its result
 * mapped.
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
internal class ActionResultFlatMapLatestTwo(
    private val action: SmartControlAction,
    private val interactors: SmartControlInteractors
) : suspend (FlowCollector<SmartControlEvent>, ActivityState) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        activityState: ActivityState
    ) {
        // The cast fails with ClassCastException unless this handler was built with a
        // SelectedSmartControlTypeValueUpdated action.
        val value = (action as SmartControlAction.SelectedSmartControlTypeValueUpdated).value
        val flow = if (activityState == ActivityState.INACTIVE) {
            // The selected value is emitted at once while the command result arrives later through
            // ActionResultLambdaFlatMapLatest.
            merge(
                flowOf(SmartControlEvent.SelectedSmartControlTypeValueUpdated(value)),
                interactors.bikeService
                    .sendCommand(BikeCommand.UpdateSmartControlConfiguration, BikeAction.SmartControl.TypeValue(value))
                    .transformLatest(ActionResultLambdaFlatMapLatest(interactors))
            )
        } else {
            // Outside INACTIVE, a different event, SelectedSmartControlTypeRemainingValueUpdated,
            // is emitted for the same value, and no command is sent.
            flowOf(SmartControlEvent.SelectedSmartControlTypeRemainingValueUpdated(value))
        }

        collector.emitAll(flow)
    }
}
