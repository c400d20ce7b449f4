/*
 * Builds the list of third-party accounts for the binding screen. It queries the bound and unbound
 * lists through the shared repository api. Each entry gets its bind flag, icon and display name
 * from BindAuthDataManager. An entry is kept only if its oauth type is available here and its auth
 * data has a non-empty appId. Bound entries come first, then unbound ones, each in response order.
 * A failed request or null data gives an empty list, never null.
 */
package account.usercenter;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;

import bind.BindAuthDataManager;
import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import retrofit2.Call;
import thirdbind.MivaRiaBindRepository;
import app.util4.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方绑定列表查询任务
 */
public class ThirdBindListTask extends ComputeLiveData {

    public final Context context;
    public final AcSourceInfo sourceInfo;
    public final MivaRiaBindViewModel viewModel;

    public ThirdBindListTask(MivaRiaBindViewModel viewModel, Context context, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.context = context;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        MivaRiaBindRepository repository = this.viewModel.repository;
        Call<AcNetResponse<AcBindListResponse, Object>> call = repository.api.queryBindList();
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, this.sourceInfo);
        // Created up front so that the failure branch returns an empty list.
        List<AcBindResponse> list = new ArrayList<>();

        if (!response.isSuccess() || response.getData() == null) {
            LogUtil2.logInfoTagged("AcMivaRiaBindRepository", "queryThirdBindInfo error: response failed or data is null");
        } else {
            AcBindListResponse data = (AcBindListResponse) response.getData();
            // Fetched once per compute and reused for the checks on every entry in both loops.
            List<ThirdOauthType> availableTypes = ThirdOauthManager.getInstance(context).getAvailableTypes();
            //第三方已绑定列表
            list = new ArrayList<>();
            for (AcBindResponse bindResponse : data.getUserBindList()) {
                String bindType = bindResponse.type;
                AcBindAuthData data1 = BindAuthDataManager.getInstance(context).getBindAuthData(bindType);
                // Types with no local auth data are skipped without logging.
                if (data1 != null) {
                    // The response objects are changed in place, before the filter below, so
                    // entries that get dropped are still changed.
                    bindResponse.isBind = true;
                    bindResponse.icon = data1.icon;
                    bindResponse.thirdPlatformName = context.getString(data1.nameResId);
                    ThirdOauthType thirdOauthType = data1.thirdOauthType;
                    // Example: an available type whose auth data has an empty appId is decorated
                    // but not added.
                    if (availableTypes.contains(thirdOauthType) && !StringUtils.isNullOrEmpty(data1.appId)) {
                        list.add(bindResponse);
                    }
                }
            }

            //第三方未绑定列表
            for (AcBindResponse bindResponse : data.getUserUnboundList()) {
                String bindType = bindResponse.type;
                AcBindAuthData data1 = BindAuthDataManager.getInstance(context).getBindAuthData(bindType);
                if (data1 != null) {
                    bindResponse.isBind = false;
                    bindResponse.icon = data1.icon;
                    bindResponse.thirdPlatformName = context.getString(data1.nameResId);
                    ThirdOauthType thirdOauthType = data1.thirdOauthType;
                    if (availableTypes.contains(thirdOauthType) && !StringUtils.isNullOrEmpty(data1.appId)) {
                        list.add(bindResponse);
                    }
                }
            }
        }
        return list;
    }
}
