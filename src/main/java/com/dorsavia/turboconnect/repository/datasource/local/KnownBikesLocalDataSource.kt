/*
 * Wraps the known-bike DAO and the user-to-bike cross-reference DAO, keeping bike rows and
 * per-user links with a last-seen time in step. Single-field updates go straight to the DAO. The
 * seen and add paths also write a link row carrying user id and bike address. remove deletes only
 * that link and leaves the bike row in place.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao
import com.dorsavia.turboconnect.db.entity.KnownBikeEntity
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityInfo
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityLockFeatureStatus
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityModel
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin
import com.dorsavia.turboconnect.db.entity.KnownBikeEntitySeen
import com.dorsavia.turboconnect.db.entity.User
import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntity
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
class KnownBikesLocalDataSource(
    private val dao: KnownBikesDao,
    private val relationshipDao: UserKnownBikesDao
) {
    suspend fun update(bike: KnownBikeEntityInfo) {
        dao.update(bike)
    }

    suspend fun update(bike: KnownBikeEntityLockFeatureStatus) {
        dao.update(bike)
    }

    suspend fun update(bike: KnownBikeEntityPin) {
        dao.update(bike)
    }

    suspend fun update(bike: KnownBikeEntityModel) {
        dao.update(bike)
    }

    /**
     * Writes the bike row first, then the link with userId and lastSeen, so each sighting
     * refreshes that user's last-seen time.
     */
    suspend fun update(bike: KnownBikeEntitySeen) {
        dao.update(bike.entity)
        relationshipDao.insertOne(
            UserKnownBikeXRef(
                bike.userId,
                bike.entity.address,
                bike.lastSeen
            )
        )
    }

    suspend fun addOrUpdate(user: User, bike: KnownBikeEntityInfo, lastSeen: Long): Boolean {
        val entity = bike.toKnownBikeEntity()
        // A -1L row id from insertOne is taken to mean the row was not inserted, so the existing
        // bike is updated with the given info instead. A first sighting returns true; a repeat
        // returns false but still refreshes the info.
        val insertSuccess = dao.insertOne(entity) != -1L
        if (!insertSuccess) {
            dao.update(bike)
        }
        // The link is written on both paths, so lastSeen is recorded for new and existing bikes
        // alike.
        relationshipDao.insertOne(
            UserKnownBikeXRef(
                user.id,
                bike.address,
                lastSeen
            )
        )
        return insertSuccess
    }

    suspend fun get(bikeSN: String) = dao.getKnownBike(bikeSN)

    fun getKnownBikes(): Flow<List<KnownBikeEntitySeen>> = dao.getKnownBikes()

    suspend fun remove(user: User, bike: KnownBikeEntity) {
        // The link is built from user id and address only, leaving its remaining field at the
        // constructor default.
        relationshipDao.delete(
            UserKnownBikeXRef(
                user.id,
                bike.address
            )
        )
    }
}
