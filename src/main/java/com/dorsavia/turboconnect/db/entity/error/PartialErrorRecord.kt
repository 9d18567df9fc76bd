/*
 * Carries an error record's core fields, linking it to its rule by ruleId and tracking
 * occurrences, resolution, lifecycle state and sync state.
 */
package com.dorsavia.turboconnect.db.entity.error

import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.pubsub.Component

data class PartialErrorRecord(
    val id: Long,
    val ruleId : Long,
    val bikeSN : String,
    val category : String,
    val component: Component,
    val bitPattern : String,
    val userVisibilityInterval: Int,
    val occurrences: Int,
    val isResolved: Boolean,
    val lastOccurrence: Long,
    val timestamp: Long,
    val state: ErrorRecordState,
    val syncState : SyncState,
)
