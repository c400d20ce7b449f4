/*
 * Declares the sign-in service that callers fetch through ARouter, since it extends IProvider. It
 * builds login intents, starts login for a source app, for an activity result or as a flow, and
 * signs out. It also clears stored sign-in state and hands out the login outcome as LiveData and
 * an ExecutorProvider callback.
 */
package com.platform.account.api;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

import app.ipc.ExecutorProvider;

public interface IAcSignInProvider extends IProvider {

    Intent getLoginIntentWithPrompt(Context context, boolean isReloginWhenSignout);

    void logout();

    Intent getSourceLoginIntent(AcLoginExtra.SourceExtra srcExtra);

    void startSignInFromSource(AcSourceInfo acSourceInfo, boolean isLogin, String openId);

    ExecutorProvider getSignInCallback();

    void clearSignInState();

    void startLoginForResult(Context context, AcLoginExtra acLoginExtra, int requestCode);

    void removeSignInInfo(String ssoid, String authType);

    Intent getSignInIntent(Context context);

    void handleSignInSignature(String openId, byte[] signature, String algorithm, String timestamp);

    LiveData<AcLoginResult> getLoginResultLiveData();

    void startLoginFlow(Context context, AcLoginExtra loginExtra);
}
