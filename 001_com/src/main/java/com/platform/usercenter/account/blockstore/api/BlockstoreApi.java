package com.platform.usercenter.account.blockstore.api;

import com.platform.usercenter.account.blockstore.bean.BlockStoreLoginBean;
import com.platform.usercenter.account.blockstore.bean.BlockStoreTicketBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account server's Block Store calls: a sign-in ticket for the signed-in account, and sign-in
 * with a ticket read back from Block Store.
 */
public interface BlockstoreApi {

    @POST("/identity/v1/block-store/generate-authn-ticket")
    Call<CoreResponse<BlockStoreTicketBean.Response>> requestBlockStoreTicket(@Body BlockStoreTicketBean.Request request);

    @POST("/identity/v1/block-store/login")
    Call<CoreResponse<UserInfo>> blockStoreLogin(@Body BlockStoreLoginBean request);
}
