/*
 * Bridges the account module's CTA hooks to other CTA providers that are looked up through
 * ARouter; this class is itself registered at the route given below. Status reads go to the public
 * CTA provider and forced passing goes to the inner one, each looked up again on every call. init
 * only logs, and afterCta does nothing.
 */
package com.heytap.usercenter.cta.common.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

@Route(path = "/accta/cta_common")
public class ICommonCtaProviderImpl implements AccountManager.IAcCta, IProvider {

    @Override
    public void init(Context context) {
        UCLogUtil.i("cta provider init");
    }

    @Override
    public void afterCta(Application application) {
        // do nothing
    }

    @NonNull
    @Override
    public LiveData<Integer> showCtaView(@Nullable Activity activity) {
        return null;
    }


    @Override
    public int getCtaStatus() {
        // The provider is not cached. When nothing is registered at this route, the status falls
        // back to 0.
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance()
                .build("/cta/provider").navigation();
        if (ctaProvider != null) {
            return ctaProvider.getCtaStatus();
        }
        return 0;
    }

    @Override
    public void forcePassCta() {
        IInnerCtaProvider innerCtaProvider = (IInnerCtaProvider) ARouter.getInstance()
                .build("/cta/innerProvider").navigation();
        if (innerCtaProvider != null) {
            innerCtaProvider.forcePassCta();
        } else {
            // With no inner provider registered, the force-pass request is dropped and only
            // logged.
            UCLogUtil.e("InnerCtaProviderImpl = null");
        }
    }
}
