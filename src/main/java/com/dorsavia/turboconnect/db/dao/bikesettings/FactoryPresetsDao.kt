/*
 * Caches factory presets per bike type. Callers can check whether rows exist, read them, insert
 * them in bulk with replacement, or delete a bike type's set before loading it again.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorsavia.turboconnect.db.ColumnNames
import com.dorsavia.turboconnect.db.TableNames
import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord

@Dao
interface FactoryPresetsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(records: List<FactoryPresetRecord>)

    /**
     * True when at least one row for the bike type has its sync state stored as 0; EXISTS with
     * LIMIT 1 stops at the first match.
     */
    @Query("SELECT EXISTS(SELECT * FROM ${TableNames.TABLE_FACTORY_PRESETS_RECORD} WHERE ${ColumnNames.COLUMN_BIKE_TYPE} = :bikeType and  ${ColumnNames.COLUMN_SYNC_STATE} = 0 LIMIT 1)")
    suspend fun has(bikeType: String): Boolean

    @Query("SELECT * FROM ${TableNames.TABLE_FACTORY_PRESETS_RECORD} WHERE  ${ColumnNames.COLUMN_BIKE_TYPE} = :bikeType")
    suspend fun getFactoryPresetsFor(bikeType: String): List<FactoryPresetRecord>

    @Query("DELETE FROM ${TableNames.TABLE_FACTORY_PRESETS_RECORD} WHERE ${ColumnNames.COLUMN_BIKE_TYPE} = :bikeType")
    suspend fun deleteFor(bikeType: String)
}
