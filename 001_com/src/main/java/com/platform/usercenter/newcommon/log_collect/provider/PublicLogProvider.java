/*
 * Exposes log uploading as a routed provider: each uploadLog call starts a fresh UploadServiceImpl
 * upload, and init receives the context but does no setup.
 */
package com.platform.usercenter.newcommon.log_collect.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torlevex.usercenter.api.provider.IPublicLogProvider;
import com.platform.usercenter.newcommon.log_collect.impl.UploadServiceImpl;

@Route(path = "/PublicLog/provider")
public class PublicLogProvider implements IPublicLogProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadLog() {
        new UploadServiceImpl().upload();
    }
}
