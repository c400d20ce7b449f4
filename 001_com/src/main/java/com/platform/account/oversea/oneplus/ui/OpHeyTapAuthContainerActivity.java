/*
 * Transparent activity that runs an authorisation for another app and answers it through a
 * Messenger passed in the launch intent. onCreate reads the JSON app info and the Messenger, fills
 * in a trace id and the source info, then observes the user-centre login state through
 * ActivityResultHandler. When launchedExternal has been set, onPause turns it into needsAuthCheck,
 * and the next onResume either reports error 1003 for a logged-out user or continues with
 * authoriseGames. Ticket results and errors sent from here go as JSON WebTicketNoResult under the
 * same Bundle key.
 */
package com.platform.account.oversea.oneplus.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.oversea.oneplus.data.AppInfoExt;
import com.platform.account.oversea.oneplus.data.WebTicketNoResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.config.ConfigRepository;

import app.install.Patterns;

import app.signin.ActivityResultHandler;

import app.signin.UrlLoadHandler;

import app.trace.AcTraceManager;

import app.util3.CommonUtils;

import activitymgr.ActivityHelper;

import app.env.PackageUtils;

import router.core.Router;

import java.util.UUID;

import account.nearlog.LogUtil2;

public class OpHeyTapAuthContainerActivity extends AcBaseBizActivity {

    public static final int DEFAULT_CODE2 = 0;

    public Messenger mMessenger;
    public AppInfoExt appInfo;

    /**
     * Marks that an external page was opened; the next onPause clears it and raises
     * needsAuthCheck.
     */
    public boolean launchedExternal = false;
    // 记录onResume时是否需要检查登录状态
    public boolean needsAuthCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListContainer.setBackgroundColor(0);
        IUserCenterProvider iUserCenter = null;
        try {
            IProvider provider = (IProvider) Router.getInstance().getService(IUserCenterProvider.class);
            if (provider == null) {
                throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
            }
            iUserCenter = (IUserCenterProvider) provider;
        } catch (ComponentException exception) {
        }
        String authParams = null;
        try {
            // Both extras are read inside the try, so a malformed intent leaves them null and
            // leads to the error branch below.
            authParams = getIntent().getStringExtra(Patterns.InnerKeys.value);
            mMessenger = (Messenger) getIntent().getParcelableExtra("KEY_MESSENGER");
        } catch (Exception ignore) {
        }

        // Without params or a Messenger, the caller cannot be answered; sendError only logs when
        // the Messenger is missing, and abortExit finishes.
        if (TextUtils.isEmpty(authParams) || mMessenger == null) {
            sendError(1001, "");
            abortExit(1001);
        } else {
            appInfo = AppInfoExt.fromJson(authParams);
            if (appInfo == null) {
                sendError(1001, "");
                abortExit(1001);
                return;
            }
            if (TextUtils.isEmpty(appInfo.bizTraceId)) {
                // A missing trace id becomes "opauth_" plus the UUID with its 4 hyphens removed,
                // leaving 32 lowercase hex characters.
                appInfo.bizTraceId = "opauth_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }
            // The caller's package, version, app id, key and trace id become the source info that
            // the entrance trace and authoriseGames read back through getSourceInfo.
            setSourceInfo(new AcSourceInfo(new BizAppInfo(appInfo.packageName, PackageUtils.getVersionName(this, appInfo.packageName, String.valueOf(appInfo.appVersion)), appInfo.bizAppId, appInfo.bizAppKey, appInfo.bizTraceId)));
        }

        if (iUserCenter != null) {
            iUserCenter.getUserCenterLoginState(this).observe(this,
                    new ActivityResultHandler(OpHeyTapAuthContainerActivity.this, savedInstanceState, 0));
        } else {
            LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "provider is null");
            sendError(1001, "");
            abortExit(1001);
        }

        try {
            // An entrance event is recorded only when another package launched this screen; any
            // exception, such as one from a null calling package, is logged and ignored.
            if (!ActivityHelper.getCallingPackageName(this).equalsIgnoreCase(getPackageName())) {
                String action = getIntent().getAction();
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CommonUtils.buildEntranceStatEvent(
                        "OpHeyTapAuthContainerActivity",
                        action == null ? "" : action
                ));
            }
        } catch (Exception ignored) {
            LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "entrance trace failed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Converting the flag here means the login check runs only on the first onResume after an
        // external launch.
        if (launchedExternal) {
            launchedExternal = false;
            needsAuthCheck = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Both flags are saved as a two-element array under one key, with launchedExternal
            // first.
            outState.putBooleanArray("KEY_LOGIN_STATE_SAVED", new boolean[]{launchedExternal, needsAuthCheck});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // coming back after leaving the page: continue only if still logged in
        if (needsAuthCheck) {
            needsAuthCheck = false;
            ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
            // A logged-out user gets error 1003 and the screen closes; a logged-in user continues
            // with login set to true.
            if (!coreProvider.isLogin()) {
                sendError(1003, "");
                abortExit(1003);
            } else {
                authoriseGames(true);
            }
        }
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    public final void abortExit(int code) {
        LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "abortExit::An error occurred:" + code);
        finish();
    }

    public final void authoriseGames(boolean login) {
        try {

            // The "gamesAuthorise" verification URL is observed with this activity as owner and
            // loaded by UrlLoadHandler with the login flag; any exception here is reported as 1001
            // with its text.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("gamesAuthorise", getSourceInfo()).observe(this, new UrlLoadHandler(OpHeyTapAuthContainerActivity.this, login));
        } catch (Exception ex) {
            sendError(1001, ex.toString());
            abortExit(1001);
        }
    }

    /**
     * Takes the activity as a parameter, sends code 1004 with the ticket number, and finishes the
     * activity even when the send throws RemoteException.
     */
    public static void sendResultAndAbort(OpHeyTapAuthContainerActivity activity, String ticketNo) {
        WebTicketNoResult result = new WebTicketNoResult();
        result.setTicketNo(ticketNo);
        result.setCode(1004);
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT", new Gson().toJson(result));
        msg.setData(data);
        try {
            activity.mMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "send auth message failed1");
        }
        activity.finish();

    }

    public final void sendError(int errorCode, String errorMsg) {
        // A null Messenger leaves no way to reach the caller, so the error is only logged.
        if (mMessenger != null) {
            WebTicketNoResult result = new WebTicketNoResult();
            result.setCode(errorCode);
            result.setMessage(errorMsg);
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT", new Gson().toJson(result));
            msg.setData(data);
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "sendError::RemoteException");
            }
        } else {
            LogUtil2.logInfoTagged("OpHeyTapAuthContainerActivity", "sendError::mMessenger = null");
        }
    }
}
