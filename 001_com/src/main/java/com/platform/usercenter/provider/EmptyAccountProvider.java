package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.IVerifyInfoRepository;

/**
 * No-op IAccountProvider. Nothing is read or stored, every call answers with a fixed value, and
 * both save calls report false.
 */
public class EmptyAccountProvider implements IAccountProvider {

    IVerifyInfoRepository mVerifyInfoRepository;

    @Override
    public void init(Context context) {
    }

    @Override
    public LiveData<Resource<Boolean>> setPd(String pd) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    /**
     * The token is the literal text "empty", which passes a plain emptiness check.
     */
    @Override
    public LiveData<String> getSecondaryToken() {
        return AbsentLiveData.create("empty");
    }

    @Override
    public LiveData<Resource<String>> getUrl(String acctName) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<String> getAccessToken() {
        return AbsentLiveData.create("empty");
    }

    @Override
    public LiveData<Resource<String>> needScreen(String acct) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Boolean> saveLoginInfo(String extraJsonStr) {
        return AbsentLiveData.create(Boolean.FALSE);
    }

    @Override
    public boolean syncSaveLoginInfo(String extraJsonStr) {
        return false;
    }

    @Override
    public void runJsWhite() {
    }
}
