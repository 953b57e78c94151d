/*
 * Declares one Retrofit multipart POST: each map entry is sent as a part named by its key, and the
 * answer is read into UploadResult with a status and the list of stored file addresses.
 */
package com.bridge.core.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Image upload of the H5 container.
 */
public interface UploadApi {

    @Multipart
    @POST("/ybb/file/v1/upload")
    Observable<UploadResult> upload(@PartMap Map<String, RequestBody> params);

    /** {status:"success", fileName:[address of each stored file]} */
    class UploadResult {
        private String status;
        private List<String> fileName;

        public String getStatus() {
            return status;
        }

        public List<String> getFileName() {
            return fileName;
        }
    }
}
