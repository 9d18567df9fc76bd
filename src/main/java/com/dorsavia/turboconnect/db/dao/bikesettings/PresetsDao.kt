/*
 * Room access to user presets, keyed by local id and scoped by cloud account and bike type.
 * Lookups list an account's live presets, check names before saving, and detect presets already
 * stored by remote id. Writes replace rows on conflict.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorsavia.turboconnect.db.ColumnNames
import com.dorsavia.turboconnect.db.TableNames
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeType

@Dao
interface PresetsDao {

    @Query("SELECT * FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE "
            + ColumnNames.COLUMN_CLOUD_ACCOUNT + " = :createAccount AND " + ColumnNames.COLUMN_BIKE_TYPE + " = :bikeType AND ${ColumnNames.COLUMN_IS_DELETED} = :isDeleted")
    /**
     * isDeleted defaults to false, so soft-deleted presets are left out unless the caller asks for
     * them.
     */
    suspend fun getPresets(createAccount: String, bikeType: BikeType, isDeleted: Boolean = false): List<PresetRecord>

    @Query("SELECT * FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE ${ColumnNames.COLUMN_ID} = :id")
    suspend fun getPreset(id: Long): PresetRecord

    /**
     * True if this account already has a preset with that name for the bike type; deleted presets
     * count too, since is_deleted is not filtered.
     */
    @Query("SELECT count(*) > 0 FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE "
            + ColumnNames.COLUMN_CLOUD_ACCOUNT + " = :createAccount AND " + ColumnNames.COLUMN_NAME + " = :presetName AND " + ColumnNames.COLUMN_BIKE_TYPE + " = :bikeType")
    suspend fun containsPreset(createAccount: String, presetName: String, bikeType: BikeType): Boolean

    /**
     * Checks the other side: true when a different account owns a preset with the new name for
     * this bike type.
     */
    @Query("SELECT count(*) > 0 FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE "
            + ColumnNames.COLUMN_CLOUD_ACCOUNT + " != :createAccount AND " + ColumnNames.COLUMN_NAME + " = :newName AND " + ColumnNames.COLUMN_BIKE_TYPE + " = :bikeType")
    suspend fun isDuplicate(createAccount: String, newName: String, bikeType: BikeType): Boolean

    @Query("SELECT count(*) > 0 FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE ${ColumnNames.COLUMN_REMOTE_ID} = :remoteId")
    suspend fun containsRemoteId(remoteId: Long):Boolean

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePreset(presetRecord: PresetRecord)

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPreset(presetRecord: PresetRecord): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPresets(presetRecords: List<PresetRecord>)


    @Query("DELETE FROM ${TableNames.TABLE_PRESETS_RECORD} WHERE ${ColumnNames.COLUMN_ID} = :id")
    suspend fun deletePreset(id: Long)

}
