package com.dorsavia.networking.service

import com.dorsavia.networking.service.model.BikeServiceApiResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The vendor's bike service back end (Retrofit, on `service-action-service/v2/`): a bike's service
 * logs and their PDF reports. The logs' path is not known: `service-actions/{serialNumber}` is used.
 */
interface BikeServiceApi {
    @GET("service-actions/{serialNumber}")
    suspend fun getLogs(@Path("serialNumber") serialNumber: String): BikeServiceApiResponse

    /** A service report, from the address that its log names. */
    @GET
    suspend fun fetchPdf(@Url url: String): ResponseBody
}
