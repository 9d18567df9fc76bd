/*
 * Emits the loading state for a ride's raw FIT file. If the ride DAO already has an activity for
 * the id, it emits Loading then Success2 with no network call.
 */
package com.dorsavia.android.repositories

import com.dorsavia.networking.makeNetworkCall
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.browser.Result2

class FetchRawFitFileFlow(
    private val fileId: Long,
    private val repository: RidesRepository
) {
    suspend fun collect(collector: FlowCollector<Result2>) =
        if (repository.rideDao.hasActivity(fileId)) {
            collector.emit(Result2.Loading)
            collector.emit(Result2.Success2)
        } else {
            // Otherwise it streams the file, and the uploader stores it when the call succeeds.
            val fileFlow = makeNetworkCall(
                networkCall = RawFitFileStreamer(fileId, repository)::openStream,
                doOnSuccess = RawFitFileUploader(fileId, repository)::upload
            )
            collector.emitAll(fileFlow)
        }
}
