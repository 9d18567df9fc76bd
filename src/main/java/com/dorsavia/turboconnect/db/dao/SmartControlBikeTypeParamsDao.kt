package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams

@Dao
interface SmartControlBikeTypeParamsDao {

	/**
	 * True when any row carries this file version.
	 */
	@Query("SELECT exists(SELECT 1 FROM smart_control_bike_type_params WHERE version = :fileVersion LIMIT 1)")
	suspend fun hasVersion(fileVersion: String): Boolean

	@Query("SELECT * FROM smart_control_bike_type_params WHERE bike_type = :bikeType")
	suspend fun getSmartControlBikeTypeParamsByBikeType(bikeType: String): SmartControlBikeTypeParams

	/**
	 * REPLACE overwrites rows whose key already exists.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(bikeTypeParams: List<SmartControlBikeTypeParams>)

	/**
	 * Returns null when no row has this setting id.
	 */
	@Query("SELECT * FROM smart_control_bike_type_params WHERE smart_control_setting_id = :agileId")
	suspend fun getSmartControlBikeTypeParamsByAgileId(agileId: Long): SmartControlBikeTypeParams?

	@Update
	suspend fun update(bikeTypeParams: List<SmartControlBikeTypeParams>)

}
