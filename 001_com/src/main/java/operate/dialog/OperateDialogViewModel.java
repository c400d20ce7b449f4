/*
 * Holds the operation dialog state and the pacing rules behind it. fetchOperateConfig records the
 * current user's ssoid and requests the dialog config. It marks the config visible when the
 * content changed or its interval has passed since the last showing, and when it has at least one
 * button. It then posts the config to dialogLiveData for the observer. A separate pair of
 * preference entries, written by saveInterval and read by shouldShowResaleDialog, paces the resale
 * dialog by a saved time and interval.
 */
package operate.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.account.util.AccountUtils;
import app.component.ProviderRouter;
import app.util4.JsonUtils;
import app.component.AppContextHolder;
import cache.RedPointCache;
import account.net.RetrofitCallHelper;

public class OperateDialogViewModel extends ViewModel {
    public final MutableLiveData<AcUserCenterDialogResponse> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<AcUserCenterDialogResponse> dialogUpdateLiveData = new MutableLiveData<>();

    /**
     * Caches the current user's ssoid and supplies the API used for the config request.
     */
    public final RedPointCache userCache = new RedPointCache();

    /** Records now as the last check of the resale dialog, and the interval before it may show again. */
    public void saveInterval(final Context context, long intervalTime) {
        SharedPrefsHelper.put(context, "resale_mobile_operate_time", System.currentTimeMillis());
        SharedPrefsHelper.put(context, "resale_mobile_time_interval", intervalTime);
    }

    public boolean shouldShowResaleDialog(final Context context) {
        long time = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                               "resale_mobile_operate_time", -1L);
        long intervalTime = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                                       "resale_mobile_time_interval", -1L);
        // A missing entry reads as the default -1, so a first run with nothing saved allows the
        // resale dialog.
        boolean isRightTime = time < 0 || intervalTime < 0;
        if (isRightTime) {
            return isRightTime; // 可以弹出dialog的条件
        }

        long currentTimeMillis = System.currentTimeMillis();
        // A saved time not earlier than now also allows showing instead of waiting.
        if (currentTimeMillis <= time) {
            LogUtil2.logInfoTagged("AcOperateDialogViewModel",
                    "fetchDialogConfig  currentTimeMillis:" + currentTimeMillis + " ,  resale_mobile_operate_time:"
                            + time + " ,resale_mobile_time_interval:" + intervalTime);
            return true;
        }

        // Example: saved at 1000 with an interval of 500, a current time of 1600 gives a gap of
        // 600, which exceeds 500 and allows showing, while 1400 does not.
        boolean isOverdue = currentTimeMillis - time > intervalTime;
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("isNeedShowResaleMobileDialog ", isOverdue, "AcOperateDialogViewModel");

        return isOverdue;
    }

    public final void fetchOperateConfig(final AcSourceInfo sourceInfo) {
        RedPointCache cache = this.userCache;
        // The ssoid is set first because the saved-config key read below and the observer's later
        // save both depend on it.
        cache.ssoid = ProviderRouter.InstanceHolder.instance.getProvider(ICoreProvider.class).getDbUserInfo().ssoid;
        retrofit2.Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call = cache.api.getToastConfig();
        // The response is returned directly from this call, and postValue below delivers the
        // result to observers even when this runs off the main thread.
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        if (response.isSuccess() && response.getData() != null) {
            AcUserCenterDialogResponse newData = (AcUserCenterDialogResponse) response.getData();
            // The empty default means nothing is saved for this user yet, which leaves savedConfig
            // null and makes the rule visible.
            String savedJson = SharedPrefsHelper.get(AppContextHolder.Holder.INSTANCE.context,
                    "user_center_dialog_config_" + cache.ssoid, "");
            AcUserCenterDialogResponse savedConfig;
            if (!TextUtils.isEmpty(savedJson)) {
                savedConfig = JsonUtils.stringToClass(savedJson, AcUserCenterDialogResponse.class);
            } else {
                savedConfig = null;
            }
            // show again when the content changed or the interval since the last display has passed
            boolean ruleVisible = savedConfig == null || !savedConfig.areTheSameContent(newData)
                    || System.currentTimeMillis() - savedConfig.getLastVisibleTimestamp() > savedConfig.getToastInterval();
            AcUserCenterDialogResponse.ToastContent toastContent = ((AcUserCenterDialogResponse) response.getData())
                    .getToastContent();
            // Visibility requires both the rule and a valid config, so changed content with no
            // buttons still stays hidden.
            boolean configValid;
            if (toastContent == null) {
                configValid = false;
            } else {
                configValid = !AccountUtils.isListEmpty(toastContent.getBtnContent());
            }
            LogUtil2.logInfoTagged("AcOperateApiRepository",
                    "isDialogAdapterRuleVisible=" + ruleVisible + ",isDialogConfigValid=" + configValid);
            ((AcUserCenterDialogResponse) response.getData()).setVisible(ruleVisible && configValid);
        }

        // A failed request posts nothing, so observers keep their previous value.
        if (!response.isSuccess()) {
            LogUtil2.logInfoTagged("AcOperateDialogViewModel", "realGetOperateConfig false");
            return;
        }
        AcUserCenterDialogResponse data = (AcUserCenterDialogResponse) response.getData();
        if (data == null) {
            LogUtil2.logInfoTagged("AcOperateDialogViewModel", "realGetOperateConfig data == null");
            return;
        }
        // Data marked not visible is still posted, and the observer then only logs it without
        // showing a dialog.
        dialogLiveData.postValue(data);
    }
}
