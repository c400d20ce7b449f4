/*
 * Retrofit interface that declares three POST endpoints under api/oneplus. Each one takes a
 * request bean as its body and returns a Call of AcApiResponse wrapping the matching response
 * bean, which sends nothing until the caller executes or enqueues it.
 */
package app.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;

public interface OnePlusAuthApi {
    @POST("api/oneplus/heytap-auth")
    Call<AcApiResponse<OpHeyTapAuthBean.Response>> heyTapAuth(@Body OpHeyTapAuthBean.Request request);

    @POST("api/oneplus/token/auth")
    Call<AcApiResponse<OpShortTokenAuthBean.Response>> shortTokenAuth(@Body OpShortTokenAuthBean.Request request);

    @POST("api/oneplus/token/swap-token")
    Call<AcApiResponse<OpTeltaTraBean.Response>> teltaTra(@Body OpTeltaTraBean.Request request);


}
