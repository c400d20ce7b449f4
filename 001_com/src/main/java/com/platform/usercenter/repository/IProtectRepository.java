/*
 * Contract for two protection requests, the status query and the removal application, each
 * returning LiveData of Resource with the matching response.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProtectStatusBean;
import com.platform.usercenter.data.RemoveProtectApplyBean;

public interface IProtectRepository {
    LiveData<Resource<ProtectStatusBean.Response>> requestProtectStatus();

    LiveData<Resource<RemoveProtectApplyBean.Response>> requestRemoveProtectApply();
}
