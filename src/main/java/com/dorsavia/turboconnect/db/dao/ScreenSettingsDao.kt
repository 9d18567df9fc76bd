/*
 * Saves screen settings, picks the best match for a bike type and account, and finds a row that
 * still awaits sync.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.entity.ScreenSettings
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.model.BikeType

@Dao
interface ScreenSettingsDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(bikeSettings: ScreenSettings)

	/**
	 * A row is a candidate when screen_type and account each match or are null. The ordering
	 * prefers a set screen_type first and a set account second, so a row with both set beats one
	 * with only the type set.
	 */
	@Query("SELECT * FROM screen_settings WHERE (screen_type = :bikeType OR screen_type IS NULL) AND (account = :email OR account IS NULL) ORDER BY screen_type IS NOT NULL DESC, account IS NOT NULL DESC LIMIT 1")
	suspend fun getScreenSettings(bikeType: BikeType, email: String): ScreenSettings?

	@Query("SELECT * FROM screen_settings WHERE account IS :email AND sync_state = :syncState LIMIT 1")
	suspend fun getScreenSettingsForSync(email: String, syncState: SyncState = SyncState.FAILED): ScreenSettings?

}
