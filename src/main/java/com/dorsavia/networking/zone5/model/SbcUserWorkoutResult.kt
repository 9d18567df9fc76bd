/*
 * Holds one workout result as an immutable data class: an upload index and start timestamp that
 * must be present, plus optional ride metrics (distance, speed, power peaks, heart rate, cadence)
 * and nested bike, turbo and alternate-result objects. SbcUserWorkoutResultTurbo supplies the
 * turbo field.
 */
package com.dorsavia.networking.zone5.model

import androidx.annotation.Keep
import com.solvafen.core.activities.DataFileUploadIndex
import com.solvafen.core.activities.UserWorkoutResultAlt
import com.solvafen.core.activities.UserWorkoutResultBike
import com.solvafen.core.activities.UserWorkoutResultTurboExt

@Keep
data class SbcUserWorkoutResult (
    val fileindex: DataFileUploadIndex,
    val fileId: Long?,
    val startTs: Long,
    val tz: String?,
    val distance: Double?,
    val training: Int?,
    val ascent: Int?,
    val avgCadence: Int?,
    val name: String?,
    val bike: UserWorkoutResultBike?,
    val turboExt: UserWorkoutResultTurboExt?,
    val elapsed: Int?,
    val calories: Int?,
    val descent: Int?,
    val avgSpeed: Double?,
    val maxSpeed: Double?,
    val avgWatts: Int?,
    val aap: UserWorkoutResultAlt?,
    val maxWatts: Int?,
    val turbo: SbcUserWorkoutResultTurbo?,
    val peak30secWatts: Int?,
    val peak1minWatts: Int?,
    val peak5minWatts: Int?,
    val peak20minWatts: Int?,
    val avgBpm: Int?,
    val maxBpm: Int?,
    val maxCadence: Int?,
)
