/*
 * Contract for fetching the authorization list as observable LiveData, with each result wrapped in
 * a Resource status.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;

import java.util.List;

public interface IOpAuthRepository {

    public LiveData<Resource<List<OpAuthInfo>>> authoriseInfo();
}
