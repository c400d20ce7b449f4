/*
 * Provider contract that starts a third-party login by name and exposes bind info as LiveData,
 * plus two event key constants.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IThirdProvider extends IProvider {

    String THIRD_EVENT_LOGIN_RESULT = "thirdEventLoginResult";
    String THIRD_EVENT_START_LOGIN = "thirdEventStartLogin";

    void startLogin(String thirdName);

    LiveData<Resource<String>> getThirdBindInfo();

}
