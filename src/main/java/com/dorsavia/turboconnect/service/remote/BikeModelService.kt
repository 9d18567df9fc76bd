/*
 * Looks up a bike model by placing the given agile id into the path segment of a GET.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ota.BikeModelDTO
import retrofit2.http.GET
import retrofit2.http.Path

interface BikeModelService {
    @GET("by_agile_id/{agileId}")
    suspend fun getBikeModel(@Path("agileId") agileId: String): Result<BikeModelDTO>
}
