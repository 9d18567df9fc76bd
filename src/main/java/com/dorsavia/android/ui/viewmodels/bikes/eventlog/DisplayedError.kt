/*
 * One event-log row holds the relative time text, the component, the severity and the error id.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import app.bike.ComponentType
import app.bike.MessageSeverity

data class DisplayedErrors(
    val occurrenceTime: String,
    val component: ComponentType,
    val severity: MessageSeverity,
    val id: Long
)
