package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * No-op IUpwardProvider. No check, query or login is performed, and every one-key call returns
 * AbsentLiveData built from Empty.EMPTY whatever the arguments.
 */
public class EmptyUpwardProvider implements IUpwardProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public LiveData<Resource<String>> oneKeyCheckMobile(@NonNull String appId, String operator) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyCheckRandCode(@NonNull String appId, @NonNull String ticket, @NonNull String randCode) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyQueryOperatorInfo(@NonNull String appId, @NonNull String mobile,
                                                              @NonNull String validateToken, @NonNull String operatorKey) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> halfOneKeyLogin(@NonNull String appId,
                                                      @NonNull String validateToken,
                                                      @NonNull String mobile,
                                                      @NonNull String op,
                                                      @NonNull String extraStr) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyRegisterAndLogin(@NonNull String appId, @NonNull String mobile,
                                                             @NonNull String randCode, @NonNull String ticket, @NonNull String validateToken) {
        return AbsentLiveData.create(Empty.EMPTY);
    }
}
