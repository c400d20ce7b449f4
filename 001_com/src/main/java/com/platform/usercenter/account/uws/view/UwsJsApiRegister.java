/*
 * Binds the call names that web pages use on the older JavaScript bridge to the executor classes
 * that serve them, once per process. init is synchronized and guarded by sDone, so every call
 * after the first returns at once. Each name is "vip." plus the call's name, and it maps to a
 * class. The page name does not always match the class name (vip.onStartSmsCode goes to
 * ReadSmsExecutor, vip.startActivity to OpenActivityExecutor), so pages must use these exact
 * strings.
 */
package com.platform.usercenter.account.uws.view;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.usercenter.uws.executor.account.GetTokenExecutor;
import com.platform.usercenter.uws.executor.account.IsLoginExecutor;
import com.platform.usercenter.uws.executor.account.ShowLoginExecutor;
import com.platform.usercenter.uws.executor.android_basic.AppInstalledExecutor;
import com.platform.usercenter.uws.executor.android_basic.CopyCodeExecutor;
import com.platform.usercenter.uws.executor.android_basic.GetNetworkInfoExecutor;
import com.platform.usercenter.uws.executor.android_basic.MakeToastExecutor;
import com.platform.usercenter.uws.executor.android_basic.ManagePermissionExecutor;
import com.platform.usercenter.uws.executor.android_basic.OperateClipboardExecutor;
import com.platform.usercenter.uws.executor.android_basic.ReadSmsExecutor;
import com.platform.usercenter.uws.executor.android_basic.UwsOperateSpExecutor;
import com.platform.usercenter.uws.executor.basic_info.GetClientContextExecutor;
import com.platform.usercenter.uws.executor.basic_info.GetHeaderJsonExecutor;
import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.uws.executor.jump.GoBackExecutor;
import com.platform.usercenter.uws.executor.jump.LaunchActivityExecutor;
import com.platform.usercenter.uws.executor.jump.OpenActivityExecutor;
import com.platform.usercenter.uws.executor.jump.OpenAppExecutor;
import com.platform.usercenter.uws.executor.jump.OpenOapsUrlExecutor;
import com.platform.usercenter.uws.executor.other.GetStartTimeExecutor;
import com.platform.usercenter.uws.executor.other.GetVisibleInfoExecutor;
import com.platform.usercenter.uws.executor.statistic.PrintLogExecutor;
import com.platform.usercenter.uws.executor.statistic.StatisticsExecutor;

/** The uws executors ("vip." + their @JsApi method), on the older bridge of the web pages. */
final class UwsJsApiRegister {
    /**
     * Set to true before any registration runs, so if a registration throws, a later init does not
     * retry.
     */
    private static boolean sDone;

    private UwsJsApiRegister() {
    }

    /**
     * synchronized ensures that two threads calling init together register the table only once.
     */
    static synchronized void init() {
        if (sDone) {
            return;
        }
        sDone = true;
        // Executors from the account package: token, login state and showing login.
        JsApiRegister.registerOlderJsApiExecutor("vip.getToken", GetTokenExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.isLogin", IsLoginExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);
        // Executors from the android_basic package; a page asks whether an app is installed under
        // vip.isPackageInstalled, not the executor's name.
        JsApiRegister.registerOlderJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.copyCode", CopyCodeExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.getNetworkInfo", GetNetworkInfoExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.makeToast", MakeToastExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.operateClipboard", OperateClipboardExecutor.class);
        // The page calls vip.onStartSmsCode, but ReadSmsExecutor serves it.
        JsApiRegister.registerOlderJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        // vip.operateSp maps to UwsOperateSpExecutor, the executor with the Uws prefix.
        JsApiRegister.registerOlderJsApiExecutor("vip.operateSp", UwsOperateSpExecutor.class);
        // Executors from the basic_info package.
        JsApiRegister.registerOlderJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class);
        // Executor from the dialog package.
        JsApiRegister.registerOlderJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
        // Executors from the jump package follow.
        JsApiRegister.registerOlderJsApiExecutor("vip.goBack", GoBackExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class);
        // vip.startActivity and vip.launchActivity are separate names served by different
        // executors, OpenActivityExecutor and LaunchActivityExecutor.
        JsApiRegister.registerOlderJsApiExecutor("vip.startActivity", OpenActivityExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.openApp", OpenAppExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
        // Executors from the other package.
        JsApiRegister.registerOlderJsApiExecutor("vip.getStartTime", GetStartTimeExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.getVisibleInfo", GetVisibleInfoExecutor.class);
        // Executors from the statistic package; statistics go under vip.statisticsDCS.
        JsApiRegister.registerOlderJsApiExecutor("vip.printLog", PrintLogExecutor.class);
        JsApiRegister.registerOlderJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class);
    }
}
