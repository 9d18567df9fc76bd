/*
 * Stores a firmware bundle together with its components and the cross-reference rows that tie each
 * component and its firmware data to the bundle. insertFirmwareBundleWithComponents runs the three
 * replacing inserts in one transaction, so a failure in any of them rolls all of them back.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareBundle
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponentDataXRef

@Dao
interface FirmwareBundleDao {

	@Transaction
	suspend fun insertFirmwareBundleWithComponents(firmwareBundle: FirmwareBundle, firmwareComponents: List<FirmwareComponent>) {
		// The bundle and the components are written before the cross-reference rows that point at
		// them.
		insertFirmwareBundle(firmwareBundle)
		insertFirmwareComponents(firmwareComponents)
		insert(
			firmwareComponents.map {
				// Writes one row per component. It uses firmwareBundleId from the argument, not a
				// generated id, so the caller must set that id.
				FirmwareComponentDataXRef(
					firmwareBundleId = firmwareBundle.firmwareBundleId,
					componentId = it.componentId,
					firmwareDataId = it.firmware.id
				)
			}
		)
	}

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertFirmwareBundle(firmwareBundle: FirmwareBundle)
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertFirmwareComponents(firmwareComponents: List<FirmwareComponent>)
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(firmwareComponentDataXRefs: List<FirmwareComponentDataXRef>)

	@Transaction
	@Query("SELECT * from firmware_bundle WHERE firmware_bundle_id = :firmwareBundleId")
	suspend fun getFirmwareComponents(firmwareBundleId: Long): List<FirmwareComponent>


}
