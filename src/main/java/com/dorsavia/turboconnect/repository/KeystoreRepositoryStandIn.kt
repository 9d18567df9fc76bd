package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.User
import com.dorsavia.turboconnect.model.BTEncryptionInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

/*
 * Minimal stand-in for repository/KeystoreRepository.kt, whose keystore data sources are not in the
 * build yet: it holds no bike encryption key and answers every request with a Failure. Delete this
 * file when repository/KeystoreRepository.kt comes into the build.
 */
class KeystoreRepository {
    suspend fun getEncryptionKeyInfo(user: User, bikeSN: String, bikeHW: String): Result<BTEncryptionInfo> =
        Failure(IllegalStateException("No encryption key for $bikeSN ($bikeHW)"))
}
