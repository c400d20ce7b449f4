/*
 * Contract for block-store sign-in: one method requests a ticket, the other logs in with a ticket,
 * and each returns a CoreResponse holding either data or an error.
 */
package com.platform.usercenter.account.blockstore.repository;

import com.platform.usercenter.account.blockstore.bean.BlockStoreTicketBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UserInfo;

public interface IBlockStoreRepository {

    CoreResponse<BlockStoreTicketBean.Response> requestBlockStoreTicket(String token, String loginMode, int refType, String refValue);

    CoreResponse<UserInfo> requestBlockStoreLogin(String ticket, String extra);

}
