/*
 * Wraps each downstream collector in one that converts rides one at a time into ride-and-file
 * pairs. Collection is cold: every call to collect re-collects the upstream flow, and each
 * upstream ride produces exactly one downstream emission.
 */
package com.dorsavia.ridemanager.repositories

import app.entity.RideEntity
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each ride to its fit file, emitting null (and logging) when the ride has no fit file path.
 */
internal class RideFitFileFlow(
    private val upstream: Flow<RideEntity>,
    private val repository: RideManagerRepository
) : Flow<Pair<RideEntity, File>?> {

    override suspend fun collect(collector: FlowCollector<Pair<RideEntity, File>?>) {
        upstream.collect(RideFitFileCollector(collector, repository))
    }

    private class RideFitFileCollector(
        private val collector: FlowCollector<Pair<RideEntity, File>?>,
        private val repository: RideManagerRepository
    ) : FlowCollector<RideEntity> {
        override suspend fun emit(value: RideEntity) {
            // Constructing a File only builds a path; it does not check that the file exists on
            // disk.
            val fitFile = value.fitFilePath?.let { File(it) }
            val result = if (fitFile != null) {
                value to fitFile
            } else {
                Logger.log(
                    repository,
                    severity = LogSeverity.ERROR,
                    message = "Unable to find the fit file for the given ride",
                    payload = mapOf(
                        "rideId" to value.rideId,
                        "uploadedFileId" to "${value.uploadedFileId}"
                    )
                )

                null
            }

            // Null is passed on rather than dropped, so downstream still sees one item per
            // upstream ride.
            collector.emit(result)
        }
    }
}
