package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.cq.j;
import com.jalrovik.cq.k;
import com.jalrovik.jt.a_2;
import com.jalrovik.lt.f;
import com.jalrovik.lt.o;
import com.jalrovik.lt.w;
import com.jalrovik.lt.y;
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
    @o("api/dranoro/v813/update-video")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<UpdateVideoBean.Response>>> updateVideo(@com.jalrovik.lt.a_2 j param);

    /**
     * 下载缓存视频
     *
     * @param fileUrl 下载地址
     */
    @f
    @w
    a_2<k> downloadFile(@y String fileUrl);

}
