package app.network.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import xv.a_2;
import xv.o_2;

/**
 * Both calls send a VersionRequest marked for V1 encryption. System configurations come back
 * untyped, as Object.
 */
public interface ConfigApi {
    /**
     * get jump configurations
     */
    @AcNeedEncrypt(version = "V1")
    @o_2("config/jump-configurations")
    Call<AcNetResponse<DomainConfigResponse, Object>> getJumpConfigurations(
            @a_2
            VersionRequest versionRequest
    );

    /**
     * get system configurations
     */
    @AcNeedEncrypt(version = "V1")
    @o_2("config/system-configurations")
    Call<AcNetResponse<Object, Object>> getSystemConfigurations(
            @a_2
            VersionRequest versionRequest
    );
}
