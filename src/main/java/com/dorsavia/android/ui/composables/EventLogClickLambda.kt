/*
 * Back callback for the event log: each call hands NavigateBack.INSTANCE to the stored action
 * handler.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogAction

class EventLogClickLambda(
private val processUiAction: (state: BikeEventLogAction) -> Unit
): () -> Unit {
	override fun invoke() {
		processUiAction(BikeEventLogAction.NavigateBack.INSTANCE)
	}
}
