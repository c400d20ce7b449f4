/*
 * Runs one of two background jobs selected by taskId. Each job casts the three Object fields to
 * its own types. Task 0 works out whether the wallet supports card removal by reading a boolean
 * from the wallet app's manifest meta-data. It reads this only while the manager's supportState is
 * unset, caches the result there, and then completes the given countdown with the answer as JSON.
 * Every other taskId refreshes user info for the logout view model and reports a completed step
 * through the given callback.
 */
package wallet.nfc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.callback2.ValueCallback2;
import app.countdown.OneShotCountdown;
import app.util3.CommonUtils;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import account.logout.ui.AcLogoutViewModel;
import account.userinfo.manager.AcUserInfoManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：查询钱包是否支持移除门禁卡能力，或刷新用户信息
 *
 */
public final class WalletBackgroundTask implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public WalletBackgroundTask(Object target, Object arg, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                WalletManager walletManager = (WalletManager) this.target;
                Context context = (AppCompatActivity) this.arg;
                OneShotCountdown oneShotCountdown = (OneShotCountdown) this.extra;
                // Only a run that finds the state at -1 consults the package manager. Later runs
                // go straight to completing the countdown with the cached value.
                if (walletManager.supportState.get() == -1) {
                    AtomicInteger supportState = walletManager.supportState;
                    WltRemoveNfcHelper helper = walletManager.getHelper();
                    CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "--readMetaDataFromApplication--");
                    // The resolved package is stored on the shared helper as targetPackage and
                    // then used for the lookup below.
                    helper.targetPackage = helper.resolveWalletPackage(context);
                    ApplicationInfo applicationInfo;
                    try {
                        // Without PackageManager.GET_META_DATA, metaData would
                        // be null and support would always resolve to 0.
                        applicationInfo = context.getPackageManager().getApplicationInfo(helper.targetPackage, PackageManager.GET_META_DATA);
                    } catch (Exception e) {
                        CommonUtils.logError(helper.logContext, "WltRemoveNfcHelper",
                                "readMetaDataFromApplication error:" + e.getMessage());
                        applicationInfo = null;
                    }
                    int supported;
                    // A lookup exception, a null ApplicationInfo, or absent meta-data all count as
                    // not supported, giving 0.
                    if (applicationInfo == null || applicationInfo.metaData == null) {
                        supported = 0;
                    } else {
                        // Bundle.getBoolean returns false when the key is absent. So an app that
                        // has other meta-data but no support_rmcard_service key resolves to 0.
                        supported = applicationInfo.metaData.getBoolean("support_rmcard_service") ? 1 : 0;
                    }
                    CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "isSupportRemoveNfcService " + (supported != 0));
                    supportState.set(supported);
                }
                // The answer is sent as the JSON text of a boolean, which the onValue callbacks
                // parse back. A state of 1 yields true, and 0 yields false.
                oneShotCountdown.complete(DefaultResultData.create(-322060, "Query support success", JsonUtils.toJson(Boolean.valueOf(walletManager.supportState.get() == 1))));
                return;
            default:
                // Any taskId other than 0 lands here. In that case the fields must hold the view
                // model, a ValueCallback2 and a String, or the casts fail.
                AcLogoutViewModel acLogoutViewModel = (AcLogoutViewModel) this.target;
                ValueCallback2 valueCallback = (ValueCallback2) this.arg;
                String info = (String) this.extra;
                AcNetResponse requestUserInfo = AcUserInfoManager.requestUserInfo("webChange", acLogoutViewModel.sourceInfo);
                if (requestUserInfo.isSuccess() && requestUserInfo.getData() != null) {
                    // isPasswordChecked is updated only when the request succeeds and returns
                    // data. A failed request or empty data leaves the previous value in place.
                    acLogoutViewModel.isPasswordChecked = "FREE_PWD".equals(((AcUserInfo) requestUserInfo.getData()).getStatus());
                }
                LogUtil2.logInfoTagged("j", "requestUserInfo complete");
                // The completion callback fires whether or not the user info request succeeded,
                // and it carries the extra string unchanged.
                valueCallback.onValue(new AcLogoutCompleteStepResult(true, false, -322031, "complete success", info));
                return;
        }
    }
}
