package remotelogging

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The vendor's logging service (Retrofit): the installation's logging uuid, and the presigned
 * address that a log file for a uuid is uploaded to. Both answer a quoted text. The paths are not
 * known: `logging/...` is used.
 */
interface RemoteLoggingApi {
    @GET("logging/uuid")
    suspend fun fetchLoggingUuid(): String

    @GET("logging/upload-url/{uuid}")
    suspend fun fetchValue(@Path("uuid") uuid: String): String
}
