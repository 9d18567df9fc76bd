/*
 * Room access to bike settings events joined to presets through a cross-reference table. It reads
 * events with their presets for sync, and adds or clears a preset's links.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorsavia.turboconnect.db.ColumnNames
import com.dorsavia.turboconnect.db.TableNames
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefPreset

@Dao
interface BikeSettingsEventWithPresetDao {
    /**
     * The transaction lets Room read the event rows and their related presets as one consistent
     * snapshot. With the defaults, it returns the FAILED events for one cloud account.
     */
    @Transaction
    @Query("SELECT * FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE ${ColumnNames.COLUMN_SYNC_STATE} = :syncState " +
            "AND" +
            " ${ColumnNames.COLUMN_CLOUD_ACCOUNT} = :account")
    suspend fun getPresetsForSync(account: String, syncState: SyncState = SyncState.FAILED): List<BikeSettingsEventWithPreset>

    @Query("DELETE FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD_X_REF_PRESET} WHERE ${ColumnNames.COLUMN_PRESET_ID} = :presetId")
    suspend fun deleteBikeSettingsForPreset(presetId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOne(bikeSettingsWithPreset: BikeSettingsXRefPreset)
}
