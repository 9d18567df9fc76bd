/*
 * Turns a flow of Result2 values into BikeSettingsEvent values, emitting one event for each
 * upstream result as it is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.bike.Resource

// Maps the outcome of a remote beeper update to view-state events.
class ActionToResultFlow(
    private val flow: Flow<Result2>,
    private val action: BikeSettingsAction,
) : Flow<BikeSettingsEvent> {
    override suspend fun collect(collector: FlowCollector<BikeSettingsEvent>) {
        // Nothing runs until a collector subscribes, and results are passed on in upstream order.
        flow.collect { result ->
            collector.emit(
                when (result) {
                    is Result2.Failure -> BikeSettingsEvent.BikeSettingFailureResult(result.throwable.localizedMessage)
                    Result2.Loading -> BikeSettingsEvent.ObserverBatteryBeeperValue(Resource.Loading)
                    // Success carries no value, so the switch value comes from the action; the
                    // cast throws unless the action is RemoteBeeperChecked.
                    Result2.Success2 -> BikeSettingsEvent.ObserverBatteryBeeperValue(
                        Resource.Success(
                            (action as BikeSettingsAction.RemoteBeeperChecked).isChecked
                        )
                    )
                }
            )
        }
    }
}
