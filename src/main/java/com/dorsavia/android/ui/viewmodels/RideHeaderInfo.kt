/*
 * Holds a ride header's offset timestamp and an optional name.
 */
package com.dorsavia.android.ui.viewmodels

import java.time.OffsetDateTime

data class RideHeaderInfo(
    val timestamp: OffsetDateTime,
    val name: String?
)
