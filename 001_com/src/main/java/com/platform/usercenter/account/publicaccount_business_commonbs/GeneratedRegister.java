/*
 * Binds ten JavaScript API action names, under the account and vip prefixes, to the executor
 * classes that serve them, so a page calling one of these names is routed to that executor. The
 * bindings exist only once init() has run.
 */
package com.platform.usercenter.account.publicaccount_business_commonbs;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.account.bizuws.executor.domain.GetDomainExecutor;
import com.platform.usercenter.account.bizuws.executor.domain.UpdateDomainExecutor;
import com.platform.usercenter.account.bizuws.executor.jump.OpenOapsUrlExecutor;
import com.platform.usercenter.account.bizuws.executor.jump.OpenWebViewExecutor;
import com.platform.usercenter.account.bizuws.executor.other.GetEnvInfoExecutor;
import com.platform.usercenter.account.bizuws.executor.other.GetIdTokenExecutor;
import com.platform.usercenter.account.bizuws.executor.other.GetPackageBizkExecutor;
import com.platform.usercenter.account.bizuws.executor.other.RecoveryExecutor;
import com.platform.usercenter.support.FullLoginExecutor;

public final class GeneratedRegister {
    public static final void init() {
        // All bindings go into the shared JsApiRegister.INSTANCE. Each call pairs one action
        // string with one executor class, so changing a string changes the name pages must call.
        JsApiRegister register = JsApiRegister.INSTANCE;
        register.registerJsApiExecutor("account.getIdToken", GetIdTokenExecutor.class);
        register.registerJsApiExecutor("vip.recover", RecoveryExecutor.class);
        register.registerJsApiExecutor("account.getPackageBizk", GetPackageBizkExecutor.class);
        register.registerJsApiExecutor("account.getEnvInfo", GetEnvInfoExecutor.class);
        register.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
        register.registerJsApiExecutor("vip.openWebView", OpenWebViewExecutor.class);
        register.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
        register.registerJsApiExecutor("account.getCurrentDomain", GetDomainExecutor.class);
        register.registerJsApiExecutor("account.updateDomainByRegion", UpdateDomainExecutor.class);
        register.registerJsApiExecutor("account.fullLogin", FullLoginExecutor.class);
    }
}
