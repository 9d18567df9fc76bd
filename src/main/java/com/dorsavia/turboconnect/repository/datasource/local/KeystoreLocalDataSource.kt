/*
 * Reads and writes the Bluetooth encryption info held inside a known bike's info, found by user
 * id, HMI serial and HMI hardware. Both methods return a Result, with Failure when no usable bike
 * record exists.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.entity.User
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntityInfo
import com.dorsavia.turboconnect.model.BTEncryptionInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

class KeystoreLocalDataSource(
    private val knownBikesDao: KnownBikesDao
) {

    suspend fun getEncryptionKeyInfo(
        user: User,
        hmiHW: String,
        hmiSN: String
    ): Result<BTEncryptionInfo> {
        // Encryption info whose key is null or empty is treated as absent, so it yields the same
        // Failure as an unknown bike.
        val key = knownBikesDao.getKnownBikeForHmiSNAndHmiHW(
            userId = user.id,
            hmiSN = hmiSN,
            hmiHW = hmiHW
        )?.bikeInfo?.btEncryptionInfo?.takeIf { it.key?.isNotEmpty() == true }

        return key?.let { info ->
            Success(info)
        } ?: Failure(IllegalArgumentException("No encryption key was found"))
    }

    suspend fun saveEncryptionKeyInfo(
        user: User,
        hmiHW: String,
        hmiSN: String,
        encInfo: BTEncryptionInfo
    ): Result<Unit> {
        val knownBikeEntity = knownBikesDao.getKnownBikeForHmiSNAndHmiHW(user.id, hmiSN, hmiHW)
        return if (knownBikeEntity != null) {
            // Copies both the entity and its bikeInfo so that only btEncryptionInfo changes. The
            // result is converted to the info form before the DAO update.
            knownBikesDao.update(
                bike = knownBikeEntity.copy(bikeInfo = knownBikeEntity.bikeInfo.copy(btEncryptionInfo = encInfo)).toKnownBikeEntityInfo()
            )
            Success()
        } else {
            Failure(IllegalArgumentException("No encryption key was found"))
        }
    }
}
