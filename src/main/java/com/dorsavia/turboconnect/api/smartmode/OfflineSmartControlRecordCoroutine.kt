/*
 * Suspending task that writes a manual Smart Mode deactivation event for the connected bike
 * settings to the record repository, built from the active configuration.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType

internal class OfflineSmartControlRecordCoroutine(
    private val impl: SmartModeImpl,
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        (impl.connectedBikeSettings.get())?.apply {
            impl.smartControlRecordRepository.createEvent(
                this,
                impl.getSmartControlRecord(
                    SmartControlChangeInfo.MANUAL_DISABLED,
                    SmartControlEventType.DEACTIVATED,
                    impl.activeSmartModeConfiguration.get()
                )
            )
        }
    }
}
