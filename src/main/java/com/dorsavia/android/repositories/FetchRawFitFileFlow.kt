package com.dorsavia.android.repositories

import com.dorsavia.networking.makeNetworkCall
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import results.Result

class FetchRawFitFileFlow(
    private val fileId: Long,
    private val repository: RidesRepository
) {
    /**
     * A ride already in the local table skips the network and reports Loading then Success.
     */
    suspend fun collect(collector: FlowCollector<Result>) =
        if (repository.rideDao.hasActivity(fileId)) {
            collector.emit(Result.Loading)
            collector.emit(Result.Success)
        } else {
            val fileFlow = makeNetworkCall(
                read = RawFitFileStreamer(fileId, repository)::openStream,
                save = RawFitFileUploader(fileId, repository)::upload
            )
            // Otherwise the network call decides the emitted results, reading the stream and then
            // saving it.
            collector.emitAll(fileFlow)
        }
}
