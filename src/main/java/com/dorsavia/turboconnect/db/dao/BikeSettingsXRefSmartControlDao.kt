/*
 * Links bike settings events to smart control records through a cross-reference table. It lists
 * unsynced events together with their records, and it deletes the events tied to one record.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithSmartControlRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefSmartControlRecord

@Dao
interface BikeSettingsXRefSmartControlDao {

	@Insert
	suspend fun insert(bikeSettingsXRefSmartControlRecord: BikeSettingsXRefSmartControlRecord)

	/**
	 * Returns only events with event_id 16 that have no received_at value.
	 */
	@Transaction
	@Query("select * from bike_settings_event where bike_settings_event.event_id = 16 AND bike_settings_event.received_at IS NULL")
	suspend fun getSmartControlEventsForSync(): List<BikeSettingsEventWithSmartControlRecord>?

	@Transaction
	@Query("DELETE FROM bike_settings_event WHERE bike_settings_event.bike_settings_event_id IN (SELECT bike_settings_event_id FROM bike_settings_xref_smart_control WHERE smart_control_record_id = :smartControlRecordId)")
	suspend fun deleteBikeSettingsForSmartControlRecord(smartControlRecordId: Long)

}
