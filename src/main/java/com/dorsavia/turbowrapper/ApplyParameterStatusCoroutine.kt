/*
 * Emits one Result2.Loading to the collector and returns without emitting anything else.
 */
package com.dorsavia.turbowrapper

import app.browser.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class ApplyParameterStatusCoroutine {
    suspend operator fun invoke(collector: FlowCollector<Result2>) {
        collector.emit(Result2.Loading)
    }
}
