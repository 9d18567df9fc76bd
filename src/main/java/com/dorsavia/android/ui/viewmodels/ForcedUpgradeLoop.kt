package com.dorsavia.android.ui.viewmodels

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ForcedUpgradeLoop(private val mainInteractors: MainInteractors) {
	/**
	 * Never returns normally. It only ends when the calling coroutine is cancelled, and
	 * cancellation takes effect at delay or at any suspending point inside checkForcedUpgrade.
	 */
	suspend fun run() {
		val syncRepository = mainInteractors.syncRepository
		val intervalMillis = 30.minutes.inWholeMilliseconds
		// Repeats the forced upgrade check on the repository's dispatcher every 30 minutes
		withContext(mainInteractors.dispatchers.ioDispatcher) {
			while (true) {
				// The check runs once right away, before the first wait. If it throws, the loop
				// ends and the exception propagates to the caller.
				syncRepository.fetch()
				delay(intervalMillis)
			}
		}
	}
}
