/*
 * Binds a third-party account. bindThirdAccount wraps a blocking Retrofit call in a
 * ComputeLiveData, and inside compute() the request is built, executed through RetrofitCallHelper
 * with the caller's source info, and logged as JSON. The resulting AcNetResponse reaches the
 * caller through the returned LiveData. ThirdBindListTask and UnbindThirdAccountTask also read the
 * repository field and send their calls through its api.
 */
package account.usercenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;

import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import retrofit2.Call;
import thirdbind.MivaRiaBindRepository;
import app.util4.JsonUtils;

/**
 * 第三方账号绑定 VM
 */
public class MivaRiaBindViewModel extends ViewModel {

    /**
     * Public and non-final so that tasks in this package can reach its api directly; every user
     * reads it at compute time.
     */
    public MivaRiaBindRepository repository = new MivaRiaBindRepository();

    /**
     * 绑定第三方账号
     */
    public LiveData<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> bindThirdAccount(
            final String thirdId,
            final String dataType,
            final String thirdToken,
            final String thirdUserId,
            final boolean isForceBind,
            final String ext1,
            final String ext2, final AcSourceInfo sourceInfo) {
        LogUtil2.logInfoTagged("AcMivaRiaBindViewModel", "bindThirdAccount");
        // Each call returns a new LiveData, so two calls mean two separate bind requests; nothing
        // here merges them.
        return new ComputeLiveData() {
            @Override
            public Object compute() {
                MivaRiaBindRepository bindRepository = MivaRiaBindViewModel.this.repository;
                AcBindRequest request = new AcBindRequest(thirdId, dataType, thirdToken, thirdUserId, isForceBind, ext1, ext2);
                Call<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> call = bindRepository.api.bindThirdAccount(request);
                AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
                LogUtil2.logInfoTagged("AcMivaRiaBindRepository", "bindThirdAccount " + JsonUtils.toJson(response));
                // Returned as-is whether it succeeded or failed; observers must check the response
                // themselves.
                return response;
            }
        }.getLiveData();
    }
}
