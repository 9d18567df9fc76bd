package logs

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Sends a file to a presigned storage address (Retrofit; AppComponent's `AwsApi`, an S3 client):
 * ride files and remote log files.
 */
interface LogUploader {
    @PUT
    suspend fun upload(@Url url: String, @Body body: RequestBody)
}
