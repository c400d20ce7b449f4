/*
 * ARouter provider contract that opens the user center for a source app and exposes its login
 * state as LiveData for an activity. It also takes an ExecutorProvider callback and refreshes per
 * openId.
 */
package com.platform.account.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

import app.ipc.ExecutorProvider;

public interface IUserCenterProvider extends IProvider {

    void openUserCenter(Context context, AcSourceInfo acSourceInfo);

    LiveData<Boolean> getUserCenterLoginState(FragmentActivity activity);

    void setUserCenterCallback(ExecutorProvider callback);

    void refreshUserCenter(String openId);
}
