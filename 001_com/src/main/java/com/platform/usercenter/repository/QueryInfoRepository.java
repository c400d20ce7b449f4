/*
 * Fetches account information by user id and token synchronously, through a remote data source the
 * repository creates for itself, and turns every failure into an error response with null data.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.RefreshLoginBean;
import com.platform.usercenter.repository.remote.RemoteQueryInfoDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 拉取账户信息.
 */
public class QueryInfoRepository {
    private static final String TAG = "QueryInfoRepository";
    private RemoteQueryInfoDataSource mRemote;

    public QueryInfoRepository() {
        this.mRemote = new RemoteQueryInfoDataSource();
    }

    public CoreResponse<RefreshLoginBean.Response> queryInfoById(String userId, String token) {
        CoreResponse<RefreshLoginBean.Response> response = mRemote.queryInfoById(userId, token);
        // Only a success with non-null data is returned unchanged; a success with null data counts
        // as a failure.
        if(response.isSuccess() && response.data != null) {
            return response;
        } else if(response.error != null){
            UCLogUtil.e(TAG, "queryInfoById fail, error code = " + response.error.code + " msg = " + response.error.message);
            return CoreResponse.<RefreshLoginBean.Response>error(response.error.code, response.error.message, null);
        } else {
            UCLogUtil.e(TAG, "queryInfoById fail, error code = " + response.getCode() + " msg = " + response.getMessage());
            return CoreResponse.<RefreshLoginBean.Response>error(response.getCode(), response.getMessage(), null);
        }
    }
}
