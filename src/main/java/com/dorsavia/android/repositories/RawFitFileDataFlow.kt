package com.dorsavia.android.repositories

import com.dorsavia.android.utils.FitFileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value to the decoded FIT file data (null when the file is missing or does not decode).
 */
class RawFitFileDataFlow(
    private val upstream: Flow<String>,
    private val repository: RidesRepository
) : Flow<FitFileData?> {

    /**
     * Each upstream string is decoded before the next is taken, so values stay in order.
     */
    override suspend fun collect(collector: FlowCollector<FitFileData?>) {
        upstream.collect(RawFitFileDataCollector(collector, repository))
    }
}
