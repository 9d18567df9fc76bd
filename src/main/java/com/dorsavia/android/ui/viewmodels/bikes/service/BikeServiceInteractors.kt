/*
 * Turns service-screen actions into results and supplies a separate stream of service logs for the
 * current bike. Each user action maps to a one-item flow holding its matching result. The result
 * flow watches stored bike entities, drops nulls, fetches each bike's filtered logs through the
 * exposed serviceLogRepository, and wraps every list as a ServiceLogs result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.android.repositories.BikeServiceRepository
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull

class BikeServiceInteractors(
    private val bikeRepository: BikeRepository,
    val serviceLogRepository: BikeServiceRepository
) : ActionFlowHandler<BikeServiceAction, BikeServiceResult>{
    override fun processAction(action: BikeServiceAction): Flow<BikeServiceResult> = when (action) {
        BikeServiceAction.CloseAction -> flowOf(BikeServiceResult.CloseResult)
        BikeServiceAction.StoreFinderAction -> flowOf(BikeServiceResult.StoreFinderResult)
        is BikeServiceAction.ServiceLogPressed -> flowOf(BikeServiceResult.ServiceLogPressedResult(action.log))
    }

    override fun indexOf(action: BikeServiceAction): Int = ActionFlowHandler.BLOCK_SEQUENTIAL

    /**
     * A getter, so every access builds a new chain and calls observeBikeEntities again.
     */
    private val serviceLogsFlow: ServiceLogsFlow
        get() = ServiceLogsFlow(bikeRepository.observeBikeEntities().filterNotNull(), this)

    override fun getResultFlow(): Flow<BikeServiceResult> = ServiceLogsResultFlow(serviceLogsFlow)
}
