/*
 * Sends an unbind request for one third-party account. compute() builds an AcUnBindRequest from
 * the four strings stored at construction and executes it on the shared repository api with the
 * source info. It logs the response as JSON and returns it unchanged, whether it succeeded or
 * failed.
 */
package account.usercenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;

import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import retrofit2.Call;
import thirdbind.MivaRiaBindRepository;
import app.util4.JsonUtils;

/**
 * 解绑第三方账号任务
 */
public class UnbindThirdAccountTask extends ComputeLiveData {

    public final String thirdId;
    public final String thirdName;
    public final String thirdToken;
    public final String thirdUserId;
    public final AcSourceInfo sourceInfo;
    /**
     * Only its repository is used, and it is read when compute runs rather than at construction.
     */
    public final MivaRiaBindViewModel viewModel;

    public UnbindThirdAccountTask(MivaRiaBindViewModel viewModel, String thirdId, String thirdName, String thirdToken, String thirdUserId, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.thirdId = thirdId;
        this.thirdName = thirdName;
        this.thirdToken = thirdToken;
        this.thirdUserId = thirdUserId;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        MivaRiaBindRepository repository = viewModel.repository;
        AcUnBindRequest request = new AcUnBindRequest(thirdId, thirdName, thirdToken, thirdUserId);
        Call<AcNetResponse<String, String>> call = repository.api.unbindThirdAccount(request);
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        LogUtil2.logInfoTagged("AcMivaRiaBindRepository", "unbindThirdAccount " + JsonUtils.toJson(response));
        return response;
    }
}
