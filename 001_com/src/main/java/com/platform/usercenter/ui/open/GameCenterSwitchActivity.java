/*
 * Relays a switch-account request from another app. onCreate checks the app info JSON extra,
 * stores it in the GlobalReqPackageManager singleton and starts the CTA check. A passed check
 * reads the local account status and routes to logout, to the UserCenterContainerActivity sign-in
 * page or to multi-choice login. A refused check broadcasts a login failure and clears the stored
 * request. While resumed, the activity also watches "token_result" on LiveEventBus: true re-runs
 * the CTA check, and false drops this task's request and finishes.
 */
package com.platform.usercenter.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

/**
 * 切换账号请求的中转页：先校验CTA，再按本地账号状态跳转
 */
@IgnoreTrace
public class GameCenterSwitchActivity extends AppCompatActivity {
    private static final String TAG = "GameCenterSwitchActivity";

    /**
     * Registered in onResume and paired with the channel removal in onPause, so it runs only while
     * the page is in the foreground. A true result restarts the flow at the CTA check. A false
     * result removes only the app info stored under this task id, not every stored request.
     */
    private final Observer<Boolean> mTokenResultObserver = b -> {
        if (b) {
            UCLogUtil.i(TAG, "token_refresh success");
            ctaAuthority();
        } else {
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
            finish();
        }
    };

    /**
     * The CTA result arrives as LiveData observed against this activity's lifecycle, so the
     * callback runs only while the activity is started. On refusal, the failure broadcast takes
     * its package name from GlobalReqPackageManager, which onCreate filled. Then clearReqPackage
     * empties the whole stored request.
     */
    private void ctaAuthority() {
        LiveData<Boolean> ctaResult = ARouter.getInstance().navigation(IDiffProvider.class).cta(this);
        ARouterProviderInjector.injectApiInvoke(ctaResult, "Account", "Diff_Ui", "GameCenterSwitchActivity",
                "IDiffProvider", "cta", false);
        ctaResult.observe(this, b -> {
            if (b) {
                doRequestSwitchAccount();
            } else {
                SendBroadCastHelper.sendLoginFailBroadcast(GameCenterSwitchActivity.this,
                        GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                GlobalReqPackageManager.getInstance().clearReqPackage();
                finish();
            }
        });
    }

    /**
     * Chooses the next page from the status string given by IAccountCoreProvider. Each known
     * status starts a different page, and any unrecognised status falls to the default branch. The
     * "has_user_data_and_login_fail" branch starts the container page without calling finish(), so
     * this activity stays in the back stack under it.
     */
    private void doRequestSwitchAccount() {
        //添加高新技术打点
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.doRequestSwitchAccount(TAG, "22"));
        String accountStatus = ARouter.getInstance().navigation(IAccountCoreProvider.class)
                .accountStatus();
        ARouterProviderInjector.injectApiInvoke(accountStatus, "Account", "Diff_Ui", "GameCenterSwitchActivity",
                "IAccountCoreProvider", "accountStatus", false);
        switch (accountStatus) {
            case "has_user_data_and_small_token":
                Intent logoutIntent = new Intent(GameCenterSwitchActivity.this, CloudLogoutActivity.class);
                IPCInjector.injectStartActivity(this, logoutIntent, "Account", "Diff_Ui", "GameCenterSwitchActivity",
                        "startActivity", false);
                finish();
                break;
            case "has_user_data_and_login_fail": {
                // launch() passes the user center's own app info with REQUEST_TYPE_SIGN_IN, so the
                // container page goes straight to initView.
                UserCenterContainerActivity.launch(GameCenterSwitchActivity.this);
                break;
            }
            // 无本地账号信息
            case "no_user_data":
                Intent intent = new Intent();
                intent.setClass(GameCenterSwitchActivity.this, UserCenterMulChooseLoginActivity.class);
                intent.putExtra("extra_activity_from_outapp_key", true);
                // The request is serialised again from GlobalReqPackageManager, which onCreate
                // loaded from the same extra, so the login page gets the caller's app info in the
                // same JSON form.
                intent.putExtra("extra_action_appinfo_key",
                        JsonUtils.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo()));
                // With CLEAR_TOP, if the login page is already in the task, the activities above
                // it are closed and that instance receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                IPCInjector.injectStartActivity(this, intent, "Account", "Diff_Ui", "GameCenterSwitchActivity",
                        "startActivity", false);
                finish();
                break;
            // Covers every status other than the three above: only this task's stored request is
            // dropped before finishing, and no failure broadcast is sent.
            default:
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector gets the raw extras before super.onCreate, so it sees them even if
        // validation below finishes the activity.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui",
                "GameCenterSwitchActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        String ipcInfo = null;
        // Unparcelling extras supplied by another app can throw; the exception is swallowed,
        // ipcInfo stays null and the empty check below finishes the page.
        try {
            ipcInfo = getIntent().getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {

        }
        // No failure broadcast is sent here, because without app info there is no package name to
        // address it to.
        if (TextUtils.isEmpty(ipcInfo)) {
            finish();
            return;
        }
        // The parse only validates the JSON; the raw string, not the parsed object, is what gets
        // stored.
        AppInfo reqAppInfo = AppInfo.fromJson(ipcInfo);
        if (reqAppInfo == null) {
            finish();
            return;
        }
        // Must run before ctaAuthority, because both the refusal branch and the "no_user_data"
        // branch read the request back from the manager.
        GlobalReqPackageManager.getInstance().setReqAppInfo(ipcInfo);
        UCLogUtil.e("", "GameCenterSwitchActivity mReqAppInfo= " + ipcInfo);
        ctaAuthority();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "GameCenterSwitchActivity");
        super.onPause();
        // Pairs with the registration in onResume, so each resume attaches the observer to a fresh
        // channel.
        LiveEventBus.get().remove("token_result");
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "GameCenterSwitchActivity");
        super.onResume();
        LiveEventBus.get().with("token_result", Boolean.class).observe(this, mTokenResultObserver);
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "GameCenterSwitchActivity");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "GameCenterSwitchActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "GameCenterSwitchActivity");
        super.onStop();
    }
}
