package com.dorsavia.turboconnect.model.bike

import com.dorsavia.turboconnect.model.diagnose.BikeErrorDataBatchDTO
import kotlinx.serialization.Serializable

/**
 * One batch upload of bike-settings snapshots with their errors: the bike they belong to, then
 * the snapshots and the errors column by column.
 */
@Serializable
data class BikeSettingsBatchDTO(
    val systemModelString: String?,
    val systemEbikeSerialNumber: String?,
    val systemBikeType: String?,
    val motorWheelSize: Int?,
    val bikeSettings: BikeSettingsDataBatchDTO,
    val bikeErrors: BikeErrorDataBatchDTO,
)
