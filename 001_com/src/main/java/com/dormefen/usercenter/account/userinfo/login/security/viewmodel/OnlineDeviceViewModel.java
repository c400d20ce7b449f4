/*
 * Thin view model for the online-device screen that forwards online checks and online-data queries
 * to the login-security repository and exposes LiveData fields for the screen.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.OnlineBean;

public class OnlineDeviceViewModel extends ViewModel {
    private final LoginSecurityRepository onlineRepository;
    //登录状态
    public final MutableLiveData<Boolean> onlineStatus = new MutableLiveData<>();
    public final SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();

    OnlineDeviceViewModel(LoginSecurityRepository onlineRepository) {
        this.onlineRepository = onlineRepository;
    }

    /**
     * Each call returns the repository's LiveData for the given client id; nothing is cached here.
     */
    public LiveData<Resource<Boolean>> checkDeviceOnline(String clientId) {
        return onlineRepository.checkDeviceOnline(clientId);
    }

    /**
     * Delegates to queryOnlineData, whose Resource carries an OnlineBean.
     */
    public LiveData<Resource<OnlineBean>> updateOnline() {
        return onlineRepository.queryOnlineData();
    }
}
