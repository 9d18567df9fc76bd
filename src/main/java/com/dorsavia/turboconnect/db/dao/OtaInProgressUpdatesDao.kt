/*
 * Tracks OTA updates in progress per bike serial: check, read, insert, update and remove.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate

@Dao
interface OtaInProgressUpdatesDao {

	/**
	 * True when a row exists for the serial, without loading that row.
	 */
	@Query("SELECT exists(SELECT 1 FROM ota_in_progress_update WHERE (bike_serial = :bikeSN))")
	suspend fun hasInProgressUpdates(
		bikeSN: String
	): Boolean

	/**
	 * Returns null when this bike has no update in progress.
	 */
	@Query("SELECT * FROM ota_in_progress_update WHERE (bike_serial = :bikeSN)")
	suspend fun get(
		bikeSN: String
	): OtaInProgressUpdate?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(otaInProgressUpdate: OtaInProgressUpdate)

	/**
	 * Removes every row for the serial and does nothing when none exists.
	 */
	@Query("DELETE FROM ota_in_progress_update WHERE (bike_serial = :bikeSN)")
	suspend fun remove(
		bikeSN: String
	)

	@Update(onConflict = OnConflictStrategy.REPLACE)
	suspend fun update(otaInProgressUpdate: OtaInProgressUpdate)
}
