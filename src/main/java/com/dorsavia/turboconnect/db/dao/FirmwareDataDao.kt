/*
 * Reads firmware data rows by bundle id and inserts or replaces a single firmware data row.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData

@Dao
interface FirmwareDataDao {

	@Query("SELECT * from firmware_component WHERE bundle_id = :firmwareBundleId")
	suspend fun getFirmwareData(firmwareBundleId: Long): List<FirmwareData>

	/**
	 * REPLACE overwrites a row with the same primary key.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(firmwareData: FirmwareData);

}
