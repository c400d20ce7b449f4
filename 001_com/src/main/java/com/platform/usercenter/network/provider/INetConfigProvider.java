package com.platform.usercenter.network.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The debug network settings module (route "/debug/networkConfigModule"): the server host of the
 * environment chosen there.
 */
public interface INetConfigProvider extends IProvider {

    String getHostByEnvironment();
}
