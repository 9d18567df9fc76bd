/*
 * Defines the stored error record, how a rule check is applied to it, and its narrowing to a
 * PartialErrorRecord.
 */
package com.dorsavia.turboconnect.db.entity.error

import com.dorsavia.turboconnect.db.entity.Origin
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.pubsub.Component
import kotlinx.serialization.Serializable

/**
 * One error reported by a bike component, stored in ErrorRecords; an id of 0 means not stored yet.
 */
@Serializable
data class ErrorRecord(
    val id: Long = 0,
    val ruleId: Long,
    val remoteBikeSettingsId: Long? = null,
    val bikeSN: String,
    val category: String,
    val component: Component,
    val bitPattern: String,
    val userVisibilityInterval: Int,
    val occurrences: Int,
    val isResolved: Boolean,
    val lastOccurrence: Long,
    val timestamp: Long,
    val state: ErrorRecordState,
    val syncState: SyncState = SyncState.LOCAL,
    val origin: Origin = Origin.BROADCAST,
) {
    /**
     * Returns whatever the check's execute builds from this record; the vals of this instance stay
     * as they are.
     */
    fun applyRuleCheck(ruleCheck: RuleCheck): ErrorRecord = ruleCheck.execute(this)
}

/**
 * Copies every field except remoteBikeSettingsId and origin, which the partial record is not
 * given.
 */
fun ErrorRecord.toPartialErrorRecord() = PartialErrorRecord(
    id = id,
    ruleId = ruleId,
    bikeSN = bikeSN,
    category = category,
    component = component,
    bitPattern = bitPattern,
    userVisibilityInterval = userVisibilityInterval,
    occurrences = occurrences,
    isResolved = isResolved,
    lastOccurrence = lastOccurrence,
    timestamp = timestamp,
    state = state,
    syncState = syncState,
)
