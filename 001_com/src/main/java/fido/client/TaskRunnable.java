/*
 * Holds a target, an argument and an integer selector in one Runnable. run casts the target and
 * the argument to the classes the selector implies and performs one action. With 0 it passes the
 * argument to the Fido2Executor callback's onSuccess, with 1 it calls getTokenInternal on a
 * GetTokenExecutor with an ApiCallback, and with 2 it may build a dialog for an AvatarHandler.
 * With 3 it loads two logo URLs from preferences into title info and posts it, and any other value
 * sends a confirmResale call and logs whether it succeeded. Pairing a selector with objects of
 * other classes fails with ClassCastException when run.
 */
package fido.client;

import android.content.Context;

import app.avatar.AvatarHandler;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;
import app.login.info.LoginRegisterViewModel;
import account.prefs2.SharedPrefsHelper;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import operate.dialog.OperateDialogViewModel;

import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 to 3 are explicit cases, and every other value reaches the
     * default branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object object, Object object1, int type) {
        this.type = type;
        target = object;
        argument = object1;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Fido2Executor callbackHolder = (Fido2Executor) this.target;
                Object value = this.argument;
                callbackHolder.callback.onSuccess(value);
                return;
            }
            case 1: {
                GetTokenExecutor getTokenExecutor = (GetTokenExecutor) this.target;
                com.heytap.webview.extension.jsapi.ApiCallback apiCallback = (com.heytap.webview.extension.jsapi.ApiCallback) this.argument;
                getTokenExecutor.getTokenInternal(apiCallback);
                return;
            }
            case 2:
                AvatarHandler avatarHandler = (AvatarHandler) this.target;
                String text = (String) this.argument;
                // The dialog is created and stored on the handler only when isCancelled returns
                // true; otherwise this branch does nothing.
                if (avatarHandler.isCancelled()) {
                    Context context = avatarHandler.context;
                    COUIRotatingDialogBuilder dialogFactory = new COUIRotatingDialogBuilder(context, text);
                    avatarHandler.dialog = dialogFactory.create();
                    return;
                }
                return;
            case 3: {
                LoginRegisterViewModel LoginRegisterViewModel = (LoginRegisterViewModel) this.target;
                LoginRegisterTitleInfo LoginRegisterTitleInfo = (LoginRegisterTitleInfo) this.argument;
                // Both URLs default to the empty string when the preference key is unset, and that
                // empty value is still set on the title info before it is posted.
                String brandUrl = SharedPrefsHelper.get(LoginRegisterViewModel.getApplication(), "key_sigin_brand_logo_url", "");
                LoginRegisterTitleInfo.setBrandUrl(brandUrl);
                String blankBrandUrl = SharedPrefsHelper.get(LoginRegisterViewModel.getApplication(), "key_sigin_brand_night_logo_url", "");
                LoginRegisterTitleInfo.setBlankBrandUrl(blankBrandUrl);
                AccountUtils.logDebug("LoginRegisterConfigViewModel", "loadLocalTitleInfo brandUrl=" + brandUrl + ",blankBrandUrl=" + blankBrandUrl);
                LoginRegisterViewModel.titleInfo.postValue(LoginRegisterTitleInfo);
                return;
            }
            default: {
                OperateDialogViewModel OperateDialogViewModel = (OperateDialogViewModel) this.target;
                AcSourceInfo AcSourceInfo = (AcSourceInfo) this.argument;
                retrofit2.Call call = OperateDialogViewModel.userCache.api.confirmResale();
                String logTag = RetrofitCallHelper.TAG;
                // The call is executed here with the source info, and only its isSuccess flag is
                // kept, in the log line.
                LogUtil2.logInfoTagged("AcOperateDialogViewModel", "resaleMobileConfirm " + RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, AcSourceInfo).isSuccess());
                return;
            }
        }
    }
}
