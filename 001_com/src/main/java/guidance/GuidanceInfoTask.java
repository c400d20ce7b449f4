/*
 * Loads the guidance page config and publishes it. run() picks the login or register page type and
 * records a start trace event. It then runs fetchPageConfig through the view model's GuidanceApi
 * and waits for the answer. Finally it records a response event tagged success or fail and posts
 * the response to the view model's informationLiveData.
 */
package guidance;

import android.support.v4.media.MapStringOutlines;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import guidance.net.GuidanceApi;
import account.net.RetrofitCallHelper;
import app.trace.AcTraceManager;

public final class GuidanceInfoTask implements Runnable {
    public final GuidanceViewModel viewModel;
    public final boolean isLogin;
    public final AcSourceInfo sourceInfo;

    public GuidanceInfoTask(GuidanceViewModel guidanceViewModel, boolean bl, AcSourceInfo acSourceInfo) {
        this.viewModel = guidanceViewModel;
        this.isLogin = bl;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void run() {
        AcSourceInfo sourceInfo = this.sourceInfo;
        // isLogin true asks for the login config, false for the register config.
        AcInformationParam param = new AcInformationParam(this.isLogin ? "login" : "register");
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id", "information_start_req");
        map.put("type", "background");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        retrofit2.Call<AcNetResponse<AcInformationResponse, Object>> call = ((GuidanceApi) this.viewModel.apiHolder.api).fetchPageConfig(param);
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        // Only isSuccess() decides the tag, so a successful response with empty data is still
        // traced as success.
        String result = response.isSuccess() ? "success" : "fail";
        HashMap map1 = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "information_start_resp");
        map1.put("type", "background");
        map1.put("result_id", result);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map1));
        // postValue lets this run off the main thread; failed responses are published as well, so
        // observers must check isSuccess().
        this.viewModel.informationLiveData.postValue(response);
    }
}
