/*
 * Keeps the bikes the app has seen. It offers a flow of all bikes, lookups by serial, address or
 * user and hmi identifiers, and inserts and updates. The update overloads that take
 * KnownBikeEntityInfo, Model, Pin or LockFeatureStatus are partial updates: each writes only its
 * own columns of the matching known_bikes row. Callers can therefore change one group of fields
 * without loading the whole entity first.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorsavia.turboconnect.db.entity.KnownBikeEntity
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityInfo
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityLockFeatureStatus
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityModel
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin
import com.dorsavia.turboconnect.db.entity.KnownBikeEntitySeen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class KnownBikesDao {

	fun getKnownBikes(): Flow<List<KnownBikeEntitySeen>> {
		// Suppresses re-emissions of an unchanged list that writes elsewhere in the table would
		// otherwise cause.
		return getKnownBikesFlow().distinctUntilChanged()
	}

	/**
	 * Orders bikes by lastSeen, newest first.
	 */
	@Transaction
	@Query("SELECT * FROM known_bikes ORDER BY lastSeen DESC")
	abstract fun getKnownBikesFlow(): Flow<List<KnownBikeEntitySeen>>


	/**
	 * Returns null when no bike has this serial. LIMIT 1 keeps a single row if several match.
	 */
	@Query("SELECT * FROM known_bikes WHERE bikeSN = :bikeSN LIMIT 1")
	abstract suspend fun getKnownBike(bikeSN: String): KnownBikeEntity?

	@Query("SELECT * FROM known_bikes WHERE address = :address LIMIT 1")
	abstract suspend fun getKnownBikeForAddress(address: String): KnownBikeEntity?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun insertOne(bike: KnownBikeEntity): Long

	/**
	 * Full update matched by primary key. If no row matches, nothing changes.
	 */
	@Update(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun update(bike: KnownBikeEntity)
	@Update(onConflict = OnConflictStrategy.REPLACE, entity = KnownBikeEntity::class)
	abstract suspend fun update(bike: KnownBikeEntityInfo)
	@Update(onConflict = OnConflictStrategy.REPLACE, entity = KnownBikeEntity::class)
	abstract suspend fun update(bike: KnownBikeEntityModel)
	@Update(onConflict = OnConflictStrategy.REPLACE, entity = KnownBikeEntity::class)
	abstract suspend fun update(bike: KnownBikeEntityPin)
	@Update(onConflict = OnConflictStrategy.REPLACE, entity = KnownBikeEntity::class)
	abstract suspend fun update(bike: KnownBikeEntityLockFeatureStatus)

	/**
	 * Requires all three values to match and returns null when no row does.
	 */
	@Query("SELECT * FROM known_bikes WHERE userId = :userId AND hmiSN = :hmiSN AND hmiHW = :hmiHW")
	abstract suspend fun getKnownBikeForHmiSNAndHmiHW(userId: Long, hmiSN: String, hmiHW: String): KnownBikeEntity?

}
