/*
 * Room queries over the bike settings event table. They pick out events waiting to sync, find an
 * in-progress firmware update event, and allocate the next settings id. Reads filter on
 * setting-type strings and sync state. Writes replace rows on conflict, so a caller can save a
 * changed record again after syncing without deleting it first.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorsavia.turboconnect.db.ColumnNames
import com.dorsavia.turboconnect.db.TableNames
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord

@Dao
interface BikeSettingsEventDao {

    /**
     * With the defaults, returns every event of the listed types whose sync state is FAILED or the
     * literal 'READY', so both retries and fresh events come back. 'READY' is compared as text and
     * matches only rows whose stored sync state is exactly that string.
     */
    @Query("SELECT * FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE  ${ColumnNames.COLUMN_SETTING_TYPE} IN (:settingTypes) AND (${ColumnNames.COLUMN_SYNC_STATE} = :syncState OR ${ColumnNames.COLUMN_SYNC_STATE} = 'READY')")
    suspend fun getEventsForSync(
        syncState: SyncState = SyncState.FAILED,
        settingTypes: Array<String> = arrayOf("APP_CONNECT", "APP_DISCONNECT", "TUNE", "ADVANCED_DIAGNOSE", "UPDATED", "UPDATE_FAILED", "UPDATE_PROCESS")
    ): List<BikeSettingsEventRecord>

    /**
     * Returns null unless an UPDATE_PROCESS row in PROCESSING state matches the bike serial, the
     * bundle id and the event id together. If several rows match, Room returns the first.
     */
    @Query("SELECT * FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE ${ColumnNames.COLUMN_SETTING_TYPE} IN (:settingTypes) AND ${ColumnNames.COLUMN_EVENT_ID} = :eventId AND ${ColumnNames.COLUMN_BIKE_SERIAL_NUMBER} = :bikeSN AND ${ColumnNames.COLUMN_SYNC_STATE} = :syncState AND ${ColumnNames.COLUMN_FIRMWARE_BUNDLE_ID} = :firmwareBundleId")
    suspend fun getOtaEvent(
        bikeSN: String, firmwareBundleId: Long, eventId: Long,
        syncState: SyncState = SyncState.PROCESSING,
        settingTypes: Array<String> = arrayOf("UPDATE_PROCESS")
    ): BikeSettingsEventRecord?

    @Query("SELECT MAX(${ColumnNames.COLUMN_BIKE_SETTINGS_ID}) + 1 FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD}")
    suspend fun getNextBikeSettingsId(): Long?

    @Query("SELECT * FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE ${ColumnNames.COLUMN_SETTING_TYPE} = :systemBikeType")
    suspend fun getBikeSettingsEvent(systemBikeType: String): BikeSettingsEventRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: BikeSettingsEventRecord): Long

    /**
     * Update finds the row by primary key; REPLACE settles any unique-constraint clash by removing
     * the other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(event: BikeSettingsEventRecord)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(events: List<BikeSettingsEventRecord>)

    /**
     * Delete matches on primary key only, so the record passed in needs its id set.
     */
    @Delete
    suspend fun delete(event: BikeSettingsEventRecord)

    @Delete
    suspend fun delete(events: List<BikeSettingsEventRecord>)
}
