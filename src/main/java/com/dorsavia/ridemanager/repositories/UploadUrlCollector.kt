/*
 * Lets a string collector accept UploadUrl values, emitting each one's url after
 * ChartUtils.toUrlString; any other value type fails the cast.
 */
package com.dorsavia.ridemanager.repositories

import a5.ChartUtils
import com.dorsavia.networking.zone5.api.UploadUrl
import kotlinx.coroutines.flow.FlowCollector

class UploadUrlCollector<T>(private val downstream: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(ChartUtils.toUrlString((value as UploadUrl).url))
    }
}
