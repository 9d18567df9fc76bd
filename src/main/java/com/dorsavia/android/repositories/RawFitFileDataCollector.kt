/*
 * Decodes each incoming string with DecodeFitFileSuspend and passes the result, which may be null,
 * to the downstream collector.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.utils.DecodeFitFileSuspend
import com.dorsavia.android.utils.FitFileData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class RawFitFileDataCollector(
    private val downstream: FlowCollector<FitFileData?>,
    private val repository: RidesRepository
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val storageHelper = repository.storageHelper
        // Decoding runs on the storage IO dispatcher, but emit is called back in the collector's
        // own context.
        downstream.emit(withContext(storageHelper.storage.ioDispatcher) {
            DecodeFitFileSuspend(value, storageHelper).decode()
        })
    }
}
