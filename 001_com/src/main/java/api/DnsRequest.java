package api;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's business page addresses, asked for by a blocking call.
 */
public interface DnsRequest {

    /**
     * 获取对应的 web url
     */
    @POST("v5.0/common-check/get-business-url")
    Call<AcApiResponse<GetUrlResponse>> getBusinessUrl(@Body GetUrlRequest request);
}
