/*
 * Models a ride summary in one of two forms. A finished ride has display-ready date, time,
 * distance, moving time, elevation and bike details. An unfinished ride carries only its upload
 * status.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.LengthMeasurement

sealed class RideSummaryState {
    data class FinishedRide(
        val processedFitFileId: Long,
        val date: String,
        val time: String,
        val distance: LengthMeasurement,
        val movingTimeInSeconds: Int,
        val elevationGain: LengthMeasurement,
        val name: String?,
        val bikeName: String?,
        val bikeAvatar: String?,
        val bikeUuid: String?,
        val staticMapUrl: String
    ) : RideSummaryState()

    data class UnfinishedRide(
        val status: UploadStatus,
    ) : RideSummaryState()
}
