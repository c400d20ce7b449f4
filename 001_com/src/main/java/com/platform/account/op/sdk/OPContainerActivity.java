/*
 * Hosts a transparent, toolbar-less screen that works out which app it serves, then waits on the
 * user center's login-state LiveData to decide the next step. The target package comes from the
 * "extra_package_name" extra, and this app's own package is used when that extra is empty. That
 * package is the one the result broadcasts in this class are addressed to. The login state is
 * delivered to a ResultObserver bound to this activity. notifyCancelLogin and openUserInfoOrLogout
 * are the exits that finish it. A static ResultFromSource slot lets another screen tag where the
 * next result comes from.
 */
package com.platform.account.op.sdk;

import android.accounts.AccountAuthenticatorResponse;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.platform.account.acwebview.executor.ResultObserver;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import activitymgr.ActivityHelper;
import auth.task.AuthTaskViewModel;
import app.broadcast.BroadcastDispatcher;
import app.install.Patterns;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

public class OPContainerActivity extends AcBaseBizActivity {

    /**
     * Package that result broadcasts and the user-info or login hand-off refer to. It is set in
     * onCreate and is never empty after that.
     */
    public String mPackageName;

    public String action;

    public static final int DEFAULT_VALUE = 0;
    private final static String TAG = "OPContainerActivity";

    public boolean loginFlag;

    public AuthTaskViewModel viewModel;
    public ICoreProvider coreProvider;

    /**
     * Static, so one value is shared across instances and outlives any single activity.
     */
    private static ResultFromSource resultSource;

    /** Tells where the next result comes from (the login guide marks its relogin); null clears it. */
    public static void setCallback(ResultFromSource source) {
        resultSource = source;
    }

    /**
     * Supplies a tag naming the source of the next result.
     */
    public interface ResultFromSource {
        String getResultFrom();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base layout's background so that the screen beneath shows through while this
        // activity only routes.
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        viewModel = new ViewModelProvider(this).get(AuthTaskViewModel.class);

        final AccountAuthenticatorResponse response = getIntent().getParcelableExtra("callback");
        action = getIntent().getAction();
        mPackageName = getIntent().getStringExtra("extra_package_name");
        // An empty or missing extra falls back to this app's own package, so the broadcasts are
        // then addressed to itself.
        if (TextUtils.isEmpty(mPackageName)) {
            LogUtil2.logInfoTagged(TAG, "mPackageName=" + mPackageName);
            mPackageName = this.getPackageName();
        }

        IUserCenterProvider tempCoreProvider=null;
        // A null service is turned into a ComponentException so that one catch covers both failure
        // paths; tempCoreProvider stays null either way.
        try {
            tempCoreProvider = Router.getInstance().getService(IUserCenterProvider.class);
            if(tempCoreProvider==null)
                throw new ComponentException(IUserCenterProvider.class.getSimpleName()+"is not express");
        } catch (ComponentException e) {
        }

      // Without the provider there is no login state to wait for, so the request is treated as a
      // user cancel and the activity closes.
      if(tempCoreProvider!=null){
          tempCoreProvider.getUserCenterLoginState(this).observe(this, new ResultObserver(this, 1));
      }else{
          LogUtil2.logWarningTagged(TAG, "provider is null");
          notifyCancelLogin();
      }
        try {
            String packageName = ActivityHelper.getCallingPackageName(OPContainerActivity.this);
            // Entrance events are recorded only for launches from another package, and a null
            // action is recorded as an empty string. Any exception here, including a null calling
            // package, is logged and dropped so that tracing does not stop onCreate.
            if (!packageName.equalsIgnoreCase(this.getPackageName())) {
                AcSourceInfo sourceInfo = new AcSourceInfo(mPackageName,
                        PackageUtils.getVersionName(this, mPackageName), "", "", "");
                sourceInfo.setAppTraceId("");
                String intentAction = getIntent().getAction();
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildEntranceStatEvent(TAG,
                        intentAction != null ? intentAction : ""));
            }
        }catch (Exception e){
            LogUtil2.logWarningTagged(TAG, "entrance trace failed");
        }

    }
    /**
     * 拒绝登录
     */
    public final void notifyCancelLogin() {
        LogUtil2.logInfoTagged(TAG, "notifyCancelLogin ");
        // Error 30001004 tells the target app that the user cancelled; the activity then finishes.
        BroadcastDispatcher.notifyResult(this, mPackageName, "",
                AcBroadcastResult.createError(30001004, "user cancel"));
        finish();
    }

    /**
     * 已登录时打开用户信息页，否则拉起登录页并通知应用已退出登录
     *
     * @param isLogined Boolean
     */
    public final void openUserInfoOrLogout(boolean isLogined) {
        // Both branches describe the target app by its package name and version code; the other
        // AppInfo fields are empty strings.
        AppInfo tempAppInfo = new AppInfo("", "", mPackageName, PackageUtils.getVersionCode(this, mPackageName));
        if (isLogined) {
            // The AppInfo travels as JSON under the shared value key for the user info screen to
            // read.
            Router.getInstance().buildPostcard("/user_info/home").withString(Patterns.InnerKeys.value, AppInfo.toJson(this, tempAppInfo)).navigation(this);
        } else {
            AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(tempAppInfo.getPackageName(), PackageUtils.getVersionName(this, tempAppInfo.getPackageName()),
                    tempAppInfo.getBizAppId(), tempAppInfo.getBizAppKey(), tempAppInfo.getBizTraceId());

            AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
            IAcSignInProvider signInProvider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines.findProvider("/sign_in/provider");
            // Starts sign-in with request code 0. It then runs the overseas helper and sends error
            // 30003042 to the target app, without waiting for the login result.
            signInProvider.startLoginForResult(this, loginExtra, 0);
            new IDiffOverseaOPProviderImpl().startOverseaOp(this);
            BroadcastDispatcher.notifyResult(this, mPackageName, "",
                    AcBroadcastResult.createError(30003042, "user logout"));
        }
        finish();
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
