/*
 * Adds the requesting package name, from GlobalReqPackageManager, and the current device region to
 * the inherited map80 when the basic-info payload is built.
 */
package com.platform.usercenter.account.uws;

import android.content.Context;

import com.platform.usercenter.account.bizuws.interceptor.BizUwsBasicInfoInterceptor;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

public class UwsBasicInfoInterceptorImpl extends BizUwsBasicInfoInterceptor {

    @Override
    protected void handleCustomBasicInfo(Context context) {
        map80.put("fromPackageName", GlobalReqPackageManager.getInstance().getPackageName());
        map80.put("deviceRegion", UCDeviceInfoUtil.getCurRegion());
    }
}
