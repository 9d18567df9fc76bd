/*
 * Saves OTA settings and reads them back by bike serial.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.OtaSettings

@Dao
interface OtaSettingsDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(otaSettings: OtaSettings)

	/**
	 * Returns null when no settings are stored for this serial.
	 */
	@Query("SELECT * FROM ota_settings WHERE (bike_sn = :bikeSN)")
	suspend fun get(bikeSN: String):OtaSettings?

}
