/*
 * Fetches the guide information as a String through the view model's shared GuidanceApi and
 * returns the response from compute() unchanged; unlike GuidanceInfoTask, it records no trace
 * events and sets no LiveData.
 */
package guidance;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import common.ListUtils;
import guidance.net.GuidanceApi;
import app.livedata.ComputeLiveData;
import account.net.RetrofitCallHelper;

public class FetchInformationTask
extends ComputeLiveData {
    public final GuidanceViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public FetchInformationTask(GuidanceViewModel guidanceViewModel, AcSourceInfo acSourceInfo) {
        super();
        this.viewModel = guidanceViewModel;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public Object compute() {
        ListUtils apiHolder = this.viewModel.apiHolder;
        // The holder's api object is cast to GuidanceApi, so the holder must contain that service
        // before this runs.
        retrofit2.Call<AcNetResponse<String, Object>> call = ((GuidanceApi) apiHolder.api).fetchOcloudGuideInfo();
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, this.sourceInfo);
    }
}
