package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BackupBatteryStateSerializer
import kotlinx.serialization.Serializable

/**
 * The state of the backup battery as the bike reports it, kept as its raw state id.
 */
@Serializable(with = BackupBatteryStateSerializer::class)
data class BackupBatteryState(val id: Int)
