package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.core.logging.LogSeverity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each battery reading to one BikeDetailsAction, so downstream sees exactly one action per
 * upstream value, in order.
 */
class BatteryStateFlow(
    private val upstream: Flow<Resource<BatteryStateOfCharge>>,
    private val interactor: BikeDetailsInteractors,
) : Flow<BikeDetailsAction> {
    override suspend fun collect(collector: FlowCollector<BikeDetailsAction>) =
        upstream.collect(BatteryStateCollector<Resource<BatteryStateOfCharge>>(collector, interactor))

    class BatteryStateCollector<T>(
        private val downstream: FlowCollector<BikeDetailsAction>,
        private val interactor: BikeDetailsInteractors,
    ) : FlowCollector<Resource<BatteryStateOfCharge>> {
        override suspend fun emit(value: Resource<BatteryStateOfCharge>) =
            downstream.emit(
                when (value) {
                    is Resource.Error -> {
                        val msg = "Failed to get battery state"
                        interactor.log(
                            msg,
                            mapOf(
                                "stateOfCharge" to value.toString(),
                            ),
                            severity = LogSeverity.ERROR,
                            throwable = value.error,
                        )
                        BikeDetailsAction.BatteryStateFailure(msg)
                    }

                    else -> BikeDetailsAction.UpdateBatteryState(value)
                }
            )
    }
}
