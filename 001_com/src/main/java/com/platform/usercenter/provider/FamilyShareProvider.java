package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IFamilyShareProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.family.repository.IFamilyShareRepository;

@Route(path = "/family/family_share_provider_older", name = "\u5bb6\u5ead\u5171\u4eab\u5bf9\u5916\u63a5\u53e3")
public class FamilyShareProvider implements IFamilyShareProvider {

    /**
     * Stays null until init runs, so queryFamilyInvite depends on init having injected it first.
     */
    IFamilyShareRepository mRepository;

    @Override
    public LiveData<Resource<Integer>> queryFamilyInvite() {
        return mRepository.queryFamilyInvite();
    }

    @Override
    public void init(Context context) {
        // Each call builds a new component and injects mRepository again.
        FamilyShareInject.get().provideFamilyShareComponent().provideFamilyOpenProviderComponentFactory().create().inject(this);
    }
}
