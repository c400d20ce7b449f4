/*
 * Live-data computation that asks the verify route endpoint for the route of one business. compute
 * builds the request from the config's business id and adds a version header. It creates the
 * LogoutVerifyApi service and returns whatever executeWithInfo yields for the verifyRoute call and
 * the source info.
 */
package verify;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.net.RetrofitCallHelper;
import app.livedata.ComputeLiveData;
import verify.network.LogoutVerifyApi;

import java.util.HashMap;

public class AcVerifyRouteTask extends ComputeLiveData {

    public final VerifyViewModel viewModel;

    public final AcSourceInfo sourceInfo;

    public final VerifyBusinessParamConfig config;

    public AcVerifyRouteTask(
            VerifyViewModel viewModel,
            AcSourceInfo sourceInfo,
            VerifyBusinessParamConfig config
    ) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.config = config;
    }

    @Override
    public Object compute() {
        AcVerifyRouteRequest request = new AcVerifyRouteRequest(config.getBusinessId());
        HashMap<String, String> headers = new HashMap<>();
        // The version header is a fixed string literal, not read from build settings.
        headers.put("X-App-AcAarVersion", "913000");
        RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        return callHelper.executeWithInfo(callHelper.createService(LogoutVerifyApi.class).verifyRoute(headers, request), sourceInfo);
    }
}
