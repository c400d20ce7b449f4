/*
 * Exposes protection status and removal-apply requests to the UI by forwarding each call to the
 * repository passed in at construction.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProtectStatusBean;
import com.platform.usercenter.data.RemoveProtectApplyBean;
import com.platform.usercenter.repository.IProtectRepository;

public class ProtectViewModel extends ViewModel {

    private final IProtectRepository mRepository;

    public ProtectViewModel(IProtectRepository repository) {
        mRepository = repository;
    }

    /**
     * Hands back whatever LiveData the repository creates; this class adds no caching or state of
     * its own.
     */
    public LiveData<Resource<ProtectStatusBean.Response>> requestProtectStatus() {
        return mRepository.requestProtectStatus();
    }

    public LiveData<Resource<RemoveProtectApplyBean.Response>> requestRemoveProtectApply() {
        return mRepository.requestRemoveProtectApply();
    }
}
