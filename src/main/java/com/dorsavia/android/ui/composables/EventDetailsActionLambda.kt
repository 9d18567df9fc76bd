/*
 * Back callback for event details: each call sends the EventDetailsBack singleton to the stored
 * action handler.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.EventDetailsAction

class EventDetailsActionLambda (
	private val processUiAction: (state: EventDetailsAction) -> Unit
): () -> Unit {
	override fun invoke() {
		processUiAction(EventDetailsAction.EventDetailsBack.INSTANCE)
	}
}
