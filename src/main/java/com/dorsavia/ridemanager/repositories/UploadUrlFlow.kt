/*
 * Turns a flow of UploadUrl responses into URL strings by collecting upstream through
 * UploadUrlCollector; upstream only runs when this flow is collected.
 */
package com.dorsavia.ridemanager.repositories

import com.dorsavia.networking.zone5.api.UploadUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadUrlFlow(private val upstream: Flow<UploadUrl>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return upstream.collect(UploadUrlCollector(collector))
    }
}
