package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import kotlinx.coroutines.delay

/**
 * Reads the bike settings, waits 30 seconds and then creates a tune event from them.
 */
internal suspend fun createTuneRecord(
    bikeSettingsUseCase: BikeSettingsUseCase,
    bikeSettingsEventRepository: BikeSettingsEventRepository,
) {
    // Settings are read before the wait, so the event records them as they were at call time.
    val settings = bikeSettingsUseCase.read()
    // Suspends for 30 seconds; cancelling the coroutine here means no event is created.
    delay(30_000)
    bikeSettingsEventRepository.createTuneEvent(settings)
}
