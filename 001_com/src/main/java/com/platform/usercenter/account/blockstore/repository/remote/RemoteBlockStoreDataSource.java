/*
 * Runs the block-store HTTP calls synchronously through a Retrofit API built from the shared
 * client, and converts every result into a CoreResponse. When the HTTP reply succeeds, its body is
 * returned unchanged, so server-level errors inside it reach the caller as they are. A non-2xx
 * status or an empty body becomes an error carrying the HTTP status code and message. Any
 * Throwable is logged and turned into an error through ApiResponse. Both methods block the calling
 * thread until the request finishes.
 */
package com.platform.usercenter.account.blockstore.repository.remote;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.platform.usercenter.account.blockstore.api.BlockstoreApi;
import com.platform.usercenter.account.blockstore.bean.BlockStoreLoginBean;
import com.platform.usercenter.account.blockstore.bean.BlockStoreTicketBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RemoteBlockStoreDataSource {
    private BlockstoreApi mApi;
    private static final String TAG = "RemoteBlockStoreDataSource";

    public RemoteBlockStoreDataSource() {
        // The API proxy is created once per instance and reused by both calls.
        mApi = HtClient.get().getCoreComponent().getRetrofit().create(BlockstoreApi.class);
    }

    @NonNull
    @WorkerThread
    public CoreResponse<BlockStoreTicketBean.Response> requestBlockStoreTicket(String token, String loginMode, int refType, String refValue) {
        // refType is sent as its decimal string, so 3 is sent as "3".
        BlockStoreTicketBean.Request request = new BlockStoreTicketBean.Request(token, loginMode, Integer.toString(refType), refValue);
        Call<CoreResponse<BlockStoreTicketBean.Response>> call = mApi.requestBlockStoreTicket(request);
        try {
            // execute() blocks the thread, and network or conversion failures throw into the catch
            // below.
            Response<CoreResponse<BlockStoreTicketBean.Response>> response = call.execute();
            CoreResponse<BlockStoreTicketBean.Response> resp = null;
            if (response.isSuccessful() && response.body() != null) {
                resp = response.body();
            } else {
                // For example, an HTTP 500 reply becomes an error with code 500 and the status
                // message.
                resp = CoreResponse.error(response.code(), response.message(), null);
            }
            return resp;
        } catch (Throwable t) {
            UCLogUtil.e(TAG, "requestBlockStoreTicket error: " + t);
            ApiResponse<BlockStoreTicketBean.Response> apiResponse = new ApiResponse<>(call, t);
            // The code and message come from ApiResponse's handling of the call and the throwable.
            return CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null);
        }
    }

    /**
     * Uses the same blocking execute and the same three outcomes as requestBlockStoreTicket, so it
     * also belongs off the main thread.
     */
    public CoreResponse<UserInfo> blockStoreLogin(String ticket, String extra) {
        Call<CoreResponse<UserInfo>> call = mApi.blockStoreLogin(new BlockStoreLoginBean(ticket, extra));
        try {
            Response<CoreResponse<UserInfo>> response = call.execute();
            CoreResponse<UserInfo> resp;
            if (response.isSuccessful() && response.body() != null) {
                resp = response.body();
            } else {
                resp = CoreResponse.error(response.code(), response.message(), null);
            }
            return resp;
        } catch (Throwable t) {
            UCLogUtil.e(TAG, "blockStoreLogin error: " + t);
            ApiResponse<UserInfo> apiResponse = new ApiResponse<>(call, t);
            return CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null);
        }

    }



}
