// Stand-in for the vendor activity SDK's activity service (not served by any registry): the Retrofit
// endpoints the rides list calls (search, upload state, file download, rename, delete) and the request
// helpers of a ride file upload: the multipart parts, the metadata as JSON (Gson), the file and its name.
package com.solvafen.retrofit.core.apis;

import com.dorsavia.networking.zone5.model.SbcUserWorkoutResult;
import com.google.gson.Gson;
import com.solvafen.core.activities.DataFileUploadContext;
import com.solvafen.core.activities.DataFileUploadIndex;
import com.solvafen.core.activities.UserWorkoutFileSearch;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActivitiesAPI {
    /** The rides that match the search, newest first, at most count from offset. */
    @POST("rest/users/activities/search/{offset}/{count}")
    Call<List<SbcUserWorkoutResult>> search(@Body UserWorkoutFileSearch search, @Path("offset") int offset,
                                            @Path("count") int count);

    /** Where the processing of an uploaded file stands. */
    @GET("rest/users/activities/upload/{indexId}")
    Call<DataFileUploadIndex> getFileIndexStatus(@Path("indexId") long indexId);

    @GET("rest/files/download/{fileId}")
    Call<ResponseBody> downloadFitFile(@Path("fileId") long fileId);

    /** Sets the given fields (the ride's name) of a ride; answers the fields set. */
    @POST("rest/users/activities/files/{fileId}")
    Call<Map<String, String>> updateActivity(@Path("fileId") long fileId, @Body Map<String, String> fields);

    @DELETE("rest/users/activities/rm/files/{fileId}")
    Call<Void> deleteActivity(@Path("fileId") long fileId);

    static RequestBody constructForFileUpload(DataFileUploadContext context) {
        return RequestBody.create(new Gson().toJson(context), MediaType.get("application/json"));
    }

    static MultipartBody.Part constructForFileUpload(File file) {
        return MultipartBody.Part.createFormData("filedata", file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
    }

    static RequestBody constructForFileUploadFileFilename(File file) {
        return RequestBody.create(file.getName(), MediaType.get("text/plain"));
    }
}
