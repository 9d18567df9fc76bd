/*
 * Turns registration actions into event flows, implementing ActionFlowHandler. getResultFlow
 * streams the repository's bikes as BikeInfo events. processAction answers a confirm with a
 * success event, and answers a register by pairing the bike with today's date. The connection type
 * is read when processAction runs, so a later change of connectivity does not alter the flow
 * already returned.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.android.utils.MapNotNullFlow
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class BikeRegisterInteractors(
    private val bikeRepository: BikeRepository,
    private val registrationStatusProvider: DeviceInfoRepository,
) : ActionFlowHandler<BikeRegisterAction, BikeRegisterEvent> {

    /**
     * Null emissions are dropped before wrapping.
     */
    override fun getResultFlow(): Flow<BikeRegisterEvent> =
        bikeRepository.observeBikeEntities()
            .filterNotNull()
            .map(BikeRegisterEvent::BikeInfo)

    override fun processAction(action: BikeRegisterAction): Flow<BikeRegisterEvent> = when (action) {
        BikeRegisterAction.ConfirmRegisterAction -> flowOf(BikeRegisterEvent.RegisterSuccessEvent)
        is BikeRegisterAction.Register -> {
            // Zero-padded year-month-day string of the device's current local date.
            val date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val result = bikeRepository.pairBike(action.bike, date)

            // The cast is unchecked; onStart makes UnregisterEvent the first event, before
            // anything from the pairing flow.
            @Suppress("UNCHECKED_CAST")
            val successRegister = MapNotNullFlow(
                result,
                { BikeRegisterEvent.DismissEvent },
                { BikeRegisterEvent.LoadingEvent }
            ).onStart { emit(BikeRegisterEvent.UnregisterEvent) } as Flow<BikeRegisterEvent>

            // Offline a single RegisterFailedEvent is returned and the pairing
            // flow is never collected.
            when (registrationStatusProvider.getConnectionType()) {
                DeviceInfoRepository.ConnectivityState.OFFLINE -> flowOf(BikeRegisterEvent.RegisterFailedEvent)
                else -> successRegister
            }
        }
    }

    /**
     * Returns 1 for every action.
     */
    override fun indexOf(action: BikeRegisterAction): Int = 1
}
