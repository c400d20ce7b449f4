/*
 * A transparent, immersive routed activity that looks up the user-center provider through the
 * router and observes its login-state data for as long as the activity lives. If no provider is
 * registered, it closes at once with a zoom-out animation. traceSdkExit records exit events.
 * Teardown clears the full-screen flag and pending handler work of the password-check controller
 * when a session exists.
 */
package com.platform.usercenter.old.safe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;

import androidx.biometric.l_2;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixlalor.account.R;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import app.verify.util.VerifyUtils;
import observers.ObservedValueHandler;
import password.validate.ValidatePwdController;
import password.validate.ValidatePwdDialogHelper;
import account.lifecycle.WindowInsetsUtils;
import router.core.Router;

@Route(path = "/verify/old_activity2", name = "旧校验")
public class SafeVerificationActivity2 extends BaseCommonActivity {

    public static final int DEFAULT_FLAG;

    public UCVerifyRequestEntity requestEntity;
    public UCVerifyResultEntity resultEntity;
    public Messenger messenger;
    public ValidatePwdDialogHelper verifySession;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public Observer<AcLoginResult> getLoginLiveData() {
        // A new observer instance is built on each call, bound to this activity.
        return new l_2(this, 11);
    }

    public final void exitWithAnimation() {
        finish();
        // Called after finish so the given enter and exit animations replace the default close
        // transition.
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    public final void traceSdkExit(String toModule, String toPage, String eventId) {
        // Tracing is best-effort: any exception while recording is logged as a warning and
        // swallowed, so the exit goes on.
        try {
            String tag = AcTraceManager.TRACE_TAG;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(this.getSourceInfo(), null,
                    VerifyUtils.buildH5ExitLog("old_verify_sys", toModule, toPage, eventId));
        } catch (Exception e) {
            LogUtil2.logWarningTagged("SafeVerificationActivity2", "sdkExitTrace failed");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeRes = android.R.color.transparent;
        immersive=true;
        super.onCreate(savedInstanceState);

        IUserCenterProvider userCenterProvider = null;
        try {
            IProvider service = Router.getInstance().getService(IUserCenterProvider.class);
            // A null lookup is turned into ComponentException so a missing provider reaches the
            // same catch, which closes the activity and returns before the observe call below
            // could use a null provider.
            if (service == null) {
                throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
            }
            userCenterProvider = (IUserCenterProvider) service;
        } catch (ComponentException ignore) {
            exitWithAnimation();
            return;
        }
        // Passing this activity as the lifecycle owner ties the subscription to the activity's
        // lifecycle.
        userCenterProvider.getUserCenterLoginState(this).observe(this, new ObservedValueHandler(this, 14));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除全面屏标志
        if (verifySession != null) {
            ValidatePwdController pwdController = verifySession.presenter;
            if (pwdController != null) {
                WindowInsetsUtils.clearFullScreenFlag(pwdController.activity);
                Handler handler = pwdController.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
