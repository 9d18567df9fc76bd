/*
 * Maps each Result2 from upstream into a BikePageMetricState and emits it downstream, in upstream
 * order. Collecting this flow collects upstream through a private collector that holds the
 * downstream collector, the selection and the interactors, so each collection restarts upstream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationMetricChanged
import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class MetricActionFlow(private val upstream: Flow<Result2>,private val action: BikeMetricSelection,private val dependencies: BikePageMetricInteractors) :
    Flow<BikePageMetricState> {
    override suspend fun collect(collector: FlowCollector<BikePageMetricState>) {
        upstream.collect(MetricResultCollector(collector, action, dependencies))
    }

    private class MetricResultCollector(private val collector: FlowCollector<BikePageMetricState>,private val action: BikeMetricSelection,private val dependencies: BikePageMetricInteractors) :
        FlowCollector<Result2> {
        override suspend fun emit(result: Result2) {

            val status = when (result) {
                is Result2.Failure -> {
                    BikePageMetricState.EmptyState
                }

                Result2.Loading -> {
                    // Loading requires action to be MetricSelected; otherwise the cast throws
                    // ClassCastException and collection fails.
                    BikePageMetricState.UpdatingMetricState((action as BikeMetricSelection.MetricSelected).selectedMetric)
                }

                Result2.Success2 -> {
                    // Report the metric change for the currently selected bike
                    val bike = dependencies.repository.observeBikeEntities().first()
                    val serialNumber = bike?.serialNumber
                    if (serialNumber != null) {
                        dependencies.bikeMetricSettings.onEvent(
                            ScreenCustomizationMetricChanged(serialNumber)
                        )
                    }
                    BikePageMetricState.LoadingState
                }

            }
            collector.emit(status)
        }

    }
}
