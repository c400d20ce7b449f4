/*
 * A transparent entry point that takes a requesting app's AppInfo as JSON from the intent and acts
 * on the current login status. onCreate parses the JSON, gives it a trace id if it has none and
 * stores it as the source info. It then calls requestSwitchAccount, which reads the core
 * provider's status and either navigates, starts sign-in or opens the sign-in screen. Login
 * results go to the observer from getLoginLiveData, and each resume schedules work on the IO
 * executor. Entrance tracing runs last and is skipped for calls from this app itself.
 */
package com.platform.account.open;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import androidx.appcompat.widget.h0_2;
import androidx.biometric.m_2;
import androidx.lifecycle.Observer;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import activitymgr.ActivityHelper;
import app.install.Patterns;
import deeplink.SafeNavigator;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public class GameCenterSwitchActivity extends AcBaseBizActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Parsed request. It is set before requestSwitchAccount runs and is read there to build the
     * sign-in source.
     */
    public AppInfo appInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(Color.TRANSPARENT);

        String jsonStr = null;
        try {
            // A failed read is treated the same as a missing extra.
            jsonStr = getIntent().getStringExtra(Patterns.InnerKeys.value);
        } catch (Exception e) {
        }
        // Returning here ends onCreate, so an empty or unparsable payload triggers no switch
        // request and no trace.
        if (TextUtils.isEmpty(jsonStr)) {
            finish();
            return;
        } else {
            AppInfo appInfo = AppInfo.fromJson(jsonStr);
            if (appInfo == null) {
                finish();
                return;
            } else {
                this.appInfo = appInfo;
                if (TextUtils.isEmpty(appInfo.getBizTraceId())) {
                    // Generated ids are "game_" followed by 32 lowercase hex digits, which is a
                    // UUID with its dashes removed.
                    appInfo.bizTraceId = "game_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
                }
                // The version name is looked up for the package, and the request's appVersion is
                // also passed in as text.
                setSourceInfo(new AcSourceInfo(new BizAppInfo(appInfo.getPackageName(),
                        PackageUtils.getVersionName(this, this.appInfo.getPackageName(), String.valueOf(this.appInfo.appVersion)), appInfo.getBizAppId(), appInfo.getBizAppKey(), appInfo.getBizTraceId())));
            }
            LogUtil2.logInfoTagged(GameCenterSwitchActivity.class.getSimpleName(), GameCenterSwitchActivity.class.getSimpleName() + " mReqAppInfo= " + jsonStr);
        }

        requestSwitchAccount();

        try {
            String packageName = ActivityHelper.getCallingPackageName(GameCenterSwitchActivity.this);
            if (!packageName.equalsIgnoreCase(this.getPackageName())) {
                String intentAction = getIntent().getAction();
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CommonUtils.buildEntranceStatEvent(GameCenterSwitchActivity.class.getSimpleName(),
                        intentAction != null ? intentAction : ""));
            }
        }catch (Exception e){
            LogUtil2.logWarningTagged(GameCenterSwitchActivity.class.getSimpleName(), "entrance trace failed");
        }
    }

    @Override
    public Observer<AcLoginResult> getLoginLiveData() {
        return new m_2(this, 1);
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    public final void requestSwitchAccount() {
        // The trace entries are wrapped as an unmodifiable map before being handed on, ahead of
        // the status check.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(5, "method_id", "do_request_switch_account", "log_tag", "100");
        map.put("event_id", "100000");
        map.put("className", "GameCenterSwitchActivity");
        map.put("source_page_id", "22");
        androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        String resultID = coreProvider.getInValidInfo().getLoginStatus();
        switch (resultID) {
            // For "-1", the source info is handed to the safe navigator and the activity stays
            // open, since this case does not call finish.
            case "-1":
                SafeNavigator.Holder.INSTANCE.navigate(this, getSourceInfo());
                break;
            case "0":
                AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(appInfo.getPackageName(),
                        PackageUtils.getVersionName(GameCenterSwitchActivity.this, appInfo.getPackageName(), String.valueOf(appInfo.appVersion)),
                        appInfo.getBizAppId(), appInfo.getBizAppKey(), appInfo.getBizTraceId());
                AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
                IAcSignInProvider signInProvider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
                // Starts sign-in for the requesting app and finishes at once without waiting here
                // for a result.
                signInProvider.startLoginForResult(this, loginExtra, 69206016);
                finish();
                break;
            case "1":
                // For "1", opens the sign-in screen tagged logout_from=gameSwitch. If the provider
                // is missing, the activity just finishes.
                IAcSignInProvider iAcSignInProvider = Router.getInstance().getService(IAcSignInProvider.class);
                if (iAcSignInProvider != null){
                    Intent intent = iAcSignInProvider.getSignInIntent(this);
                    intent.putExtra("logout_from", "gameSwitch");
                    startActivity(intent);
                }
                finish();
                break;
            // Any other status simply closes the screen.
            default:
                finish();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the shared IO executor instead of the main thread, once on every resume.
        AppExecutors.Holder.instance.ioExecutor.execute(new h0_2(this, 4));
    }
}
