/*
 * A Retrofit interface for the red dot endpoints: one POST pulls the red dot tree as a
 * CoreResponse holding a RedDotNode, and one POST reports a clicked red dot. Both send their
 * parameter object as the JSON body. The returned Call is not yet run, so the caller must execute
 * or enqueue it.
 */
package com.platform.usercenter.notification.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.repository.ReportRedDotParam;
import com.platform.usercenter.reddot.model.repository.ReqRedDotParam;

public interface UcNotificationApi {

    /**
     * 获取红点信息
     *
     * @param bean ReqRedDotParam
     * @return CoreResponse<RedDotNode>
     */
    @POST("api/client/v8.13/red-dot/tree/pull")
    Call<CoreResponse<RedDotNode>> getRedDotTreeData(@Body ReqRedDotParam bean);

    /**
     * 上报红点点击
     *
     * @param reportRedDotParam ReportRedDotParam
     * @return CoreResponse
     */
    @POST("api/client/v8.13/red-dot/click")
    Call<CoreResponse> reportClickedRedDot(@Body ReportRedDotParam reportRedDotParam);

}
