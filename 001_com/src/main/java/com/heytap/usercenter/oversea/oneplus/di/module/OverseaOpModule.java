/*
 * Lists the activities, the fragment and the provider that get injectors. Each abstract method
 * names one target type, and a matching OverseaOpModule_ class in this package declares that
 * target's subcomponent and factory.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import com.heytap.usercenter.op.sdk.OPContainerActivity;
import com.heytap.usercenter.op.sdk.OpHeyTapAuthActivity;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.heytap.usercenter.oversea.oneplus.ui.OpAuthContainerActivity;
import com.heytap.usercenter.oversea.oneplus.ui.OverseaOpMarketingFragment;

public abstract class OverseaOpModule {
    abstract OpAuthContainerActivity opAuthContainerActivity();

    abstract OverseaOpMarketingFragment overseaOpMarketingFragment();

    /**
     * This target is a provider implementation rather than an activity or fragment.
     */
    abstract IDiffOverseaOPProviderImpl diffOverseaOPProviderImpl();

    abstract OPContainerActivity opContainerActivityInject();


    abstract OpHeyTapAuthActivity opHeyTapAuthActivityInject();

}
