package connections

import com.solvafen.core.enums.UserConnectionsType
import com.solvafen.core.thirdpartyconnections.connections.ConnectionsResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's third-party connections on the vendor's back end (Retrofit, on the authenticated
 * client; AppComponent's `ThirdPartyTokenApi`). The paths are not known: `connections` is used.
 */
interface UserConnectionsRepository {
    @GET("connections")
    suspend fun fetchConnections(): List<ConnectionsResponse>

    /** The address where the user authorises the connection; the service returns to [redirect]. */
    @POST("connections/{type}")
    suspend fun connect(@Path("type") type: UserConnectionsType, @Query("redirect") redirect: String): String

    @DELETE("connections/{type}")
    suspend fun disconnect(@Path("type") type: UserConnectionsType)
}
