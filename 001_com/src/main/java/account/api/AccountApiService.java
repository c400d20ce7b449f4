package account.api;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account server's Retrofit service, created by PrivacyManager(5) from the app's Retrofit.
 */
public interface AccountApiService {

    /** Uploads the cloud switch and backup status of this device (its guid). */
    @POST("/uc/v1/user-info/update-cloud-status")
    Call<AcNetResponse<AcCloudStatusResponse, Object>> updateCloudStatus(@Body AcCloudStatusRequest request);
}
