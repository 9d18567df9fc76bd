/*
 * Wraps the upstream ride-file flow so that collecting it routes every upstream value through a
 * RideIdMappingCollector, yielding map-state results.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.FitFileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideIdMappingFlow2(
    private val upstream: Flow<FitFileData?>,
    private val interactor: RideDetailsInteractors,
) : Flow<RideDetailsAction.MapGeoDataResult> {
    override suspend fun collect(collector: FlowCollector<RideDetailsAction.MapGeoDataResult>) {
        // Nothing upstream runs until collect is called, and each call collects the upstream
        // again.
        upstream.collect(
            RideIdMappingCollector(
                downstream = collector,
                interactor = interactor
            )
        )
    }
}
