package com.platform.usercenter.notification.net;

import com.jalrovik.call.ApiCall;
import com.jalrovik.http.Body;
import com.jalrovik.http.Post;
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
    @Post("api/client/v8.13/red-dot/tree/pull")
    ApiCall<CoreResponse<RedDotNode>> getRedDotTreeData(@Body ReqRedDotParam bean);

    /**
     * 上报红点点击
     *
     * @param reportRedDotParam ReportRedDotParam
     * @return CoreResponse
     */
    @Post("api/client/v8.13/red-dot/click")
    ApiCall<CoreResponse> reportClickedRedDot(@Body ReportRedDotParam reportRedDotParam);

}
