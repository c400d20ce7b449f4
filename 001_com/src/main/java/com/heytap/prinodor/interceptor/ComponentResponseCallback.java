/*
 * Holds two untyped objects, target and callback, and serves three listener roles by casting them
 * to the types each method needs. For an Epona response, the request names are logged and the
 * response is forwarded to the wrapped callback. For a cloud page result, the boot activity
 * finishes with one of three results built from the account state. For a toolbar click in the user
 * center fragment, a scan, settings or help action starts. Calling a method whose role does not
 * match the stored objects throws ClassCastException.
 */
package com.heytap.prinodor.interceptor;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.s_2;

import app.boot.BootViewModel;
import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import account.usercenter.UserCenterViewModel;
import feedback.FeedbackHelper;
import app.prinodor.log.PrinodorLog;

import com.heytap.cloudsdk.bean.GalraVikResult;
import com.heytap.cloudsdk.apis.IGalraVikProvider;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.boot.AcVelneVexActivity;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import java.util.HashMap;

public final class ComponentResponseCallback implements
    com.oplus.epona.a_2, IGalraVikProvider.OnVelneVexPageResultCallback, Toolbar.OnMenuItemClickListener {
    public final Object target;
    public final Object callback;
    public ComponentResponseCallback(Object target, Object callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override // ResponseCallback
    public void onReceive(Response response) {
        // The log tag is that of CallComponentInterceptor, which creates this wrapper for async
        // handler calls.
        Request request = (Request) target;
        com.oplus.epona.a_2 responseCallback = (com.oplus.epona.a_2) callback;
        PrinodorLog.debug("CallComponentInterceptor", "Component(%s).Action(%s) response : %s",
            request.getComponentName(), request.getActionName(), response);
        responseCallback.onReceive(response);
    }

    @Override // IGalraVikProvider.OnVelneVexPageResultCallback
    public void onResult(GalraVikResult galraVikResult) {
        AcVelneVexActivity acVelneVexActivity = (AcVelneVexActivity) target;
        BootViewModel.AccountState accountState = (BootViewModel.AccountState) this.callback;
        if (galraVikResult == null) {
            LogUtil2.logInfoTagged("AcVelneVexActivity", "notifyResult success cloud is unenable");
            acVelneVexActivity.finishWithResult(BootNotifyResult.success(accountState.getAccountData()));
        } else {
            android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(new StringBuilder("intent cloud onActivityResult ok:   "),
                galraVikResult.clickType, "AcVelneVexActivity");
            if (galraVikResult.clickType == 1) {
                LogUtil2.logInfoTagged("AcVelneVexActivity", "intent cloud onActivityResult ok notify");
                // The cloud data carries the backup list, backup card and switch status JSON
                // strings unchanged, along with clickType.
                BootNotifyResult.CloudData cloudData = new BootNotifyResult.CloudData(
                    galraVikResult.backupListJson, galraVikResult.backupCardJson,
                    galraVikResult.switchStatusJson,
                    galraVikResult.clickType);
                acVelneVexActivity.finishWithResult(BootNotifyResult.success(accountState.getAccountData(), cloudData));
            } else {
                LogUtil2.logInfoTagged("AcVelneVexActivity",
                    "intent cloud onActivityResult skip or back, status is " + galraVikResult.clickType);
                LogUtil2.logInfoTagged("AcVelneVexActivity", "intent cloud onActivityResult skip or back notify");
                acVelneVexActivity.finishWithResult(BootNotifyResult.successSkipCloud(accountState.getAccountData()));
            }
        }
    }

    @Override // Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        AcUserCenterFragment userCenterFragment = (AcUserCenterFragment) target;
        ViewClickCallback clickCallback = (ViewClickCallback) this.callback;
        int menuId = menuItem.getItemId();
        // Scanner forwards a click on the fragment's toolbar to the stored ViewClickCallback.
        if (menuId == R.id.scanner) {
            clickCallback.onClick(userCenterFragment.toolbar);
            return false;
        }
        if (menuId == R.id.setting) {
            // The event fields are built and uploaded before the settings activity is launched
            // through pickBackgroundLauncher.
            HashMap<String, String> settingClickMap = new HashMap<>();
            settingClickMap.put("method_id", "settings_click");
            settingClickMap.put("log_tag", "self_page");
            settingClickMap.put("event_id", "setup_btn");
            settingClickMap.put("type", "click");
            android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(settingClickMap, "event_result", "page", settingClickMap);

            Intent intent = new Intent(userCenterFragment.getContext(),
                AccountAppSettingActivity.class);
            userCenterFragment.pickBackgroundLauncher.launch(intent, null);
            return false;
        }
        if (menuId == R.id.help) {
            // Help records a trace event for the source info, then opens feedback with the
            // activity, the current login state from the view model and the stored feedback
            // response.
            UserCenterViewModel viewModel = userCenterFragment.userInfoViewModel;
            FragmentActivity activity = userCenterFragment.getActivity();
            AcFeedbackResponse response = userCenterFragment.feedbackResponse;
            AcSourceInfo sourceInfo = userCenterFragment.getSourceInfo();

            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                s_2.t("2"));

            FeedbackHelper.Holder.INSTANCE.openFeedback(activity, viewModel.isLogin2(), response);
        }
        return false;
    }
}
