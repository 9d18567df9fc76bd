/*
 * Adapts a flow of ride entity lists into a flow of InProgressRide lists. Collecting it collects
 * the wrapped flow through RideListCollector, which maps each emitted list item by item, copying
 * creation time, status and uploaded file id.
 */
package com.dorsavia.ridemanager

import app.entity.RideEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideListFlow(private val wrapped: Flow<List<RideEntity>>) : Flow<List<InProgressRide>> {
    override suspend fun collect(collector: FlowCollector<List<InProgressRide>>) {
        wrapped.collect(RideListCollector<List<RideEntity>>(collector))
    }

    class RideListCollector<T>(private val wrapped: FlowCollector<List<InProgressRide>>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast holds because collect always creates this collector with T as
            // List<RideEntity>.
            wrapped.emit((value as List<RideEntity>).map {
                InProgressRide(
                    createdAt = it.createdAt,
                    rideManagerRideStatus = it.rideManagerRideStatus,
                    uploadedFileId = it.uploadedFileId,
                )
            })
        }
    }
}
