/*
 * Room access to settings events of one type together with their linked errors, plus inserting
 * event-error links and purging events by age.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorsavia.turboconnect.db.ColumnNames
import com.dorsavia.turboconnect.db.TableNames
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsWithErrors
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError

@Dao
interface BikeSettingsWithErrorsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(xref: List<BikeSettingsXRefError>)

    @Transaction
    @Query("SELECT * FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE ${ColumnNames.COLUMN_SETTING_TYPE} = :settingType")
    suspend fun getBikeSettingsWithErrors(settingType: String = "ERROR"): List<BikeSettingsWithErrors>

    /**
     * Removes every event whose creation date is below the given value, whatever its type. The
     * parameter named id is compared with the creation date column.
     */
    @Query("DELETE FROM ${TableNames.TABLE_BIKE_SETTINGS_EVENT_RECORD} WHERE ${ColumnNames.COLUMN_DATE_CREATED} < :id")
    suspend fun delete(id: Long)

}
