/*
 * Retrofit API with one POST call that sends the token request body to /tokentosession and returns
 * the wrapped session response.
 */
package com.platform.usercenter.tokenToSession.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.ac.support.net.CommonResponse;

public interface TokenToSessionService {

    @POST("/tokentosession")
    Call<CommonResponse<TokenSessionRes>> TokenToSession(@Body TokenSessionReq info);
}
