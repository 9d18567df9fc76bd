package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.BTEncryptionInfoDTO
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.service.remote.KeystoreService

/**
 * This data source calls the [KeystoreService].
 *
 * See actual implementations for specific communication descriptions.
 */
class KeystoreRemoteDataSource(private val keystoreService: KeystoreService) {
    /**
     * Both arguments are Strings, so swapping hmiHW and hmiSN still compiles. Keep this order when
     * calling.
     */
    internal suspend fun getEncryptionKeyInfo(hmiHW: String, hmiSN: String): Result<BTEncryptionInfoDTO> =
        keystoreService.getKeyInfo(hmiHW, hmiSN)
}
