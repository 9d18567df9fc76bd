/*
 * Stores one smart control record by reading the current bike settings and passing them, together
 * with the record, to the repository's createEvent.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord

internal class AddControlRecord(
    private val smartModeImpl: SmartModeImpl,
    private val smartControlRecord: SmartControlRecord) {
    suspend fun invoke() {
        val settings = smartModeImpl.bikeSettingsUseCase.read()
        smartModeImpl.smartControlRecordRepository
            .createEvent(settings, smartControlRecord)
    }

}
