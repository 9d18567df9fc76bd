/*
 * Room access to the rows linking users to the bikes they know: inserting replaces any conflicting
 * row, and deleting matches by primary key.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef

@Dao
interface UserKnownBikesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOne(userKnownBike: UserKnownBikeXRef)

    @Delete
    suspend fun delete(userKnownBike: UserKnownBikeXRef)

}
