/*
 * Turns bike repository data and user actions into firmware bundle events. getResultFlow chains
 * two hand-written flow wrappers: the first drops Resource values that carry no value, and the
 * second groups each remaining bundle list by status into an AvailableBundles event. processAction
 * maps Reset to a single Loading event and hands BundleSelected to
 * BikeFirmwareBundlesInteractorsActionToResult. Each wrapper's collect calls collect on its
 * source, so every collection of the result flow starts a new collection of observeMeasurements().
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.Resource

class BikeFirmwareBundlesInteractors(
    private val bikeRepository: BikeRepository,
) : ActionFlowHandler<BikeFirmwareBundlesAction, BikeFirmwareBundlesEvent> {

    /**
     * Read left to right: the measurements flow, then notNull filtering, then grouping by status.
     */
    override fun getResultFlow(): Flow<BikeFirmwareBundlesEvent.AvailableBundles> =
        bikeRepository.bikeApi.observeMeasurements().notNull.availableBundles

    override fun processAction(action: BikeFirmwareBundlesAction) = when (action) {
        BikeFirmwareBundlesAction.Reset -> flowOf(BikeFirmwareBundlesEvent.Loading)
        is BikeFirmwareBundlesAction.BundleSelected -> action.asFlow()
    }

    /**
     * Every action gets the same index, 1, whatever its kind.
     */
    override fun indexOf(action: BikeFirmwareBundlesAction): Int = 1

    private class AvailableBundlesFlow(
        private val source: Flow<List<BikeFirmwareBundle>>,
    ) : Flow<BikeFirmwareBundlesEvent.AvailableBundles> {
        override suspend fun collect(collector: FlowCollector<BikeFirmwareBundlesEvent.AvailableBundles>) =
            source.collect(AvailableBundlesCollector(collector))

        private class AvailableBundlesCollector(
            private val downstream: FlowCollector<BikeFirmwareBundlesEvent.AvailableBundles>,
        ) : FlowCollector<List<BikeFirmwareBundle>> {
            // Example: bundles with statuses A, A, B become {A: [two bundles], B: [one bundle]},
            // and groupBy keeps the list order within each key. An empty list yields an empty map,
            // which is still emitted.
            override suspend fun emit(value: List<BikeFirmwareBundle>) = downstream.emit(
                BikeFirmwareBundlesEvent.AvailableBundles(value.groupBy { it.status }),
            )
        }
    }

    private class BundlesFlow(
        private val source: Flow<Resource<List<BikeFirmwareBundle>>>,
    ) : Flow<List<BikeFirmwareBundle>> {
        override suspend fun collect(
            collector: FlowCollector<List<BikeFirmwareBundle>>,
        ) = source.collect(BundlesNotNullCollector(collector))

        private class BundlesNotNullCollector(
            private val downstream: FlowCollector<List<BikeFirmwareBundle>>,
        ) : FlowCollector<Resource<List<BikeFirmwareBundle>>> {
            override suspend fun emit(value: Resource<List<BikeFirmwareBundle>>) {
                // A Resource whose valueOrNull is null is skipped without emitting anything, so
                // downstream only ever receives lists.
                value.valueOrNull()?.let { downstream.emit(it) }
            }
        }
    }

    private val Flow<Resource<List<BikeFirmwareBundle>>>.notNull
        get() = BundlesFlow(this)

    private val Flow<List<BikeFirmwareBundle>>.availableBundles
        get() = AvailableBundlesFlow(this)

    /**
     * The result flow comes from invoking a new action-to-result object built for this action.
     */
    private fun BikeFirmwareBundlesAction.BundleSelected.asFlow() =
        BikeFirmwareBundlesInteractorsActionToResult(this).invoke()
}
