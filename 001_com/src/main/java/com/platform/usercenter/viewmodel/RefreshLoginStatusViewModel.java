/*
 * Looks up login-refresh information for an account id. It asks a repository that the view model
 * creates itself, passing the device GUID taken from the given context.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.RefreshLoginBean;
import com.platform.usercenter.repository.QueryInfoRepository;
import com.platform.usercenter.utils.AccountStdIdUtil;

public class RefreshLoginStatusViewModel extends ViewModel {
    private QueryInfoRepository mRepository = new QueryInfoRepository();

    public LiveData<CoreResponse<RefreshLoginBean.Response>> queryInfoById(
            final String ssoid, final Context context) {
        // Each call wraps the query in a new ComputableLiveData, so every call starts its own
        // lookup. The lookup runs on the library's default background executor once the returned
        // LiveData is observed.
        return new ComputableLiveData<CoreResponse<RefreshLoginBean.Response>>() {

            @Override
            protected CoreResponse<RefreshLoginBean.Response> compute() {
                return RefreshLoginStatusViewModel.this.mRepository.queryInfoById(ssoid, AccountStdIdUtil.getGUID(context));
            }
        }.getLiveData();
    }
}
