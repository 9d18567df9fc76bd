/*
 * Declares a Retrofit service for the user-context resource: a GET reads the whole context, and a
 * PUT sends a request body that replaces it.
 */
package configservice

import com.dorsavia.networking.turboConfiguration.ConfigServiceUserContext
import com.dorsavia.networking.turboConfiguration.ConfigServiceUserContextRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The configuration service's user context, read and replaced as a whole.
 */
interface ConfigServiceApi {
    @GET("user-context")
    suspend fun getUserContext(): ConfigServiceUserContext

    /**
     * Returns Response<Unit>, so an HTTP error status comes back in the response for the caller to
     * check rather than as a thrown exception.
     */
    @PUT("user-context")
    suspend fun updateUserContext(@Body body: ConfigServiceUserContextRequestBody): Response<Unit>
}
