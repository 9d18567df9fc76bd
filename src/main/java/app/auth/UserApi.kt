/*
 * Retrofit endpoints that read and replace the user's profile at /rest/users, returning the full
 * Response so callers can check the status code.
 */
package app.auth

import com.dorsavia.auth.user.Profile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApi {
    @GET("/rest/users")
    suspend fun getProfile(): Response<Profile>

    @POST("/rest/users")
    suspend fun updateProfile(
        @Body profile: Profile,
    ): Response<Profile>
}
