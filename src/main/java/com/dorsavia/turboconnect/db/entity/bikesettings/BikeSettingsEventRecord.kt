/*
 * Holds one bike settings snapshot with its sync bookkeeping; a record built from bikeSettings
 * alone gets id 0, null remoteId, LOCAL state and POST action.
 */
package com.dorsavia.turboconnect.db.entity.bikesettings

import com.dorsavia.turboconnect.db.entity.SyncAction
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.model.BikeSettings

data class BikeSettingsEventRecord(
    val id: Long = 0L,
    val remoteId: Long? = null,
    val syncState: SyncState = SyncState.LOCAL,
    val syncAction: SyncAction = SyncAction.POST,
    val bikeSettings: BikeSettings
)
