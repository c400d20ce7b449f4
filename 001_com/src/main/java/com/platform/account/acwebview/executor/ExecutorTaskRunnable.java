/*
 * Runs one of five tasks picked by taskType, with three untyped argument slots read according to
 * that type. Type 0 starts a security scan, type 1 dismisses any bind-phone dialog and shows the
 * logout reminder screen, type 2 hands an activity and callbacks to an SDK intercept, type 3 logs
 * a device count and refreshes the user center UI, and every other type answers an identity
 * request with success. The fragment and UI work in types 1 and 3 expects to run on the main
 * thread.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.verify.identity.IdentityAbilityExecutor;

import java.util.List;

import org.json.JSONObject;

import app.account.callback2.AccountFlowHandler;
import app.callback2.ValueCallback2;
import app.findphone.FindPhoneCallbacks;
import intercept.SdkInterceptCallback;
import account.logout.ui.AcLogoutViewModel;
import account.logout.dialog.LogoutBindPhoneDialogFragment;
import app.logout.flow.RemindLogoutStep;
import account.nearlog.LogUtil2;
import account.usercenter.UserCenterViewModel;

public final class ExecutorTaskRunnable implements Runnable {

    public final int taskType;
    public final Object arg1;
    public final Object arg3;
    /**
     * arg2 and arg3 swap roles between branches; in the identity branch arg2 holds the JSONObject
     * parameters and arg3 the ApiCallback.
     */
    public final Object arg2;

    /**
     * The caller must supply arguments whose types match the branch chosen by taskType, or run
     * throws ClassCastException.
     */
    public ExecutorTaskRunnable(Object arg1, Object arg2, Object arg3, int taskType) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override public void run() {
        switch (taskType) {
            case 0: {
                ((SecurityCenterExecutor) arg1).runSecurityScan(
                        (JsApiHost) arg2,
                        (ApiCallback) arg3);
                return;
            }
            case 1: {
                RemindLogoutStep self = (RemindLogoutStep) arg1;
                AcLogoutViewModel vm = (AcLogoutViewModel) arg2;
                ValueCallback2 fnCallback = (ValueCallback2) arg3;

                AcLogoutMainActivity activity = vm.logoutActivity;
                // The reminder fragment reports back through this handler, which joins the logout
                // step with the caller's value callback.
                AccountFlowHandler execCallback = new AccountFlowHandler(self, fnCallback);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Fragment bindPhoneDialog = fragmentManager.findFragmentByTag("AcLogoutBindPhoneDialogFragment");
                // The dialog is dismissed only if the tagged fragment really is a bind-phone
                // dialog, so the reminder never appears underneath it.
                if (bindPhoneDialog instanceof LogoutBindPhoneDialogFragment) {
                    ((LogoutBindPhoneDialogFragment) bindPhoneDialog).dismiss();
                }
                // Created through the manager's FragmentFactory with the activity's class loader,
                // the same way the manager would recreate it.
                AcLogoutRemindFragment remindFragment = (AcLogoutRemindFragment) fragmentManager.getFragmentFactory()
                        .instantiate(activity.getClassLoader(), AcLogoutRemindFragment.class.getName());
                // The listener is set before the transaction is committed, so the fragment already
                // has its callback when it is attached.
                remindFragment.listener = execCallback;
                // replace removes whatever is in the activity's container; commit schedules the
                // change rather than applying it at once.
                fragmentManager.beginTransaction().replace(activity.getContainerResId(), remindFragment, null).commit();
                return;
            }
            case 2: {
                SdkInterceptCallback sdkInterceptCallback = (SdkInterceptCallback) arg1;
                AppCompatActivity activity = (AppCompatActivity) arg2;
                FindPhoneCallbacks callbacks = (FindPhoneCallbacks) arg3;
                // The intercept parameters are read from the callback object itself and passed
                // back to it with the activity.
                sdkInterceptCallback.intercept(activity, sdkInterceptCallback.interceptParams, callbacks);
                return;
            }
            case 3: {
                UserCenterViewModel viewModel = (UserCenterViewModel) arg1;
                List netList = (List) arg2;
                Context context = (Context) arg3;

                // The list is used only for its size in this log; the refresh itself does not
                // receive it.
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- " + "刷新在线设备" + netList.size());
                viewModel.refreshUi(context);
                return;
            }
            // Reached for taskType 4 from the dedicated constructor, and for any other unlisted
            // value.
            default: {
                IdentityAbilityExecutor.respondSuccess((IdentityAbilityExecutor) arg1,
                        (ApiCallback) arg3,
                        (JSONObject) arg2);
                return;
            }
        }
    }

    /**
     * Fixes taskType to 4 and stores the callback in arg3 and the parameters in arg2, where the
     * default branch reads them.
     */
    public ExecutorTaskRunnable(IdentityAbilityExecutor executor, ApiCallback callback, JSONObject params) {
        this.taskType = 4;
        this.arg1 = executor;
        this.arg3 = callback;
        this.arg2 = params;
    }
}
