/*
 * Fetches the account's setting configuration from the server and flattens it into one list as the
 * LiveData value. compute() takes the API handle from the view model's holder, runs the request
 * synchronously through RetrofitCallHelper with this task's source info, logs the whole response
 * as JSON, then merges the nested lists.
 */
package accountsettings;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.ArrayList;
import java.util.List;

import api.SettingApi;
import app.account.util.AccountUtils;
import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import retrofit2.Call;
import app.util4.JsonUtils;

public class AppSettingsTask extends ComputeLiveData<List<AcSettingConfigResponse>> {

    public final AppSettingsViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public AppSettingsTask(AppSettingsViewModel viewModel, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public List<AcSettingConfigResponse> compute() {
        androidx.constraintlayout.motion.widget.SettingApiHolder settingsHolder = viewModel.settingsHolder;
        AcSourceInfo sourceInfo = this.sourceInfo;
        AcSettingConfigRequest request = new AcSettingConfigRequest();
        // The holder's settingApi field is cast to SettingApi, and the call is built from a new
        // request on which no fields are set.
        Call<AcNetResponse<List<List<AcSettingConfigResponse>>, Object>> call = ((SettingApi) settingsHolder.settingApi).getSettingConfig(request);
        AcNetResponse<List<List<AcSettingConfigResponse>>, Object> response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        LogUtil2.logInfoTagged("AccountAppSettingsRepository", "getRemoteSettingConfig " + JsonUtils.toJson(response));
        List<AcSettingConfigResponse> responseList = new ArrayList<>();
        // On failure or null or empty data the empty list is returned, never null; otherwise the
        // inner lists are appended in order, so [[a,b],[c]] becomes [a,b,c].
        if (response.isSuccess() && !AccountUtils.isListEmpty(response.getData())) {
            for (List<AcSettingConfigResponse> data : response.getData()) {
                responseList.addAll(data);
            }
        }
        return responseList;
    }
}
