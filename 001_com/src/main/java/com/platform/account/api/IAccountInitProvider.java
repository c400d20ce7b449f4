/*
 * ARouter provider contract for starting the account SDK from an Application with a PushServices
 * handler. It exposes the SDK's config, environment and callback objects and reports per openId
 * whether initialization is done.
 */
package com.platform.account.api;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.account.bootstrap.PushServices;

import services.PushHandlerRegistry;
import services.PushClient;
import services.PushRegistry;

public interface IAccountInitProvider extends IProvider {

    PushHandlerRegistry getAccountInitConfig();

    void initAccountSdk(Application application, PushServices businessHandler);

    PushClient getAccountEnvironment();

    PushRegistry getAccountInitCallback();

    boolean isInitialized(String openId);

    void onAccountInitFinished();
}
