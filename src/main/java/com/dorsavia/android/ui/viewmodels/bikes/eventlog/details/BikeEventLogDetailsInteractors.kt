/*
 * Loads one bike error event by the id found in the shared navigation argument holder and emits it
 * for display, and turns the back action into a close result. The holder must contain an
 * ErrorIdArgument before the result flow is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog.details

import app.navigation.EventLogDetailsArgumentHolder
import app.navigation.ScreenArguments
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class BikeEventLogDetailsInteractors(
    private val repository: BikeErrorEventRepository,
) : ActionFlowHandler<EventDetailsAction, BikeEventLogDetailsAction> {

    override fun getResultFlow(): Flow<BikeEventLogDetailsAction> =
        flow {
            // The event id is passed along as a navigation argument string
            val eventId = (EventLogDetailsArgumentHolder.value as ScreenArguments.ErrorIdArgument).value
            // The argument's string value must parse as a Long, or toLong throws
            // NumberFormatException; for example "42" gives id 42.
            val event = repository.getErrorEventById(eventId.toLong())
            emit(BikeEventLogDetailsAction.DisplayDetails(event))
        }

    override fun processAction(action: EventDetailsAction): Flow<BikeEventLogDetailsAction> {
        return when (action) {
            is EventDetailsAction.EventDetailsBack -> flowOf(BikeEventLogDetailsAction.Close)
            else -> emptyFlow()
        }
    }

    override fun indexOf(action: EventDetailsAction): Int = 1
}
