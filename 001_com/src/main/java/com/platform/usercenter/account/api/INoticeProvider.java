/*
 * Contract for a routed service that supplies one device identifier string.
 */
package com.platform.usercenter.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INoticeProvider extends IProvider {

    String deviceId();
}
