package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The log provider routed at "/PublicLog/provider": uploads the collected logs.
 */
public interface IPublicLogProvider extends IProvider {

    void uploadLog();
}
