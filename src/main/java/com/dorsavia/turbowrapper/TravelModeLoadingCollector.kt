/*
 * Emits a single Resource.Loading into the receiving flow collector and then returns.
 */
package com.dorsavia.turbowrapper

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.FlowCollector

internal class TravelModeLoadingCollector() {
    suspend fun FlowCollector<Resource<TuneParameter2>>.collect() {
        emit(Resource.Loading)
    }
}
