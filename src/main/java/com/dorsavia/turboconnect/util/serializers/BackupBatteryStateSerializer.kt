/*
 * Serializes BackupBatteryState as its Int id, decoding it through BackupBatteryState(id).
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.BackupBatteryState

object BackupBatteryStateSerializer : IdSerializer<BackupBatteryState>("BackupBatteryState", { it.id }, ::BackupBatteryState)
