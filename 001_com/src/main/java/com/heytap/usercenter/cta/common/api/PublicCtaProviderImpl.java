/*
 * Adds the consent status and show-dialog calls to the inherited forwarding methods, routes them
 * all to the CtaManager singleton and registers the class under /cta/provider.
 */
package com.heytap.usercenter.cta.common.api;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.cta.CtaManager;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;

@Route(path = "/cta/provider", name = "CTA封装实现类")
public class PublicCtaProviderImpl extends InnerCtaProviderImpl implements IPublicCtaProvider {
    private static final String TAG = "ICommonCtaProviderImpl";

    @Override
    public int getCtaStatus() {
        return CtaManager.getInstance().getCtaStatus();
    }

    @Override
    public boolean isPassCta() {
        return CtaManager.getInstance().isPassCta();
    }

    @Override
    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager) {
        return CtaManager.getInstance().showCtaView(fragmentManager);
    }

    /**
     * Returns 1 or 0 instead of a boolean, observed with the activity's lifecycle.
     */
    @Override
    public LiveData<Integer> showCtaView(AppCompatActivity activity) {
        return CtaManager.getInstance().showCtaView(activity);
    }

}
