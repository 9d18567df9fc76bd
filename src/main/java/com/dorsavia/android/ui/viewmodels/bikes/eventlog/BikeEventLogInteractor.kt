package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.e0_2
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.k_2
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.y0_2

class BikeEventLogInteractors(private val repository: BikeErrorEventRepository,
    private val bikeRepository: BikeRepository
) : ActionFlowHandler<BikeEventLogAction, BikeEventLogEvent> {

    override fun processAction(action: BikeEventLogAction): Flow<BikeEventLogEvent> {
        return when (action) {
            // Navigation actions map to a single event each, so every flow here completes after
            // one emission.
            BikeEventLogAction.NavigateBack -> k_2(BikeEventLogEvent.NavigateBack)
            is BikeEventLogAction.NavigateToEventDetails -> {
                k_2(BikeEventLogEvent.NavigateToEventDetails(action.errorId))
            }
        }
    }

    @ExperimentalCoroutinesApi
    override fun initResults(): Flow<BikeEventLogEvent> {
        val bikeFlow = bikeRepository.observeBikeEntities()

        // Follows the error events of the latest bike emitted.
        return y0_2(e0_2(bikeFlow)).flatMapLatest { bike ->
            repository.observeErrorEvents(bike.serialNumber)
        }.map { BikeEventLogEvent.ShowErrorEvents(it) }
    }

    /**
     * A concurrency of 1 is returned for every action.
     */
    override fun getConcurrency(action: BikeEventLogAction): Int = 1
}
