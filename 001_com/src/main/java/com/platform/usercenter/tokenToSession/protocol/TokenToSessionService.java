package com.platform.usercenter.tokenToSession.protocol;

import com.jalrovik.net.ApiCall;
import com.jalrovik.http.Body;
import com.jalrovik.http.Post;
import com.platform.usercenter.account.support.net.CommonResponse;

public interface TokenToSessionService {

    @Post("/tokentosession")
    ApiCall<CommonResponse<TokenSessionRes>> TokenToSession(@Body TokenSessionReq info);
}
