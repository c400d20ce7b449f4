package verifyurl;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import account.net.RetrofitCallHelper;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Asks the server for the page of a business type (for example the find-password page). */
public class VerifyUrlRepository {
    public static final VerifyUrlApi api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(VerifyUrlApi.class);

    public interface VerifyUrlApi {
        @POST("v5.0/common-check/get-business-url")
        Call<CommonResponse<GetUrlResponse>> getUrl(@Body GetUrlRequest request);
    }
}
