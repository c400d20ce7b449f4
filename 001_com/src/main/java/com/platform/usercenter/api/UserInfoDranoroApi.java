package com.platform.usercenter.api;

import retrofit2.http.Body;
import androidx.lifecycle.LiveData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * 更换OMoji视频
 */
public interface UserInfoDranoroApi {
    /**
     * 更新Omoji
     *
     * @param param 参数
     */
    @POST("api/dranoro/v813/update-video")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<UpdateVideoBean.Response>>> updateVideo(@Body RequestBody param);

    /**
     * 下载缓存视频
     *
     * @param fileUrl 下载地址
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
