/*
 * Checks how CompletedRideFlow turns stored completed-ride rows into RideState values, and how
 * combineRides merges in-progress rides into the result. A row with a processed file id becomes a
 * ProcessedRide that carries its distance, its elevation and a map URL built from the given base
 * URL. A row without a processed file id becomes a ProcessingRide. The merged list is then checked
 * by original file id.
 */
package com.dorsavia.android.repositories

import app.activity.db.CompletedRideEntity
import app.entity.ProcessingStatus
import com.solvafen.core.enums.FileUploadState
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class RideStatesTest {

    /**
     * Gives times on one day in UTC that differ only by the hour, so the hour alone decides the
     * ordering by time.
     */
    private fun at(hour: Int) = OffsetDateTime.of(2026, 12, 14, hour, 0, 0, 0, ZoneOffset.UTC)

    @Test
    fun completedRidesBecomeProcessedOrProcessingAndReplaceTheirInProgressCopies() = runBlocking {
        val processed = CompletedRideEntity(
            originalFitFileId = 1, processedFitFileId = 11, timestamp = at(8),
            fileUploadState = FileUploadState.finished, distanceInMeters = 12_500.0, elevationGainInMeters = 80.0,
        )
        val uploading = CompletedRideEntity(
            originalFitFileId = 2, timestamp = at(9), fileUploadState = FileUploadState.queued,
        )
        val rides = CompletedRideFlow(flowOf(listOf(processed, uploading)), "http://127.0.0.1:8080/").first()

        val ride = rides[0] as RideState.ProcessedRide
        assertEquals(12_500.0, ride.distance.meters!!, 1e-9)
        assertEquals(80.0, ride.elevationGain.meters!!, 1e-9)
        // The map URL ends in the processed file id 11, not the original id 1, and it starts from
        // the base URL passed to CompletedRideFlow.
        assertEquals("http://127.0.0.1:8080/rest/users/activities/map/11?provider=osm", ride.staticMapUrl)
        // Without a processed file the ride shows its upload step (queued is step 2).
        assertEquals(RideState.ProcessingRide(2, at(9), 2), rides[1])

        // An in-progress ride whose file is already listed is dropped; the list is newest first.
        val inProgress = listOf(
            RideState.InProgressRide(2, at(9), ProcessingStatus.values().first()),
            RideState.InProgressRide(3, at(10), ProcessingStatus.values().first()),
        )
        // Ride 2 is both in progress and completed but appears once. The times 10, 9 and 8 o'clock
        // give the order 3, 2, 1.
        assertEquals(listOf(3L, 2L, 1L), combineRides(inProgress, rides).map { it.originalFitFileId })
    }
}
