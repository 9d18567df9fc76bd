// Stand-in for the vendor activity SDK's request helpers (not served by any registry): the multipart
// parts of a ride file upload, the metadata as JSON (Gson), the file and its name.
package com.solvafen.retrofit.core.apis;

import com.google.gson.Gson;
import com.solvafen.core.activities.DataFileUploadContext;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ActivitiesAPI {
    private ActivitiesAPI() {
    }

    public static RequestBody constructForFileUpload(DataFileUploadContext context) {
        return RequestBody.create(new Gson().toJson(context), MediaType.get("application/json"));
    }

    public static MultipartBody.Part constructForFileUpload(File file) {
        return MultipartBody.Part.createFormData("filedata", file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
    }

    public static RequestBody constructForFileUploadFileFilename(File file) {
        return RequestBody.create(file.getName(), MediaType.get("text/plain"));
    }
}
