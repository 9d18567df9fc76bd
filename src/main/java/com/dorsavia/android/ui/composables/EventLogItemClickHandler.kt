/*
 * Makes a callback that turns a tapped event-log error into a navigate-to-event-details action
 * carrying that error's id.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogAction
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedErrors as DisplayedError

private fun EventLogItemClickHandler(
    processUiAction: (BikeEventLogAction) -> Unit
): (DisplayedError) -> Unit =
    {
        processUiAction(BikeEventLogAction.NavigateToEventDetails(it.id))
    }
