/*
 * Turns each Int from the source into a Refresh action; the number is discarded, so only when
 * values arrive matters.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<Int> to Flow<Refresh>.
 */
internal class IntMappingFlow(
    private val source: Flow<Int>
) : Flow<RecordScreenAction.Refresh> {
    override suspend fun collect(collector: FlowCollector<RecordScreenAction.Refresh>) {
        source.collect(IntMappingCollector(collector))
    }
}
