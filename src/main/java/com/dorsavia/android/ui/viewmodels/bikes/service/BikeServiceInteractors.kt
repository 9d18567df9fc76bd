package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.android.repositories.BikeServiceRepository
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.k_2
import kotlinx.coroutines.flow.y0_2

class BikeServiceInteractors(
    private val bikeRepository: BikeRepository,
    val serviceLogRepository: BikeServiceRepository
) : ActionFlowHandler<BikeServiceAction, BikeServiceResult>{
    override fun processAction(action: BikeServiceAction): Flow<BikeServiceResult> = when (action) {
        BikeServiceAction.CloseAction -> k_2(BikeServiceResult.CloseResult)
        BikeServiceAction.StoreFinderAction -> k_2(BikeServiceResult.StoreFinderResult)
        is BikeServiceAction.ServiceLogPressed -> k_2(BikeServiceResult.ServiceLogPressedResult(action.log))
    }

    /**
     * A getter, so each read builds a new flow and a new subscription to the bike repository.
     */
    private val serviceLogsFlow: ServiceLogsFlow
        get() = ServiceLogsFlow(y0_2(bikeRepository.observeBikeEntities()), this)

    /**
     * Also rebuilt on every access; collectors each get their own repository observation.
     */
    override val resultFlow: Flow<BikeServiceResult>
        get() = ServiceLogsResultFlow(serviceLogsFlow)
}
