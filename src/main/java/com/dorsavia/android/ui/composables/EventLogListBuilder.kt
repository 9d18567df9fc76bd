/*
 * Fills the event log's lazy column: invoke adds one row per event, taking each row's content type
 * from ItemContentTypeLambda and its body from EventLogItemsBuilder.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.b_2
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedError
import kotlin.jvm.internal.Lambda

/**
 * Keeps dirty, events and onItemClick so each row builder gets the same values.
 */
class EventLogListBuilder(
    private val dirty: Int,
    private val events: List<DisplayedError>,
    private val onItemClick: Function1<DisplayedError, Unit>
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        // A null key means rows are keyed by position, and an empty event list adds no rows.
        LazyColumn.items(
            count = events.size,
            key = null,
            contentType = ItemContentTypeLambda(events, NullResultLambda),
            itemContent = b_2.c(
                -632812321, EventLogItemsBuilder(dirty, events, onItemClick), true
            )
        )
    }
}
