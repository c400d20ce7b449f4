/*
 * Wraps the remote block-store calls for getting a ticket and for logging in with one, and reduces
 * every outcome to a CoreResponse that carries data only on success. A ticket response is passed
 * through when it succeeds. A successful login response is first serialized to JSON and saved
 * through the account provider, and is returned only if that save reports success. Failures keep
 * the server's error code and message when one is present; otherwise they map to the local codes
 * -60001 to -60004.
 */
package com.platform.usercenter.account.blockstore.repository;

import com.platform.usercenter.account.blockstore.bean.BlockStoreTicketBean;
import com.platform.usercenter.account.blockstore.repository.remote.RemoteBlockStoreDataSource;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.tools.log.UCLogUtil;

public class BlockStoreRepository implements IBlockStoreRepository {

    /**
     * The data source builds its Retrofit API from HtClient in its constructor, so creating this
     * repository needs HtClient's core component to be available.
     */
    private RemoteBlockStoreDataSource mRemote = new RemoteBlockStoreDataSource();
    private static final String TAG = "BlockStoreRepository";

    @Override
    public CoreResponse<BlockStoreTicketBean.Response> requestBlockStoreTicket(String token, String loginMode, int refType, String refValue) {
        CoreResponse<BlockStoreTicketBean.Response> ticketResp = mRemote.requestBlockStoreTicket(token, loginMode, refType,refValue);
        // Success needs both the success flag and non-null data, so a "successful" reply with null
        // data falls through to the error branches.
        if (ticketResp.isSuccess() && ticketResp.data != null) {
            return ticketResp;
        }
        if (ticketResp.error != null) {
            UCLogUtil.e(TAG, "requestBlockStoreTicket fail, error code = " + ticketResp.getCode() + " msg = " + ticketResp.getMessage());
            // A new error response is built instead of returning ticketResp, so any data carried
            // by a failed reply is dropped.
            CoreResponse.ErrorResp error = ticketResp.error;
            return CoreResponse.error(error.code, error.message, null);
        } else {
            UCLogUtil.e(TAG, "requestBlockStoreTicket net request unknown error fail");
            // This is reached when the reply has neither usable data nor an error object.
            return CoreResponse.error(-60001, "response data is null", null);
        }
    }

    @Override
    public CoreResponse<UserInfo> requestBlockStoreLogin(String ticket, String extra) {
        CoreResponse<UserInfo> loginResp = mRemote.blockStoreLogin(ticket, extra);
        if (loginResp.isSuccess() && loginResp.data != null) {
            try {
                // The login is saved synchronously before returning. A failed provider lookup or
                // JSON conversion throws here and becomes -60003 with the exception's message.
                boolean success = HtClient.get().getComponentService().getProvider(IAccountProvider.class).syncSaveLoginInfo(JsonUtils.toJson(loginResp.data));
                if (success) {
                    return loginResp;
                }
                UCLogUtil.e(TAG, "requestBlockStoreLogin syncSaveLoginInfo fail");
                // A false result from the save means the caller gets -60002 even though the server
                // login succeeded.
                return CoreResponse.error(-60002, "syncSaveLoginInfo fail", null);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "syncSaveLoginInfo fail, Exception msg = " + e.getMessage());
                return CoreResponse.error(-60003, e.getMessage(), null);
            }
        } else if(loginResp.error != null){
            UCLogUtil.e(TAG, "loginByTicket fail, error code = " + loginResp.error.code + " msg = " + loginResp.error.message);
            CoreResponse.ErrorResp error = loginResp.error;
            return CoreResponse.error(error.code, error.message, null);
        } else {
            UCLogUtil.e(TAG, "loginByTicket net request unknown error fail");
            // As in the ticket path, this covers a reply with neither data nor an error object.
            return CoreResponse.error(-60004, "response data is null", null);
        }
    }

}
