/*
 * Fetches Bluetooth encryption info from keystores, selected by the hmiHW and hmiSN query strings
 * the caller passes.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.BTEncryptionInfoDTO
import com.dorsavia.turboconnect.model.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface KeystoreService {
    @GET("keystores")
    suspend fun getKeyInfo(
        @Query("hmiHW") hmiHW: String,
        @Query("hmiSN") hmiSN: String,
    ): Result<BTEncryptionInfoDTO>
}
