/*
 * Each method is a Retrofit suspend call whose relative path is resolved against the client's base
 * URL. A failing HTTP status is thrown from the call rather than returned. registerBike and
 * unregisterBike return nothing, so their response bodies are dropped.
 */
package com.dorsavia.networking.registration

import com.dorsavia.networking.registration.model.BikeRegistrationBody
import com.dorsavia.networking.registration.model.BikesBySerialNumberResponse
import com.dorsavia.networking.registration.model.RegisteredBikesResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The bike registration service: what it knows of a serial number, and the user's registrations.
 */
interface RegistrationApi {
    /**
     * Retrofit URL-encodes the serial number into the path segment.
     */
    @GET("bikes/{serialNumber}")
    suspend fun getBikesBySerialNumber(@Path("serialNumber") serialNumber: String): BikesBySerialNumberResponse

    @POST("registrations")
    suspend fun registerBike(@Body body: BikeRegistrationBody)

    @GET("registrations")
    suspend fun getRegisteredBikes(): RegisteredBikesResponse

    /**
     * The id fills the registrations path segment.
     */
    @DELETE("registrations/{id}")
    suspend fun unregisterBike(@Path("id") id: String)
}
