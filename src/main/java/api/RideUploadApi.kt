package api

import com.dorsavia.networking.zone5.api.UploadUrl
import com.solvafen.core.activities.DataFileUploadIndex
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The activity service's ride file upload (Retrofit; `AppComponent`'s `ActivitiesApi`): a file sent
 * whole, or a large one put to a presigned storage address first and then named by it.
 */
interface RideUploadApi {
    @Multipart
    @POST("activities/upload")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("filename") fileName: RequestBody,
        @Part("json") metadata: RequestBody,
        @Part("bikeSettings") bikeSettings: RequestBody?,
    ): DataFileUploadIndex

    @GET("activities/uploadurl")
    suspend fun getUploadUrl(@Query("filename") fileName: String): UploadUrl

    @Multipart
    @POST("activities/upload/s3")
    suspend fun uploadActivity(
        @Part("s3Url") s3Url: RequestBody,
        @Part("filename") fileName: RequestBody,
        @Part("json") metadata: RequestBody,
        @Part("bikeSettings") bikeSettings: RequestBody?,
    ): DataFileUploadIndex
}
