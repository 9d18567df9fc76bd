/*
 * Applies an auto-unlock setting to each bike the upstream emits. The flag from the action is
 * first written to the bike database, then one AutoUnlockStateChanged event with that flag goes
 * downstream. Each collect reruns the upstream with a new emitter.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedSecurityMapper(
  private val upstream: Flow<Bike>,
  private val repository: BikeSecurityInteractors,
  private val action: BikeSecurityAction
) : Flow<BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged> {

  override suspend fun collect(collector: FlowCollector<BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged>) {
    upstream.collect(CachedSecurityEmitter(collector, repository, action))
  }

  class CachedSecurityEmitter(
    private val collector: FlowCollector<BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged>,
    private val repository: BikeSecurityInteractors,
    private val action: BikeSecurityAction
  ) : FlowCollector<Bike> {

    override suspend fun emit(value: Bike) {
      // The cast runs for every bike, so an action that is not EnableAutoUnlock throws before any
      // write.
      val enableAutoUnlock = (action as BikeSecurityAction.EnableAutoUnlock).enableAutoUnlock
      // Persist the flag for this bike before reporting the new state
      repository.bikeRepository.bikeDao.setBikeAutoUnlockEnabled(value.uuid, enableAutoUnlock)
      // This runs only after the DAO call returns, so if the write throws, no event is emitted for
      // this bike.
      collector.emit(BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged(enableAutoUnlock))
    }
  }
}
