/*
 * Keeps the enable-system-lock info card in step with a feature flag for one bike. The outer
 * invoke returns at once for bikes without Lock behavior. Otherwise it watches the flag and, for
 * each value, runs the inner continuation, which adds or removes the card through the card
 * repository. The downstream Boolean collector receives nothing, since the transform never emits.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BikeCommand
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.CardType
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest

/**
 * Adds or removes the enable-system-lock card for a lockable bike while the
 * bike security feature flag changes.
 */
class ObserveSystemLockContinuation(
    private val interactors: BikeDetailsInteractors,
    private val bike: Bike
){
    class ObserveSystemLockFilterContinuation(
        private val interactors: BikeDetailsInteractors,
        private val bike: Bike
    ) {
        suspend operator fun invoke(
            enabled: Boolean,
        ) {

            val cardType = CardType.ENABLE_SYSTEM_LOCK_CARD
            val cardRepository = interactors.cardRepository

            // A disabled flag always removes the card and skips the lock lookup.
            if(!enabled) {
                cardRepository.removeInfoCard(
                    cardType,
                    bike.identifier,
                )
                return
            }

            // first() takes only the first value the lock API emits, so later changes are not
            // followed here.
            val name = interactors.bikeRepository.bikeLockManager.lockApi
                .observeSystemLock(bike.identifier).first()

            // Example: a named bike that is not mine drops the card. A named bike of mine whose
            // lookup is null or empty, or any unnamed bike, gets the card.
            if (bike.hasName && (!bike.isMine || !name.isNullOrEmpty())) {
                cardRepository.removeInfoCard(
                    cardType,
                    bike.identifier,
                )
            } else {
                cardRepository.addInfoCard(
                    cardType,
                    bike.identifier,
                )
            }

        }
    }

    suspend operator fun invoke(downstream: FlowCollector<Boolean>) {
        if (!bike.supportsBehavior(BikeCommand.Lock)) {
            return
        }

        // transformLatest cancels a still-running card update when a new flag value arrives.
        downstream.emitAll(
            interactors.remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeSecurityScreenFeature)
                .transformLatest { enabled ->
                    ObserveSystemLockFilterContinuation(interactors, bike)(enabled)
                }
        )
    }

}
