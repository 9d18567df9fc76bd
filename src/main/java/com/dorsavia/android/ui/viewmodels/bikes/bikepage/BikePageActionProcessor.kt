package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class BikePageActionProcessor(private val bikeRepository: BikeRepository) : ActionFlowHandler<BikePageAction, BikePageEffect> {

    override fun processAction(action: BikePageAction): Flow<BikePageEffect> {
        // The when has no else branch, so adding a BikePageAction subtype fails compilation until
        // it is handled here.
        return when (action) {
            is BikePageAction.AddTurboBike -> {
                // AddTurboBike and AddAnalogBike do real work; the other actions map straight to a single
                // fixed effect.
                flow { actionToResult(action) }
            }
            BikePageAction.AddAnalogBike -> flow {
                // A bike that is not an e-bike: no serial number to read, so a new uuid names it. It
                // goes into the bike database and, as the registration of a found bike does, into the
                // config service's user context, the list the garage syncs from; then the sheet closes.
                val uuid = UUID.randomUUID().toString()
                val bike = Bike(
                    source = 1, uuid = uuid, serialNumber = uuid, behaviors = emptySet(), isSelected = false,
                    userDefinedName = null, autoRideRecordingEnabled = false, isPreferred = false, photoUrl = null,
                    model = null, isRegistered = false, isRegisteredToCurrentUser = false, isEBike = false, id = uuid,
                    displayScreenType = null, isAutoUnlockEnabled = false, purchaseDate = null, isSecondHand = null,
                    isCompanionDeviceAssociationEnabled = true, hmiVersion = null,
                )
                bikeRepository.scope.launch { bikeRepository.remoteDataSource.addBike(bike) }
                bikeRepository.bikeDao.insertBike(bike)
                emit(BikePageEffect.ShowAddBikeEffect)
            }
            BikePageAction.AddBikeDismissed -> {
                flowOf(BikePageEffect.NavigateBackEffect)
            }
            BikePageAction.AddBikeConfirmed -> {
                flowOf(BikePageEffect.ShowAddBikeEffect)
            }
            BikePageAction.AddBikeRetry -> {
                flowOf(BikePageEffect.ShowErrorEffect)
            }
            BikePageAction.AddBikeCancelled -> {
                flowOf(BikePageEffect.DismissEffect)
            }
        }
    }

    /**
     * Every action returns the same group, so all actions are handled as one group by
     * ActionFlowHandler.
     */
    override fun indexOf(action: BikePageAction): Int = 1

    /**
     * No standing results; effects come only from processAction.
     */
    override fun getResultFlow(): Flow<BikePageEffect> = emptyFlow()
}
