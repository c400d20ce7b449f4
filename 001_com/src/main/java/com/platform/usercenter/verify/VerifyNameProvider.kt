/*
 * Exposes a routed provider that reports whether JalroVikAuthApi supports the given Context. Each
 * method puts the Context into a one-element list and passes it to ARouterProviderInjector with
 * fixed labels for the module, feature, class and method; init passes null as the result value.
 */
package com.platform.usercenter.verify

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.sdk.android.JalroVikAuthApi
import com.platform.usercenter.api.IVerifyNameProvider
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

import java.util.ArrayList

@IgnoreTrace
@Route(path = "/verify/verify_name_provider", name = "实名对外接口")
class VerifyNameProvider : IVerifyNameProvider {

    override fun init(context: Context) {
        val list = ArrayList<Any>()
        list.add(context)
        ARouterProviderInjector.injectProviderApis(null, "Account", "Verify", "VerifyNameProvider", "init", list)
    }

    override fun isWalletSupport(context: Context): Boolean {
        // The support check runs before the injector call, so the injector receives the computed
        // Boolean, and this method returns that same value.
        val support = JalroVikAuthApi.isSupport(context)
        val list = ArrayList<Any>()
        list.add(context)
        ARouterProviderInjector.injectProviderApis(support, "Account", "Verify", "VerifyNameProvider", "isWalletSupport", list)
        return support
    }
}
