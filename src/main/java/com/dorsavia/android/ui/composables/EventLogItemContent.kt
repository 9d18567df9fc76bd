/*
 * Recomposes one event log entry by calling the screen's EventItem with the event, the click
 * handler and the flags captured at construction.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedError
import recompose.updateChangedFlags

// Recomposes an event log item with the captured arguments.
class EventLogItemContent(
    private val screen: BikeEventLogScreen,
    private val event: DisplayedError,
    private val onItemClick: (DisplayedError) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from the captured changed value with bit 1 set, not from the invoke
        // argument, so the flags passed in at call time are ignored.
        screen.EventItem(
            error = event,
            onItemClick = onItemClick,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }

}
