/*
 * Final stage: collects PendingOperationFlow and emits Result2 values. A result therefore appears
 * only when connectivity is not OFFLINE and operations are pending at that moment.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

class PendingOperationsMapFlow(
    private val flow: PendingOperationFlow,
    private val repository: BikeRepository
) : Flow<Result2> {

    override suspend fun collect(
        collector: FlowCollector<Result2>
    ) {
        flow.collect(
            PendingOperationsMapCollector(
                collector,
                repository))
    }
}
