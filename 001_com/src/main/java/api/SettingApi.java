package api;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server call for the app settings page's configurable entries, in groups. */
public interface SettingApi {

    @POST("/api/policy/config")
    Call<AcNetResponse<List<List<AcSettingConfigResponse>>, Object>> getSettingConfig(@Body AcSettingConfigRequest request);
}
