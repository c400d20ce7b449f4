/*
 * Uploads a video file together with a secondary token as a multipart form and exposes the outcome
 * as LiveData of CoreResponse. The form is built inside createCall and holds two parts: the
 * token's request bean as JSON and the file read from the given path.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.platform.usercenter.api.UserInfoDranoroApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateVideoBean;

import java.io.File;

import okhttp3.MultipartBody;

public class RemoteFormDataSource {

    private final UserInfoDranoroApi mApi;

    public RemoteFormDataSource(UserInfoDranoroApi api) {
        mApi = api;
    }

    public LiveData<CoreResponse<UpdateVideoBean.Response>> updateVideo(String secondaryToken, final String filePath) {
        return new BaseApiResponse<UpdateVideoBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UpdateVideoBean.Response>>> createCall() {
                UpdateVideoBean.Request request = new UpdateVideoBean.Request(secondaryToken);
                // The file is only wrapped here, and OkHttp reads its bytes when it writes the
                // body, so a missing or unreadable path fails at send time, not in this method.
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
                // The JSON part has no filename, while the file part uses the full filePath as its
                // filename.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("updateDranoroVideoReqVO", null,
                                RequestBody.create(MediaType.parse("application/json"), request.toJson()))
                        .addFormDataPart("dranoroVideoFile", filePath, fileRequestBody)
                        .build();
                return mApi.updateVideo(requestBody);
            }
        }.asLiveData();
    }
}
