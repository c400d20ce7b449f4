/*
 * Maps each JavaScript bridge method name a web page can call to the executor class that handles
 * it, by registering 42 name-to-class pairs on the shared JsApiRegister singleton. Names carry an
 * account or vip prefix, and the strings here are the keys page scripts use, so renaming one
 * changes what a page must call. init keeps no state of its own; its registrations live in
 * JsApiRegister.
 */
package com.platform.account.acwebview;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.acwebview.executor.CallFeedbackExecutor;
import com.platform.account.acwebview.executor.CancelAccountExecutor;
import com.platform.account.acwebview.executor.CloseWebContainerPullLoginExecutor;
import com.platform.account.acwebview.executor.DecryptTicketNoExecutor;
import com.platform.account.acwebview.executor.EncryptQidExecutor;
import com.platform.account.acwebview.executor.FinishAllExecutor;
import com.platform.account.acwebview.executor.FullLoginExecutor;
import com.platform.account.acwebview.executor.GetClientContextExecutor;
import com.platform.account.acwebview.executor.GetClientHeaderV3;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.GetDUIDExecutor;
import com.platform.account.acwebview.executor.GetDeviceInfoExecutor;
import com.platform.account.acwebview.executor.GetDomainExecutor;
import com.platform.account.acwebview.executor.GetEnvInfoExecutor;
import com.platform.account.acwebview.executor.GetHeaderJsonExecutor;
import com.platform.account.acwebview.executor.GetIdTokenExecutor;
import com.platform.account.acwebview.executor.GetOUIDExecutor;
import com.platform.account.acwebview.executor.GetPackageBizkExecutor;
import com.platform.account.acwebview.executor.GetSimInfoExecutor;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.acwebview.executor.IsSupportPickContactExecutor;
import com.platform.account.acwebview.executor.LaunchActivityExecutor;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.acwebview.executor.ModifyPasswordExecutor;
import com.platform.account.acwebview.executor.OneKeyVerifyNameExecutor;
import com.platform.account.acwebview.executor.OpenOapsUrlExecutor;
import com.platform.account.acwebview.executor.OpenWebViewExecutor;
import com.platform.account.acwebview.executor.PickContactExecutor;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.acwebview.executor.RecoveryExecutor;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.SecurityCenterExecutor;
import com.platform.account.acwebview.executor.SecurityChipExecutor;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.acwebview.executor.ShowLoginExecutor;
import com.platform.account.acwebview.executor.ShowLoginPageExecutor;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.UpdateDomainExecutor;
import com.platform.account.acwebview.executor.callmethod.CallMethodExecutor;
import com.platform.account.acwebview.executor.getTrustedDeviceSdkToken;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;

/**
 * bridge api register
 */
final public class GeneratedRegister {
    /**
     * Each call passes a Class object rather than an instance, so no executor is constructed here;
     * calling init again repeats the same 42 name-to-class pairs.
     */
    public static final void init() {
        // Names mix camelCase, snake_case and leading capitals; each string is kept exactly as
        // written, and every name in this list is distinct.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.closeWebContainerPullLogin", CloseWebContainerPullLoginExecutor.class);
        // The capital C in CancelAccount is part of the registered name, unlike most other account
        // entries.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.CancelAccount", CancelAccountExecutor.class);
        // The bridge name and the class name differ here, as in several entries below, so trace a
        // page call to its executor by the string, not the class name.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.scanSecurityResult", SecurityCenterExecutor.class);
        // Registered only under this underscore form, like get_duid and get_ouid below.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_sim_info", GetSimInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCountryCallingCode", GetCountryCallingCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshToken", RefreshTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.openFeedback", CallFeedbackExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_duid", GetDUIDExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openWebView", OpenWebViewExecutor.class);
        // isSupportSELevel maps to SecurityChipExecutor, so the bridge name, not the class name,
        // is what pages see.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.isSupportSELevel", SecurityChipExecutor.class);
        // WalletRealName is routed to OneKeyVerifyNameExecutor; the page-facing name shares no
        // words with the class.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.WalletRealName", OneKeyVerifyNameExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.encryptQid", EncryptQidExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.recover", RecoveryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.modifyPassword", ModifyPasswordExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.updateDomainByRegion", UpdateDomainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getIdToken", GetIdTokenExecutor.class);
        // The class name starts lower-case and matches the bridge suffix exactly.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getTrustedDeviceSdkToken", getTrustedDeviceSdkToken.class);
        // getClientHeader is served by the V3 class; pointing it at another class changes what
        // every page calling this name receives.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getClientHeader", GetClientHeaderV3.class);
        // getCurrentDomain goes to GetDomainExecutor, while updateDomainByRegion above is a
        // separate entry with its own executor.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCurrentDomain", GetDomainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.fullLogin", FullLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getEnvInfo", GetEnvInfoExecutor.class);
        // onFinishAllWebView carries an on prefix, as does vip.onStartSmsCode, which is handled by
        // ReadSmsExecutor.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.onFinishAllWebView", FinishAllExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getPackageBizk", GetPackageBizkExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_ouid", GetOUIDExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.decryptTicketNo", DecryptTicketNoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getDeviceInfo", GetDeviceInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
        // The registered name repeats the class name CallMethodExecutor after the account prefix
        // instead of a verb-style method name.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.CallMethodExecutor", CallMethodExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshUserinfo", RefreshUserinfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class);
        // showLogin is registered twice with different prefixes: vip.showLogin goes to
        // ShowLoginExecutor here and account.showLogin to ShowLoginPageExecutor at the end, so the
        // prefix decides which class runs.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.isSupportPickContact", IsSupportPickContactExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.pickContact", PickContactExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.showInvalid", ShowInvalidExecutor.class);
        // Last registration; a bridge method added on the page side needs a matching entry in this
        // method, or this class registers no executor for it.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.showLogin", ShowLoginPageExecutor.class);
    }
}
