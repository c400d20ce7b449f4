/*
 * Binds a screen password for a process token and checks a business code's binding, each answering
 * as LiveData of a Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;

public interface ICheckBindScreenPassRepository {
    LiveData<Resource<Boolean>> bindScreenPass(String processToken);

    LiveData<Resource<CheckBindScreenPassBean>> checkBindScreenPass(String businessCode);
}
