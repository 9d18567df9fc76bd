/*
 * Supplies Bluetooth encryption key info for a user and bike on the IO dispatcher. It reads the
 * local store first and falls back to the remote keystore, caching any remote hit locally.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.User
import com.dorsavia.turboconnect.model.BTEncryptionInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.toBTEncryptionInfo
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import kotlinx.coroutines.withContext

internal class KeystoreRepository(
    private val dispatchers: DispatcherProvider,
    private val keystoreRemoteDataSource: KeystoreRemoteDataSource,
    private val keystoreLocalDataSource: KeystoreLocalDataSource,
) {

    suspend fun getEncryptionKeyInfo(
        user: User,
        bikeSN: String,
        bikeHW: String
    ): Result<BTEncryptionInfo> = withContext(dispatchers.IO) {
        // Both data sources take hardware before serial, the reverse of this method's parameter
        // order.
        when (val localResult = keystoreLocalDataSource.getEncryptionKeyInfo(user, bikeHW, bikeSN)) {
            is Success -> localResult
            // Not stored locally: fetch from the remote keystore and cache it
            is Failure -> when (val remoteResult = keystoreRemoteDataSource.getEncryptionKeyInfo(bikeHW, bikeSN)) {
                is Success -> {
                    // Converting and saving before returning means the next call for the same
                    // user, hardware and serial is served from the local store.
                    val btEncryptionInfo = remoteResult.data.toBTEncryptionInfo()
                    keystoreLocalDataSource.saveEncryptionKeyInfo(user, bikeHW, bikeSN, btEncryptionInfo)
                    Success(btEncryptionInfo)
                }
                is Failure -> remoteResult
            }
        }
    }
}
