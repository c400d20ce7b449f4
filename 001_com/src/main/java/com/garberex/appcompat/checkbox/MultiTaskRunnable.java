package com.garberex.appcompat.checkbox;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

import app.login.viewmodel.AsyncLoginHandler;
import app.push.DeviceCodePushHandler;
import app.redpoint.RedPointManager;
import app.redpoint.RedPointViewModel;
import app.upgrade.task.SplitDownloader;
import app.upgrade2.DownloadListener;
import com.heytap.upgrade.model.UpgradeInfo;
import router.core.Router;

/**
 * A task of one kind on the two objects its caller gives:
 * 1 a cancelled split download is reported to the downloader's listeners (downloader, upgrade info),
 * 2 a trusted-device code push opens the logged-device auth screen (push handler, code response),
 * 3 a biometric login updates the bind time of the account's binding (ssoid, source),
 * 4 a login result hands the signed-in account's ssoid on (login handler, source),
 * 5 the red point config is loaded into the view model (red point view model, source).
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiTaskRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                SplitDownloader downloader = (SplitDownloader) first;
                UpgradeInfo upgradeInfo = (UpgradeInfo) second;
                if (downloader.listeners != null) {
                    for (DownloadListener listener : downloader.listeners) {
                        if (listener != null) {
                            listener.onUpgradeInfo(upgradeInfo);
                        }
                    }
                }
                return;
            }
            case 2:
                Router.getInstance().build("/login_security/logged_device_auth")
                        .navigation(((DeviceCodePushHandler) first).context);
                return;
            case 3: {
                AcBiometricBindData bindData = AcBiometricDbManager.getBiometricInfoById((String) first, "biometrics");
                if (bindData != null) {
                    bindData.setBindTime(System.currentTimeMillis());
                    AcBiometricDbManager.insertBiometricBindInfo(bindData);
                    AcBiometricTraceHelper.updateBindTime((AcSourceInfo) second, bindData);
                }
                return;
            }
            case 4: {
                AcPrimaryTokenInfo primaryToken = AcTokenDbManager.queryPrimaryToken();
                if (primaryToken != null) {
                    ((AsyncLoginHandler) first).ssoIdResult.postValue(
                            new LoginSsoIdBean(primaryToken.getSsoid(), primaryToken.getUserName()));
                }
                return;
            }
            case 5: {
                RedPointViewModel redPointViewModel = (RedPointViewModel) first;
                redPointViewModel.redPointLiveData.postValue(
                        RedPointManager.InstanceHolder.INSTANCE.loadRedPointConfig((AcSourceInfo) second));
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
