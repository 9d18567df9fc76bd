/*
 * Maps each emission of stored completed rides to RideState values. A ride with a
 * processedFitFileId becomes a ProcessedRide: its lengths are in meters, a null moving time counts
 * as 0, and its map URL joins serverAddress directly with the processed id. A ride without one
 * becomes a ProcessingRide that carries a numeric step for its upload state.
 */
package com.dorsavia.android.repositories

import app.activity.db.CompletedRideEntity
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit
import com.solvafen.core.enums.FileUploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CompletedRideFlow(private val source: Flow<List<CompletedRideEntity>>, serverAddress: String) :
  Flow<List<RideState>> by source.map(transform = { rides: List<CompletedRideEntity> ->
    rides.map { completedRide ->
      completedRide.processedFitFileId?.let { processedId ->
        RideState.ProcessedRide(
          completedRide.originalFitFileId,
          processedId,
          completedRide.timestamp,
          LengthMeasurement(completedRide.distanceInMeters, LengthUnit.Meters),
          completedRide.movingTimeInSeconds ?: 0,
          LengthMeasurement(completedRide.elevationGainInMeters, LengthUnit.Meters),
          completedRide.name,
          completedRide.bikeName,
          completedRide.bikeAvatar,
          completedRide.bikeUuid,
          staticMapUrl = "${serverAddress}rest/users/activities/map/$processedId?provider=osm"
        )
      } ?: RideState.ProcessingRide(
          completedRide.originalFitFileId,
          completedRide.timestamp,
          when (completedRide.fileUploadState) {
            // Upload states become steps 1 through 5, with pending first and error last.
            FileUploadState.pending -> 1
            FileUploadState.queued -> 2
            FileUploadState.processing -> 3
            FileUploadState.finished -> 4
            FileUploadState.error -> 5
          }
        )
    }
  })
