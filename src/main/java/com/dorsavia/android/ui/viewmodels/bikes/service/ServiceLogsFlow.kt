/*
 * Cold flow that looks up each bike's service logs by serial number as the bike arrives upstream,
 * then passes on only the logs meant to be displayed. Nothing runs until collect is called. Each
 * bike yields one list, which may be empty; the view model treats an empty list as
 * ServiceLogsFailed.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.bikes.database.Bike
import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Take each bike from the [bikeFlow] and map it to the [BikeServiceLog] logs found for its serial number
 * that should be shown
 */
class ServiceLogsFlow(
    private val bikeFlow: Flow<Bike>,
    private val interactors: BikeServiceInteractors,
) : Flow<List<BikeServiceLog>> {
    override suspend fun collect(collector: FlowCollector<List<BikeServiceLog>>) {
        bikeFlow.collect(ServiceLogsFilterCollector(collector, interactors))
    }

    class ServiceLogsFilterCollector(
        private val downstream: FlowCollector<List<BikeServiceLog>>,
        private val interactors: BikeServiceInteractors
    ) : FlowCollector<Bike> {
        override suspend fun emit(value: Bike) {
            val logs = interactors.serviceLogRepository
                .getServicesBySN(value.serialNumber)
                .filter {
                    // A log is dropped when marked NeverShow, or when marked OnlyShowWhenComplete
                    // and its type is not Completed. For example, an Upcoming OnlyShowWhenComplete
                    // log is hidden, while a Completed one is kept.
                    it.mcDisplayOption != BikeServiceLog.McDisplayOption.NeverShow
                            && (it.mcDisplayOption != BikeServiceLog.McDisplayOption.OnlyShowWhenComplete
                            || it.bikeServiceActionType == BikeServiceLog.Type.Completed)
                }
            downstream.emit(logs)
        }
    }
}
