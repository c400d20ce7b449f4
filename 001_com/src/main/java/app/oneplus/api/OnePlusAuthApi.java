package app.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import http.HttpPost;
import http.RequestBody;
import retrofit2.Call;

/**
 * Each endpoint returns a retrofit2 Call that sends nothing until executed or enqueued. Each takes
 * the matching bean's Request type as body.
 */
public interface OnePlusAuthApi {
    @HttpPost("api/oneplus/heytap-auth")
    Call<AcApiResponse<OpHeyTapAuthBean.Response>> heyTapAuth(@RequestBody OpHeyTapAuthBean.Request request);

    @HttpPost("api/oneplus/token/auth")
    Call<AcApiResponse<OpShortTokenAuthBean.Response>> shortTokenAuth(@RequestBody OpShortTokenAuthBean.Request request);

    @HttpPost("api/oneplus/token/swap-token")
    Call<AcApiResponse<OpTeltaTraBean.Response>> teltaTra(@RequestBody OpTeltaTraBean.Request request);


}
