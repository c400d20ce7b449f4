/*
 * Hands out a Retrofit Call for a file download without running it, so the caller decides whether
 * to execute or enqueue it and reads the ResponseBody it yields.
 */
package com.platform.usercenter.repository.remote;

import okhttp3.ResponseBody;
import retrofit2.Call;
import com.platform.usercenter.api.UserInfoDranoroApi;

public class RemoteDownloadDataSource {

    private final UserInfoDranoroApi mApi;

    public RemoteDownloadDataSource(UserInfoDranoroApi api) {
        mApi = api;
    }

    public Call<ResponseBody> downloadFile(long budgetId, String timestamp) {
        return mApi.downloadFile(timestamp);
    }
}
