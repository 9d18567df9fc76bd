/*
 * Inserts a smart control record and returns its new row id.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord

@Dao
interface SmartControlRecordDao {

	@Insert
	suspend fun insert(smartControlRecord: SmartControlRecord): Long

}
