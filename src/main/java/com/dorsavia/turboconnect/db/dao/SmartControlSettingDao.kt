/*
 * Stores smart control setting files and answers questions by file version: whether one is
 * present, its expiry interval and its last update time. It can also delete rows of other
 * versions.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.SmartControlSetting

@Dao
interface SmartControlSettingDao {

	@Insert
	suspend fun insert(smartControlSetting: SmartControlSetting)

	/**
	 * Picks the newest row by created and returns null when the table is empty.
	 */
	@Query("SELECT * FROM smart_control_setting ORDER BY created DESC LIMIT 1")
	suspend fun getLatestSmartControlSettings(): SmartControlSetting?

	@Query("SELECT exists(SELECT 1 FROM smart_control_setting LIMIT 1)")
	suspend fun hasData(): Boolean

	@Query("SELECT exists(SELECT 1 FROM smart_control_setting WHERE file_version = :fileVersion)")
	suspend fun hasVersion(fileVersion: String): Boolean

	/**
	 * Returns null when no row has this version.
	 */
	@Query("SELECT file_version_expiration_date_seconds FROM smart_control_setting WHERE file_version = :fileVersion LIMIT 1")
	suspend fun getExpirationInterval(fileVersion: String): Long?

	@Query("SELECT epoch_time FROM smart_control_setting WHERE file_version = :fileVersion LIMIT 1")
	suspend fun getLastUpdatedInSeconds(fileVersion: String): Long

	/**
	 * Keeps the rows of currentFileVersion. Rows whose file_version is null also survive, because
	 * comparing null with <> is never true in SQL.
	 */
	@Query("DELETE FROM smart_control_setting WHERE file_version <> :currentFileVersion")
	suspend fun deleteOldVersions(currentFileVersion: String)

}
