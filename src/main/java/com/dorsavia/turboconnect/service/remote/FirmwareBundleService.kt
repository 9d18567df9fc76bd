/*
 * Lists firmware bundles for a numeric component system id, filtered by release status.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ota.FirmwareBundleDTO
import com.dorsavia.turboconnect.model.ota.FirmwareBundleStatus
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FirmwareBundleService {

    /**
     * The default status joins the string forms of RELEASED and TEST with a comma, so both are
     * requested unless a caller passes its own list.
     */
    @GET("by_component_system/{componentSystemId}")
    suspend fun getFirmwareBundles(
        @Path("componentSystemId") componentSystemId: Long,
        @Query("releaseStatus")
        releaseStatus: String = "${FirmwareBundleStatus.RELEASED},${FirmwareBundleStatus.TEST}"
    ): Result<List<FirmwareBundleDTO>>

}
