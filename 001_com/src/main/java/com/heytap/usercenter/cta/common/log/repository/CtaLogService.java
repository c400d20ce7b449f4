package com.heytap.usercenter.cta.common.log.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.http.BodyParam;
import com.jalrovik.http.PostPath;
import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Posts the signed request as the body. The result arrives through the returned LiveData.
 */
public interface CtaLogService {

    @PostPath("/api/client/v8.24/authorize-record/report")
    LiveData<ApiResponse<CoreResponse<RemoteCtaLogBean.Result>>> uploadCtaLog(@BodyParam RemoteCtaLogBean.Request request);
}
