/*
 * Wraps one event log item and a click callback into a no-argument function that passes that item
 * to the callback when called.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedErrors as EventLogItem

public class EventItemClick(
    private val onItemClick: (EventLogItem) -> Unit,
    private val event: EventLogItem
) : () -> Unit {

    override fun invoke() {
        onItemClick(event)
    }
}
