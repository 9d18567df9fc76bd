/*
 * Stores a smart control record like AddControlRecord does, but first waits DELAY_MS (1000 ms), so
 * settings are read only after the wait.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class AddControlRecordWithDelay(private val smartModeImpl: SmartModeImpl,
                                         private val smartControlRecord: SmartControlRecord) {
    suspend fun invoke(scope: CoroutineScope) {
        delay(DELAY_MS)
        // If the passed scope was cancelled during the wait, the read and the write are both
        // skipped.
        if (scope.isActive) {
            val settings = smartModeImpl.bikeSettingsUseCase.read()
            smartModeImpl.smartControlRecordRepository
                .createEvent(settings, smartControlRecord)
        }
    }
    companion object {
        private const val DELAY_MS: Long = 1000
    }
}
