/*
 * Holds bikeSN, firmwareBundleId, step and retryCount, with a timestamp that defaults to
 * wall-clock epoch milliseconds when the object is built.
 */
package com.dorsavia.turboconnect.db.entity

import java.util.Calendar

data class OtaInProgressUpdate(
    val bikeSN: String,
    val firmwareBundleId: Long,
    val step: String,
    val retryCount: Int,
    val timestamp: Long = Calendar.getInstance().timeInMillis
)
