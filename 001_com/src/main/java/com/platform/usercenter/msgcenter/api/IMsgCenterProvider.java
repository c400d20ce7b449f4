/*
 * Marker interface that registers the message-center service as a router provider.
 */
package com.platform.usercenter.msgcenter.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMsgCenterProvider extends IProvider {

}
