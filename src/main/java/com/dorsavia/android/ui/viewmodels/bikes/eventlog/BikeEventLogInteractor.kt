/*
 * Turns user actions and stored data into event-log events. processAction maps each of the two
 * navigation actions to a single event, while getResultFlow streams the error list for the current
 * bike, wrapped as ShowErrorEvents.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class BikeEventLogInteractor(private val repository: BikeErrorEventRepository,
    private val bikeRepository: BikeRepository
) : ActionFlowHandler<BikeEventLogAction, BikeEventLogEvent> {

    /**
     * Any action other than the two navigation actions yields an empty flow, so it produces no
     * event.
     */
    override fun processAction(action: BikeEventLogAction): Flow<BikeEventLogEvent> {
        return when (action) {
            is BikeEventLogAction.NavigateBack -> flowOf(BikeEventLogEvent.NavigateBack)
            is BikeEventLogAction.NavigateToEventDetails -> {
                flowOf(BikeEventLogEvent.NavigateToEventDetails(action.errorId))
            }
            else -> emptyFlow()
        }
    }

    @ExperimentalCoroutinesApi
    override fun getResultFlow(): Flow<BikeEventLogEvent> {
        // Null bikes are skipped and repeats of an equal bike are ignored, so the error query
        // restarts only for a different bike.
        val bikeFlow = bikeRepository.observeBikeEntities()

        // Follows the error events of the latest bike emitted.
        return bikeFlow.filterNotNull().distinctUntilChanged().flatMapLatest { bike ->
            repository.observeErrorEvents(bike.serialNumber)
        }.map { BikeEventLogEvent.ShowErrorEvents(it) }
    }

    /**
     * Every action gets the same index, 1.
     */
    override fun indexOf(action: BikeEventLogAction): Int = 1
}
