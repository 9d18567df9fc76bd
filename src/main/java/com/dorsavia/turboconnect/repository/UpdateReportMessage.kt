package com.dorsavia.turboconnect.repository

/**
 * One firmware update process as the bike-settings event repository books it. It opens when the
 * first "UPDATE_PROCESS" event of an update is created and closes with the "UPDATED" or
 * "UPDATE_FAILED" event; the setting types are the ones the OTA reporter sends and the event DAO
 * syncs.
 */
internal data class UpdateReportMessage(
    val id: Long,
    val model: String,
    val mcuVersionStart: Long,
    val systemEbikeSerialNumber: String? = null,
    val mcuVersionEnd: Long? = null,
) {
    object EventSettingType {
        const val START_UPDATE_PROCESS = "UPDATE_PROCESS"
        const val END_UPDATE_PROCESS_SUCCESS = "UPDATED"
        const val END_UPDATE_PROCESS_ERROR = "UPDATE_FAILED"
    }
}
