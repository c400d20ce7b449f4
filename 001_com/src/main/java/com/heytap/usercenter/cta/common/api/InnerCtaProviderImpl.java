/*
 * Exposes the CtaManager singleton to other modules through ARouter, forwarding each call
 * unchanged.
 */
package com.heytap.usercenter.cta.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.cta.CtaManager;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Registered under /cta/innerProvider; PublicCtaProviderImpl extends this class under its own
 * path.
 */
@Route(path = "/cta/innerProvider", name = "CTA封装实现类")
public class InnerCtaProviderImpl implements IInnerCtaProvider {
    private static final String TAG = "InnerCtaProviderImpl";

    @Override
    public void forcePassCta() {
        CtaManager.getInstance().forcePassCta();
    }

    @Override
    public void init(Context context) {
        // Only init catches exceptions, logging them; failures in the other forwarded calls reach
        // the caller.
        try {
            CtaManager.getInstance().init(context);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void initListener(Context context) {
        CtaManager.getInstance().initListener(context);
    }

    @Override
    public LiveData<Boolean> revokeCta() {
        return CtaManager.getInstance().revokeCta();
    }

    @Override
    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager) {
        return CtaManager.getInstance().showCtaRevokeView(fragmentManager);
    }
}
