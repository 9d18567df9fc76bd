/*
 * Stores ride record entries and finds them by file name, by bike for the latest ride, or all at
 * once.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.RideRecord

@Dao
interface RideRecordDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(file: RideRecord)

	@Delete
	suspend fun delete(file: RideRecord)

	@Query("SELECT * FROM ride_record WHERE file_name = :name")
	suspend fun getRideRecord(name: String): RideRecord

	/**
	 * Sorting by ride_start descending with LIMIT 1 returns the most recent ride. The result is
	 * null when the bike has no rides.
	 */
	@Query("SELECT * FROM ride_record WHERE bike_sn = :bikeSN ORDER BY ride_start DESC LIMIT 1")
	suspend fun getLatestRideRecord(bikeSN: String): RideRecord?

	@Query("SELECT * FROM ride_record")
	suspend fun getAllRideRecords(): List<RideRecord>

}
